/*
 * Loads keyword models from XML files into the shared KeywordsStorage and writes models back out
 * as XML. The lazily created singleton's constructor imports the IM keyword file and then the
 * custom one. Each import first makes sure a copy exists under the library base path, then parses
 * it through InternalModelParser and stores the model under its name. The write methods create the
 * target folder if needed and return success as a boolean. getDefaultKeywordModel parses a
 * definition packaged as a class-path resource and leaves storage alone.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.keyword;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import jp.co.melmelor.fw.producer.imscript.javascript.JavaScriptPlugin;
import jp.co.melmelor.fw.producer.imscript.javascript.library.LibraryFileRegister;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.keyword.model.KeywordModel;
import jp.co.melmelor.fw.producer.imscript.javascript.utils.XmlUtil;

import org.jdom.Document;
import org.jdom.JDOMException;

/**
 * <pre>
 * 概要<br>
 * 各キーワードモデルを統合管理するサービスクラス<br>
 * IMキーワードモデルとカスタムキーワードモデルの二つを常駐管理する<br>
 * 登録キーワードは追加／削除だけではなく、
 * 外部xml定義ファイルの追加及び、外部xml定義ファイルへの出力も可能<br>
 * キーワードの追加／削除を知るためにPropertyChangeListenerを通してモデルの状態をモニタリングできる
 * </pre>
 */
public class KeywordModelFactory
{

	private static KeywordModelFactory factory;
	public final static String IMKeywordFile = "keyword/imkeyword.xml";
	public final static String CustomKeywordFile = "keyword/customkeyword.xml";
	private KeywordsStorage storageManager;

	private KeywordModelFactory()
	{
		storageManager = KeywordsStorage.getInstance();
		// Models are stored under the name read from their XML, so if both files carry the same
		// name the custom model replaces the IM one.
		this.importKeywordsLib(IMKeywordFile);
		this.importKeywordsLib(CustomKeywordFile);
	}

	public static KeywordModelFactory getInstance()
	{
		if (factory == null)
		{
			factory = new KeywordModelFactory();
		}
		return factory;
	}

	/**
	 * <pre>
	 * 概要<br>
	 * xml定義ファイルから自動生成したモデルをリストに追加する
	 * 又、xml定義ファイルからモデルへのコピーも兼ねる
	 * </pre>
	 *
	 * @param importFilePath
	 */
	public void importKeywordsLib(String importFilePath)
	{
		String pluginVersion = JavaScriptPlugin.getDefault().getBundle().getHeaders().get(
				"Bundle-Version");
		// Inserts the plugin's Bundle-Version before the extension, e.g. keyword/customkeyword.xml
		// becomes keyword/customkeyword_<version>.xml; the path must contain a dot or substring
		// throws.
		String newestFileName = importFilePath.substring(0,
				importFilePath.lastIndexOf("."))
				+ "_" + pluginVersion + ".xml";

		// If the versioned file is missing here but a copy source exists, it is registered and
		// handed to replaceFile with the plain path; otherwise the plain file is registered only
		// when absent. Parsing below always reads the plain path.
		if (!LibraryFileRegister.checkFileExist(newestFileName))
		{
			if (LibraryFileRegister.checkCopySourceFileExist(newestFileName))
			{
				LibraryFileRegister.registerFile(newestFileName);
				LibraryFileRegister.replaceFile(newestFileName, importFilePath);
			}
			else
			{
				if (!LibraryFileRegister.checkFileExist(importFilePath))
				{
					LibraryFileRegister.registerFile(importFilePath);
				}
			}
		}

		KeywordModel keywordModel = null;

		// Read or parse failures are only logged and storage is left unchanged, so no model
		// appears under that name.
		try
		{
			keywordModel = readXMLLibIntoModel(LibraryFileRegister.getBasePath()
					+ "/" + importFilePath);
		}
		catch (FileNotFoundException e)
		{
			JavaScriptPlugin.logError(e);
		}
		catch (JDOMException e)
		{
			JavaScriptPlugin.logError(e);
		}
		if (keywordModel != null)
		{
			storageManager.put(keywordModel);
		}
	}

