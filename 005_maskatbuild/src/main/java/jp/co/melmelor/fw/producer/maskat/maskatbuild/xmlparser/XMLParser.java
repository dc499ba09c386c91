package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import jp.co.melmelor.fw.producer.maskat.maskatbuild.Activator;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.core.IIAXConfig;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.ILayoutDef;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.IMKContainer;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.model.result.JavaEECompareResult;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * 抽象クラス Never 生成
 *
 */
public abstract class XMLParser {

	/**
	 * XML変換メソッド<br>
	 * このメソッドはNodeオブジェクトをクライアントの指定する文字コードにてストリームデータのインスタンスを生成する
	 * @param node エレメントを指定
	 * @param charset 文字コードを指定
	 * @return InputStream
	 * @throws TransformerFactoryConfigurationError javax.xml
	 * @throws TransformerException javax.xml
	 */
	public static InputStream convertNodeToInputStream(Node node,String charset) throws TransformerFactoryConfigurationError,
			TransformerException {
		// Transformerの取得
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		// 改行ON
	    transformer.setOutputProperty(OutputKeys.INDENT, "yes");
	    // 文字コードの指定
	    transformer.setOutputProperty(OutputKeys.ENCODING, charset);
	    // Nodeのラップ
	    DOMSource source = new DOMSource(node);
	    // out
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    // XML変換
	    transformer.transform(source, new StreamResult(baos));
	    // 指定文字コードのバイト列からストリームを生成
	    InputStream is = new ByteArrayInputStream(baos.toByteArray());
		// The whole document is serialized into memory. The returned stream holds bytes in the
		// given charset and is independent of the DOM afterwards.
		return is;
	}

	/**
	 * IAXコンフィグレーションファイルを解析し、IAXデータモデルを生成します。
	 * @param idocument
	 * @return IAXデータモデル
	 * @throws ParserConfigurationException 解析時の例外
	 * @throws CoreException 解析時の例外
	 * @throws SAXException 解析時の例外
	 * @throws IOException 解析時の例外
	 */
	public static IIAXConfig parserIAX(IFile idocument) throws ParserConfigurationException, CoreException, SAXException, IOException {
		// Null when the root element is not application-config; callers must treat null as "not an
		// IAX file".
		Element documentElement = checkFile(idocument, XMLConstant.APPLICATION_CONFIG);
		if(documentElement == null){
			return null;
		}
		IAXParser iaxParser = new IAXParser();
		return iaxParser.parser(documentElement);
	}

	/**
	 * ファイルをチェックする
	 * @param idocument
	 * @param tagName
	 * @return isElement
	 * @throws ParserConfigurationException
	 * @throws CoreException
	 * @throws SAXException
	 * @throws IOException
	 */
	private static Element checkFile(IFile idocument,String tagName) throws ParserConfigurationException,
			CoreException, SAXException, IOException {
		// 解析
		Element documentElement = getDocumentElement(idocument);
		// ルート要素名が一致する場合のみパース対象
		String nodeName = documentElement.getNodeName();
		// Compared by exact node name, so a namespace prefix on the root counts as a mismatch.
		if(!nodeName.equals(tagName)){
			return null;
		}
		return documentElement;
	}

	/**
	 * Eventファイル解析し、{@link EventParser#parser(Element)}へ丸投げ</br>
	 * eventデータモデルを生成します。
	 * @param idocument
	 * @return eventデータモデル
	 * @throws SAXException 解析時の例外
	 * @throws IOException 解析時の例外
	 * @throws ParserConfigurationException 解析時の例外
	 * @throws CoreException 解析時の例外
	 */
	public static IMKContainer parserEventFile(IFile idocument) throws SAXException, IOException, ParserConfigurationException, CoreException{

		// Null here means the root is not eventDef. EventParser can also return null when there
		// are several remoteUrl elements.
		Element documentElement = checkFile(idocument,XMLConstant.EVENT_DEF);
		if(documentElement == null){
			return null;
		}

		// とりあえず「eventDef」決め撃ち
		EventParser eventParser = new EventParser();
		// 結果取得
		IMKContainer eventModel = eventParser.parser(documentElement);
		return eventModel;
	}

	/**
	 * Layoutファイル解析し、{@link LayoutParser#parser(Element)}へ丸投げ</br>
	 * defデータモデルを生成します。
	 * @param idocument
	 * @return defデータモデル
	 * @throws SAXException 解析時の例外
	 * @throws IOException 解析時の例外
	 * @throws ParserConfigurationException 解析時の例外
	 * @throws CoreException 解析時の例外
	 */
	public static ILayoutDef parserLayoutFile(IFile idocument) throws SAXException, IOException, ParserConfigurationException, CoreException{
		Element documentElement = checkFile(idocument, XMLConstant.LAYOUT_DEF);
		if(documentElement == null){
			return null;
		}
		
		// A new parser is made per call, so each result is a fresh LayoutDef.
		LayoutParser layoutParser = new LayoutParser();
		// 結果取得
		return layoutParser.parser(documentElement);
	}
	/**
	 * IAXファイルを解析し、アプリケーション・ＩＤのみ取得します。
	 * @param idocument
	 * @return アプリケーションID
	 * @throws ParserConfigurationException 解析時の例外
	 * @throws CoreException 解析時の例外
	 * @throws SAXException 
	 * @throws IOException 
	 */
	public static String getApplicationID(IFile idocument) throws ParserConfigurationException, CoreException, SAXException, IOException{
		Element documentElement = checkFile(idocument,XMLConstant.APPLICATION_CONFIG);
		if(documentElement == null){
			return null;
		}
		IAXParser iaxParser = new IAXParser();
		return iaxParser.getValueByTagName(documentElement, XMLConstant.APPLICATION_ID);
	}

