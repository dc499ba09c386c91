/*
 * Copies the files listed in libraryfileregister.xml from the class path into a library folder
 * under the plug-in's state location, and checks or replaces files there. The register methods
 * read the XML into a Vector of paths, either every sort group or one group chosen by its name
 * attribute, and pass each path to copyFile; registerFile skips the XML step. The check methods
 * let a caller test in advance whether the folder, a copied file or its class-path source exists.
 * Copy errors are logged rather than thrown, so one failed file does not stop the rest of a batch.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.library;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import jp.co.melmelor.fw.producer.imscript.javascript.JavaScriptPlugin;
import jp.co.melmelor.fw.producer.imscript.javascript.utils.XmlUtil;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * ライブラリに保存されるべきファイルの操作
 * 
 */
public class LibraryFileRegister {

	/** xmlタグ名 sort */
	private static final String sortTag = "sort";

	/** xmlタグ名 file */
	private static final String fileTag = "file";

	/** xmlタグ属性 属性name */
	private static final String nameAttribute = "name";

	/** 登録ファイル名 */
	private static final String registerFile = "libraryfileregister.xml";
	
	/** ライブラリフォルダ名 */
	private static final String libraryFile = "/library";

	/**
	 * Name attribute value for register(String): only file entries inside a sort element named
	 * "api" are copied.
	 */
	public static final String SORT_API = "api";	

	/**
	 * 全ファイルをライブラリディレクトリに登録します。
	 */
	public static void register() {
		// 全登録ファイルパスのリストを取得
		Vector files = getAllRegisterFiles();
		
		// すべてのファイルを登録
		copyFiles(files);		
	}

	/**
	 * 指定sortのファイル群をライブラリディレクトリに登録します。
	 * @param sortName 対象ファイルグループ名
	 */
	public static void register(String sortName) {
		// 指定sortの登録ファイルパスのリストを取得
		Vector files = getRegisterFiles(sortName);
		
		// 指定sortのファイルを登録
		copyFiles(files);		
	}

	/**
	 * 指定子のファイルパスのファイルをライブラリディレクトリに登録します。
	 * @param filePath 対象ファイルのパス
	 */
	public static void registerFile(String filePath) {
		//ファイルをコピー
		copyFile(filePath);
	}
	
	/**
	 * 指定フォルダにファイルをコピー
	 * @param files ファイルパスのVector
	 */
	private static void copyFiles(Vector files) {
	
		// すべてのファイルを登録
		Iterator iterator = files.iterator();
		
		// Files are copied in Vector order, which is the XML's document order. A duplicate path is
		// copied again and overwrites the first copy.
		while(iterator.hasNext()){
			String filePath = (String)iterator.next();

			//ファイルをコピー
			copyFile(filePath);
			
		}		
		
	}

	/**
	 * 指定フォルダにファイルをコピー
	 * @param filePath コピー対象ファイルのパス
	 */
	private static void copyFile(String filePath) {
		String basePath = JavaScriptPlugin.getDefault().getStateLocation().toString();
		// The destination mirrors the resource path under the library folder: "js/a.js" becomes
		// "<state>/library/js/a.js", and mkdirs below first creates "<state>/library/js". A path
		// with no slash lands directly in the library folder, because the last slash found is the
		// one after "library".
		String copyToFilePath = basePath + LibraryFileRegister.libraryFile + "/" + filePath;

		InputStream  is = null;
		FileOutputStream os = null;
		try{
			//ファイル格納ディレクトリが存在しなければ作成
			new File(copyToFilePath.substring(0, copyToFilePath.lastIndexOf("/"))).mkdirs();

			is = LibraryFileRegister.class.getResourceAsStream(filePath);
			// getResourceAsStream resolves a path without a leading slash relative to this class's
			// package and returns null when nothing is found. Turning that null into
			// FileNotFoundException sends it to the same log call as other failures.
			if (is == null) {
				throw new FileNotFoundException(filePath);
			}
            os = new FileOutputStream(copyToFilePath);
            
            // Copies in 5,120-byte chunks and writes only the len bytes actually read. read
            // returns -1 only at end of stream.
            byte[]  b = new byte[1024*5]; // 保存バイトデータ	
            int             len;           // 保存バイトデータのバイト数
            while((len = is.read(b)) != -1)
                os.write(b, 0, len);
            os.flush();
            os.close();
			is.close();
			
		}catch (FileNotFoundException e){
			JavaScriptPlugin.logError(e);
		}catch (IOException e){
			JavaScriptPlugin.logError(e);
		}finally{
			try{
				if (os != null) os.close();
			}catch (IOException e){
				JavaScriptPlugin.logError(e);
			}
			try{
				if (is != null) is.close();
			}catch (IOException e){
				JavaScriptPlugin.logError(e);
			}
		}
	}