	/**
	 * <pre>
	 * 概要<br>
	 * モデルからxml定義ファイルを自動生成する
	 * </pre>
	 *
	 * @param keywordModel
	 * @param libPath
	 *            出力パス名
	 */
	public void exportKeywordsLib(KeywordModel keywordModel, String libPath)
	{
		this.writeModelIntoXMLLib(keywordModel, libPath);
	}

	/**
	 * libPath
	 *
	 * @param keywordModel
	 * @param libPath
	 *            出力パス名
	 */
	public boolean copyXMLLib(KeywordModel keywordModel, String libPath)
	{
		// The file name is the lower-cased model name, e.g. model IMKeyword with libPath /lib is
		// written to /lib/imkeyword.xml.
		return writeModelIntoXMLLib(keywordModel, libPath + "/"
				+ keywordModel.getName().toLowerCase() + ".xml");
	}

	/**
	 * <pre>
	 * 概要<br>
	 * 出力用パラメータ：モデルから　xml定義ファイルを自動生成する。ファイル名はlibPathに合わせて
	 * </pre>
	 *
	 * @param keywordModel
	 * @param libPath
	 */
	public boolean writeModelIntoXMLLib(KeywordModel keywordModel, String libPath)
	{
		boolean result = true;
		OutputStream outStream = null;
		// libPath must contain a forward slash; everything before the last one is the folder,
		// created with its parents when absent.
		File libFolder = new File(libPath.substring(0, libPath.lastIndexOf("/")));
		if (!libFolder.exists())
		{
			libFolder.mkdirs();
		}
		Document document = InternalModelParser.createXML(keywordModel);
		try
		{
			outStream = new FileOutputStream(libPath);
			XmlUtil.write(document, outStream);
		}
		catch (FileNotFoundException e)
		{
			JavaScriptPlugin.logError(e.getMessage(), e);
			result = false;
		}
		catch (IOException e)
		{
			JavaScriptPlugin.logError(e.getMessage(), e);
			result = false;
		}
		finally
		{
			// The stream is closed even after a write failure; a close failure is only logged and
			// does not change the result.
			try
			{
				if (outStream != null)
				{
					outStream.close();
				}
			}
			catch (IOException e)
			{
				JavaScriptPlugin.logError(e);
			}
		}
		return result;
	}

	/**
	 * <pre>
	 * 概要<br>
	 * xml定義ファイルからキーワードモデルを生成する
	 * </pre>
	 *
	 * @param filePath
	 * @throws FileNotFoundException
	 * @throws JDOMException
	 */
	public KeywordModel readXMLLibIntoModel(String filePath)
			throws FileNotFoundException, JDOMException
	{

		KeywordModel keywordModel = null;
		Document document = XmlUtil.getDocument(new File(filePath));
		keywordModel = InternalModelParser.generateModel(document);
		return keywordModel;
	}

	public KeywordsStorage getStorages()
	{
		return storageManager;
	}

	/**
	 * <pre>
	 * 概要<br>
	 * プラグイン内支給の定義ファイルからキーワードモデルを生成する
	 * </pre>
	 *
	 * @param modelFile
	 */
	public KeywordModel getDefaultKeywordModel(String modelFile)
	{
		KeywordModel keywordModel = null;
		try
		{
			Document document = XmlUtil.getDocument(LibraryFileRegister.class
					.getResourceAsStream(modelFile));
			keywordModel = InternalModelParser.generateModel(document);
		}
		catch (FileNotFoundException e)
		{
			JavaScriptPlugin.logError(e);
		}
		catch (JDOMException e)
		{
			JavaScriptPlugin.logError(e);
		}
		return keywordModel;

	}
}
