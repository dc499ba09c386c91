/*
 * Parses an XML file into a JDOM document with a default SAX builder.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * XMLドキュメント関連のユーティリティクラス
 */
public class XmlUtil {

	/**
	 * ファイルからドキュメントを取得する
	 * @param file ファイル
	 * @return ドキュメント
	 * @throws FileNotFoundException ファイルが見つからない
	 * @throws JDOMException 読み込みに失敗した
	 */
	public static Document getDocument(File file) throws FileNotFoundException, JDOMException {
		SAXBuilder builder = new SAXBuilder();
		InputStream in = new FileInputStream(file);
		try {
			return builder.build(in);
		} catch (IOException e) {
			// I/O errors while parsing are rethrown as JDOMException, so callers handle one
			// exception type besides FileNotFoundException.
			throw new JDOMException(e.getMessage(), e);
		} finally {
			// The stream is closed whether parsing succeeds or fails; a close failure is ignored
			// so it cannot hide the result or the original error.
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}
}