	/**
	 * 指定フォルダにファイルをコピー
	 * @param baseFilePath コピー対象ファイルのパス
	 * @param filePath コピー先ファイルのパス
	 */
	public static void replaceFile(String baseFilePath, String filePath) {
		// Unlike copyFile, both paths here are file-system paths relative to the library folder.
		// For example, replaceFile("a.js", "b.js") copies <library>/a.js over <library>/b.js.
		String basePath = getBasePath();
		
		InputStream  is = null;
		OutputStream os = null;
		try{
			is = new FileInputStream(basePath + "/" + baseFilePath);
            os = new FileOutputStream(basePath + "/" + filePath);
            
            byte[]  b = new byte[1024*5]; // 保存バイトデータ	
            int             len;           // 保存バイトデータのバイト数
            while((len = is.read(b)) != -1)
                os.write(b, 0, len);
            os.flush();
            os.close();
			is.close();			
		}catch (FileNotFoundException e){
			JavaScriptPlugin.logError(e);
		}catch (IOException e){
			JavaScriptPlugin.logError(e);
		}finally{
			try{
				if (os != null) os.close();
			}catch (IOException e){
				JavaScriptPlugin.logError(e);
			}
			try{
				if (is != null) is.close();
			}catch (IOException e){
				JavaScriptPlugin.logError(e);
			}
		}
	}
		
	/**
	 * 全登録ファイルのパスを取得
	 * @return 全登録ファイルのパスVector
	 */
	private static Vector getAllRegisterFiles() {
		//登録ファイルファイルパスリスト
		Vector filesVector = new Vector();

		// Expects a root whose sort children each hold file children. Each file element's text is
		// one class-path resource path.
		InputStream inStream = LibraryFileRegister.class.getResourceAsStream(registerFile);
		
		Document xmlDoc = null;
		try{
			//InputStreamをDocumentクラスに変換
			xmlDoc = XmlUtil.getDocument(inStream);
		}catch (FileNotFoundException e){
			JavaScriptPlugin.logError(e);
		}catch (JDOMException e){
			JavaScriptPlugin.logError(e);
		}
		
		//ルート要素を取得
		Element libraryElement = xmlDoc.getRootElement();
		
		//子要素のリストを取得 sort
		List sortMembers = libraryElement.getChildren();
		Iterator iterator = sortMembers.iterator(); 
		
		// Top-level elements other than sort, and elements other than file inside a sort, are
		// skipped. Every sort group is included whatever its name attribute.
		while(iterator.hasNext()){
			//子要素を順番に読み出す sort
			Element sortElement = (Element)iterator.next();	
			
			//要素名が　sort　以外の場合は処理を行わない
			if(!sortElement.getName().equals(sortTag))continue;
			
			//子要素のリストを取得 　file
			List fileMembers = sortElement.getChildren();
			Iterator fIterator = fileMembers.iterator(); 
		
			while(fIterator.hasNext()){
				//子要素を順番に読み出す　file
				Element member = (Element)fIterator.next();
				
				//要素名が　file　以外の場合は処理を行わない
				if(!member.getName().equals(fileTag))continue;
				
				// The text is used without trimming, so whitespace around it in the XML becomes
				// part of the path.
				String filePath = member.getText();
				
				//ファイルパスを取得しリストに追加
				filesVector.add(filePath);
				
			}
		}
		
		return filesVector;
	}

