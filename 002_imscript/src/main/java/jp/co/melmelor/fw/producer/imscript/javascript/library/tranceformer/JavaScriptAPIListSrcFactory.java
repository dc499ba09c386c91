/*
 * Builds the JavaScript API list in two steps. First, getMergedStreamSource reads
 * src_file_list.properties, merges the numbered XML source files under one root and writes the
 * result to a file. Then main runs src2imapi.xsl over that merged file to produce OUTPUT_FILE. The
 * XSL and output paths are relative to the working directory, while the properties file is loaded
 * from the class path beside this class. Merge failures surface as RuntimeException, which main
 * catches and prints.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.library.tranceformer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/** 
 * JavaScriptのAPIリストを作成します。<br>
 * 下記のプロパティファイルを元に、そこに記述されているソースファイルリストをマージし、データ変換します。<br>
 * <li>src/jp/co/melmelor/fw/producer/imscript/javascript/library/tranceformer/src_file_list.properties</li><br>
 * APIリスト作成手順の概要<br>
 * ①上記プロパティに従って、APIリストのソースとなるxmlファイルをマージします。<br>
 * マージ後のソースは上記プロパティに記述されたパスに出力されます。<br>
 * ②マージ後のソースを元に、実際のAPIリストを作成します。 API情報はsrc2imapi.xslの変換ルールに基づいて作成されます。<br>
 * 出力先のパスは"src/imapi_<バージョン番号>.xml"となります。<br>
 */
public class JavaScriptAPIListSrcFactory {

	/** APIリストのホームディレクトリ */
	private static String PROP_APILIST_HOME = "apilist.home";
	/** APIリストファイルの文字コード */
	private static String PROP_APILIST_SRC_FILE_ENCODING = "apilist.src_file.encoding";
	/** APIリストファイルのプレフィックス */
	private static String PROP_APILIST_SRC_FILE_NAME_PREFIX = "apilist.src_file";
	/** APIリストファイル作成先パス */
	private static String PROP_MARGED_SRC_FILE_NAME= "apilist.marged_src_file";
	/** APIリストxml情報をimapi.xml互換の情報に変換するスタイルファイルの相対パス */
	private static String XSL_FILE = "src/main/resources/jp/co/melmelor/fw/producer/imscript/javascript/library/tranceformer/src2imapi.xsl";
	/** src2imapi.xslの変換で作成されたAPIリスト情報ファイルの出力先 */
	private static String OUTPUT_FILE = "src/imapi_7.1.0.xml";
	
	/**
	 * データ変換ツールの姿をしたモジュール
	 * @param args
	 */
	public static void main(String[] args) {
		try{
			TransformerFactory factory = TransformerFactory.newInstance();
			// src2imapi.xslのデータ変換ルールを設定
			Transformer transformer = factory.newTransformer(new StreamSource(XSL_FILE));
			// This sets the encoding of the final API list only. The merged intermediate file uses
			// the encoding from the properties file.
			transformer.setOutputProperty(OutputKeys.ENCODING, "Shift_JIS");

			// getMergedStreamSource() で プロパティに定義されたAPIリストソースをマージし、変換元を生成
			// new StreamResult(OUTPUT_FILE) が 変換先のxmlファイル。( == APIリスト情報ファイル )
			transformer.transform(getMergedStreamSource(), new StreamResult(OUTPUT_FILE));

		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * ソース（結果）を取得<br>
	 * ソースファイルを結合・変換し、変換後のxmlファイルをStreamSourceで返します。<br>
	 * プロパティ apilist.src_file で定義されるすべてのファイルを探し、StreamSourceで返します。<br>
	 * @return ソース（変換先）
	 */
	public static synchronized StreamSource getMergedStreamSource() {
		// The method is synchronized on the class, so concurrent calls do not write the same
		// merged file at the same time.
		InputStream srcFileAsStream = null;
		try {
			// ソースファイルリストのプロパティを取得
			srcFileAsStream = JavaScriptAPIListSrcFactory.class.getResourceAsStream("src_file_list.properties");
			
			Properties prop = new Properties();
			prop.load(srcFileAsStream);
			
			String apilistHome = prop.getProperty(PROP_APILIST_HOME);
			String encoding = prop.getProperty(PROP_APILIST_SRC_FILE_ENCODING);
			String margedSrcFileName = prop.getProperty(PROP_MARGED_SRC_FILE_NAME);
			
			List<String> srcFileNameList = new ArrayList<String>();
			// Keys are read as apilist.src_file.1, .2 and so on, stopping at the first missing
			// number. With keys .1, .2 and .4, only the first two files are merged.
			int idx = 1;
			while(true){
				String key = new StringBuilder().append(PROP_APILIST_SRC_FILE_NAME_PREFIX).append(".").append(idx).toString();
				if( !prop.containsKey(key) ) break;
			
				// Each value is joined to apilist.home with a slash: home "api" and value
				// "core.xml" give "api/core.xml".
				srcFileNameList.add(  apilistHome + "/" + prop.getProperty(key)  );
				idx++;
			}
				
			Document mergedDoc = getMergedSrcDocument( srcFileNameList );
			TransformerFactory tfactory = TransformerFactory.newInstance();
			// A transformer created without a stylesheet copies the DOM unchanged. It is used here
			// only to serialize the merged document to the file.
			Transformer transformer = tfactory.newTransformer();
			
			transformer.setOutputProperty(OutputKeys.ENCODING, encoding );
			File margedSrcFile = new File(margedSrcFileName);
			transformer.transform( 	new DOMSource( mergedDoc ), 
									new StreamResult( margedSrcFile )
								);
			
			// The returned source reads the file just written, so the caller's transformer parses
			// the merged XML again.
			return new StreamSource(margedSrcFile);
			
		} catch (Exception e) {
			// Any failure, including a missing properties resource or an unparsable source, is
			// wrapped unchecked, and no StreamSource is returned.
			throw new RuntimeException(e); 
		} finally {
			try {
				if (srcFileAsStream != null){
					srcFileAsStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * DOM形式で、すべてのAPIリストソースファイルをノード単位で結合します。
	 * @param srcFileNameList 結合するソースファイルパスのリスト
	 * @return Document DOMインスタンス
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 * @throws TransformerException
	 */
	private static Document getMergedSrcDocument(List srcFileNameList) throws ParserConfigurationException, SAXException, IOException, TransformerException {
		
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		// Each source's own root element is dropped and only its children are carried over. Root
		// attributes are therefore lost, and all sources share this single root.
		String rootElementName = "java-script-api";		
		Document mergedDoc = builder.newDocument();
		Element rootElement = mergedDoc.createElement(rootElementName);
		
		Iterator it = srcFileNameList.iterator();
		while(it.hasNext()){
			String aSrcFileName = (String)it.next();
			Document doc = builder.parse(aSrcFileName );
			NodeList childNodes = doc.getDocumentElement().getChildNodes();
			for(int i=0; i < childNodes.getLength(); i++){
				// importNode with deep=true copies the node and its subtree into mergedDoc. This
				// is required because a node owned by another Document cannot be appended
				// directly. Text and whitespace nodes between elements are copied too.
				rootElement.appendChild( mergedDoc.importNode(childNodes.item(i), true));
			}
		}
		// An empty source list still produces a document with an empty java-script-api root.
		mergedDoc.appendChild(rootElement);
		
		return mergedDoc;
	}
}
