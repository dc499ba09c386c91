/*
 * Builds, parses and writes JDOM documents. Both parsing methods use a SAXBuilder with external
 * general and parameter entities turned off. The file variant returns null on any failure, while
 * the stream variant also attaches an XmlValidate handler and returns null whenever the parser
 * reports an error or fatal error. write serialises a document as indented UTF-8.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.co.melmelor.fw.producer.imscript.javascript.JavaScriptPlugin;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Document関連のユーティリティクラスです。
 *
 */
public class XmlUtil {

	/**
	 * ドキュメントを取得します。
	 * @return　ドキュメント
	 */
	public static Document getDocument() {

		return new Document();
	}

	/**
	 * ドキュメントを取得します。
	 * @param file　ファイル情報
	 * @return　ドキュメント
	 * @throws FileNotFoundException　ファイルが見つからない
	 * @throws JDOMException JDOM例外
	 */
	public static Document getDocument(File file) throws FileNotFoundException, JDOMException {

		// Any exception, including the declared ones, is caught below, logged and turned into a
		// null result, so callers must check for null.
		SAXBuilder builder = new SAXBuilder();
		disableExternalEntities(builder);
		Document document = null;
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			document = builder.build(in);
		} catch (Exception e) {
			document = null;
			JavaScriptPlugin.logError(e);
		} finally {
			// This method opens the file stream and closes it here; a failure while closing is
			// only logged.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					JavaScriptPlugin.logError(e);
				}
			}
		}
		return document;
	}

	/**
	 * ドキュメントを取得します。
	 * @param inStream　インプットストリーム
	 * @return　ドキュメント
	 * @throws FileNotFoundException　ファイルが見つからない
	 * @throws JDOMException JDOM例外
	 */
	public static Document getDocument(InputStream inStream) throws FileNotFoundException, JDOMException {

		SAXBuilder builder = new SAXBuilder();
		disableExternalEntities(builder);
		// A fresh handler is made for each call, so an error flag from one parse never affects
		// another.
		XmlValidate validate = new XmlValidate();
		builder.setErrorHandler(validate);
		Document document = null;

		try {
			document = builder.build(inStream);
			// After a recoverable error build still returns a document, but it is discarded here,
			// so only input without errors gives a result; warnings do not count. The stream is
			// not closed here and stays the caller's to close.
			if (!validate.getResult()) {
				document = null;
			}
		} catch (Exception e) {
			document = null;
			JavaScriptPlugin.logError(e);
		}
		return document;
	}

	/**
	 * 外部エンティティの読み込みを無効にします。
	 * @param builder　SAXBuilder
	 */
	private static void disableExternalEntities(SAXBuilder builder) {
		// With both features off, the parser does not load external entities that the XML refers
		// to.
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	}

	/**
	 * ドキュメントの出力を行います。
	 * @param document　Xmlドキュメント
	 * @param stream　アウトプットストリーム
	 * @throws IOException　IOException
	 */
	public static void write(Document document, OutputStream stream) throws IOException {

		XMLOutputter xmlOut = new XMLOutputter();
		// Output is UTF-8, with a newline between elements and four spaces of indentation per
		// level.
		xmlOut.setEncoding("UTF-8");
		xmlOut.setNewlines(true);
		xmlOut.setIndent(true);
		xmlOut.setIndentSize(4);
		xmlOut.output(document, stream);

	}

	private static class XmlValidate implements ErrorHandler {

		/**
		 * Starts true and is only ever cleared, so a single error or fatal error anywhere in the
		 * parse marks the whole document invalid.
		 */
		private boolean flag = true;

		public void warning(SAXParseException exception) throws SAXException {
			// XML検証ではWarningを無視
		}

		public void error(SAXParseException exception) throws SAXException {
			flag = false;
		}

		public void fatalError(SAXParseException exception) throws SAXException {
			flag = false;
		}

		public boolean getResult() throws SAXException {
			return flag;
		}

	}
}