	/**
	 * 指定したsort名のファイルのパスを取得
	 * @param sortName 対象ファイルグループ名
	 * @return 指定sortのファイルのパスVector
	 */
	private static Vector getRegisterFiles(String sortName) {
		//登録ファイルファイルパスリスト
		Vector filesVector = new Vector();
		
		InputStream inStream = LibraryFileRegister.class.getResourceAsStream("libraryfileregister.xml");
		
		Document xmlDoc = null;
		try{
			//InputStreamをDocumentクラスに変換
			xmlDoc = XmlUtil.getDocument(inStream);
		}catch (FileNotFoundException e){
			JavaScriptPlugin.logError(e);
		}catch (JDOMException e){
			JavaScriptPlugin.logError(e);
		}
		
		//ルート要素を取得
		Element libraryElement = xmlDoc.getRootElement();
		
		//子要素のリストを取得 sort
		List sortMembers = libraryElement.getChildren();
		Iterator iterator = sortMembers.iterator(); 
		
		// Every sort element whose name equals sortName contributes, so a group split across
		// several elements is merged in document order. No match yields an empty Vector and no
		// copies.
		while(iterator.hasNext()){
			//子要素を順番に読み出す sort
			Element sortElement = (Element)iterator.next();	
			
			//子要素のsortの属性を取得
			String sortNameAttribute = sortElement.getAttributeValue(nameAttribute);
			
			//要素名が　sort　以外、またはsort名が一致しない場合は処理を行わない
			if(!sortElement.getName().equals(sortTag) || 
					!sortNameAttribute.equals(sortName))continue;

			//子要素のリストを取得 　file
			List fileMembers = sortElement.getChildren();
			Iterator fIterator = fileMembers.iterator(); 
		
			while(fIterator.hasNext()){
				//子要素を順番に読み出す　file
				Element member = (Element)fIterator.next();
				
				//要素名が　file　以外の場合は処理を行わない
				if(!member.getName().equals(fileTag))continue;
				
				String filePath = member.getText();
				
				//ファイルパスを取得しリストに追加
				filesVector.add(filePath);
				
			}
		}
		
		return filesVector;
	}

	/**
	 * ライブラリファイルディレクトリが存在するかチェック
	 * @return ファイルディレクトリが存在すればtrue、存在しなければfalse
	 */
	public static boolean checkLibraryFilesExist() {
		// True once the library folder exists, even if it holds none of the registered files.
		String basePath =JavaScriptPlugin.getDefault().getStateLocation().toString() + LibraryFileRegister.libraryFile;
		
		File libraryFile = new File(basePath);
		
		return libraryFile.exists();
	}

	/**
	 * コピー対象ファイルが存在するかチェック
	 * @param filePath 対象ファイルパス
	 * @return ファイルが存在すればtrue、存在しなければfalse
	 */
	public static boolean checkFileExist(String filePath) {
		// Checks the same destination that copyFile would write for this filePath.
		String basePath = JavaScriptPlugin.getDefault().getStateLocation().toString() + LibraryFileRegister.libraryFile + "/";
		
		File file = new File(basePath+filePath);
		
		return file.exists();
	}
	
	/**
	 * コピー元ファイルが存在するかチェック 
	 * @param filePath コピー元ファイルパス
	 * @return 存在すればtrue、無ければfalse
	 */
	public static boolean checkCopySourceFileExist(String filePath) {
		// Uses the same class-relative resource lookup as copyFile, so true here means copyFile
		// can open the source.
		URL url = LibraryFileRegister.class.getResource(filePath);
		
		return( url != null );
		
	}

	/**
	 * ライブラリフォルダパスを返します。
	 * @return ライブラリフォルダパス
	 */
	public static String getBasePath(){
		String basePath;
		
		// This is the folder copyFile writes into and replaceFile works in; it has no trailing
		// slash.
		basePath  = JavaScriptPlugin.getDefault().getStateLocation().toString() + LibraryFileRegister.libraryFile;
		
		return basePath;
	}

}