	/**
	 * IAXファイルを解析し、アプリケーション・ＩＤのみ取得します。
	 * @param is
	 * @return アプリケーションID
	 * @throws ParserConfigurationException 解析時の例外
	 * @throws CoreException 解析時の例外
	 * @throws SAXException 
	 * @throws IOException 
	 */
	public static String getApplicationID(InputStream is) throws ParserConfigurationException, CoreException, SAXException, IOException{
		// Same root check as the IFile variant, applied to an arbitrary stream.
		Element documentElement = checkFile(is, "application-config");
		if(documentElement == null){
			return null;
		}

		IAXParser iaxParser = new IAXParser();
		return iaxParser.getValueByTagName(documentElement, XMLConstant.APPLICATION_ID);
	}

	/**
	 * StreamからElementを取り出す
	 * @param stream
	 * @param tagName
	 * @return documentElement
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 */
	private static Element checkFile(InputStream stream,String tagName) throws ParserConfigurationException,
			SAXException, IOException {
		Element documentElement = getDocumentElement(stream);

		// ルート要素名が一致する場合のみパース対象
		String nodeName = documentElement.getNodeName();
		if(!nodeName.equals(tagName)){
			return null;
		}
		return documentElement;
	}

	/**
	 * ファイルを解析し、ドキュメントエレメントを取得します。
	 * @param iaxFile
	 * @return 解析結果が格納されたELEMENT
	 * @throws ParserConfigurationException 解析時の例外
	 * @throws CoreException 解析時の例外
	 * @throws SAXException 
	 * @throws IOException 
	 */
	private static Element getDocumentElement(IFile iaxFile) throws ParserConfigurationException, CoreException, SAXException, IOException {
		// getContents throws CoreException when the file does not exist in the workspace.
		InputStream is = iaxFile.getContents();
		try {
			// ドキュメントエレメントを取得
			Element documentElement = getDocumentElement(is);
			return documentElement;
		} finally {
			is.close();
		}
	}

	/**
	 * DocumentElementを取得
	 * @param is
	 * @return エレメント
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 */
	private static Element getDocumentElement(InputStream is)
			throws ParserConfigurationException, SAXException, IOException {
		// ドキュメントビルダーファクトリを生成
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Validation is off and the two features below stop external entities from loading.
		// Together with ENTITY_RESOLVER, no external DTD is read.
		dbf.setValidating(false);
		// 外部エンティティを読み込まない
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// ドキュメントビルダーを生成
		DocumentBuilder db = dbf.newDocumentBuilder();
		db.setEntityResolver(XMLConstant.ENTITY_RESOLVER);
		// Warnings and errors are only logged. Because the handler never rethrows, recoverable
		// problems do not stop parsing.
		db.setErrorHandler(new ErrorHandler() {
			@Override
			public void warning(SAXParseException exception) throws SAXException {
				Activator.getDefault().log(exception);
			}

			@Override
			public void fatalError(SAXParseException exception) throws SAXException {
				Activator.getDefault().log(exception);
			}

			@Override
			public void error(SAXParseException exception) throws SAXException {
				Activator.getDefault().log(exception);
			}});
		// ドキュメントをパース
		Document document = db.parse(is);
		// ドキュメントエレメントを取得
		Element documentElement = document.getDocumentElement();
		return documentElement;
	}

	/**
	 * IAXファイルを作成します。</br>
	 * 既存のIAXコンテントに比較結果のサービスを追加し、新しいIAXコンテントを生成します。
	 * @param compareResult
	 * @param is
	 * @return InputStream
	 * @throws TransformerFactoryConfigurationError javax.xml
	 * @throws TransformerException javax.xml
	 * @throws ParserConfigurationException DocumentBuildErrorを含む。
	 * @throws IOException 
	 * @throws SAXException 
	 */
	public static InputStream createIAX(JavaEECompareResult compareResult, InputStream is) throws ParserConfigurationException, SAXException, IOException, TransformerFactoryConfigurationError, TransformerException{
		// ドキュメントエレメントを取得
		Element documentElement = getDocumentElement(is);
		// There is no root-name check here, unlike the parse methods, so any well-formed XML is
		// edited as IAX.
		IAXParser iaxParser = new IAXParser();
		InputStream result = iaxParser.createIAX(compareResult,documentElement);
		return result;
	}

	/**
	 * 複数ファイルを一度に解析、IMModelに変換
	 * eventDefは「ファイル名_e.xml」とする。
	 * @param file
	 * @return layoutDefModel(list=0),eventModel(list=1)
	 * @throws SAXException
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws CoreException
	 */
	public static List<Object> parserFile(IFile file) throws SAXException, IOException, ParserConfigurationException, CoreException{
		List<Object> def = new ArrayList<Object>();
		IMKContainer parserEventFile = null;
		ILayoutDef layoutDef = null;
		IContainer parent = file.getParent();
		// The layout file is the event file name without "_e", e.g. "order_e.xml" gives
		// "order.xml". A name without "_e.xml" stays unchanged, so both parses then read the same
		// file.
		String replace = file.getName().replace("_e.xml",".xml");

		IFile layout = parent.getFile(new Path(replace));

		// The layout is parsed first, so a missing layout file aborts with CoreException before
		// the event file is read.
		layoutDef = parserLayoutFile(layout);

		parserEventFile = parserEventFile(file);

		// 格納
		def.add(layoutDef);
		// Index 0 is the layout model and index 1 the event model; either may be null.
		def.add(parserEventFile);
		return def;
	}

}
