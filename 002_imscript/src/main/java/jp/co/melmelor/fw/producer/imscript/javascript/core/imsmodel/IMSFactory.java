/*
 * Owns the three class-library storages named IMAPI, CustomAPI and JavaScriptAPI and moves them
 * between memory and XML files. The constructor prepares each library file under the base path's
 * api folder through readXMLLibIntoStorage, which parses it with InternalModelParser, and records
 * the result in a map keyed by storage name. getInstance hands out one shared factory that is
 * built on first use. Writing goes the other way: writeIMSClassStorage turns a storage into a
 * document with InternalModelParser and saves it either to the api folder or to a chosen export
 * directory.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.core.imsmodel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import jp.co.melmelor.fw.producer.imscript.javascript.JavaScriptPlugin;
import jp.co.melmelor.fw.producer.imscript.javascript.core.imsmodel.library.ExportBean;
import jp.co.melmelor.fw.producer.imscript.javascript.library.LibraryFileRegister;
import jp.co.melmelor.fw.producer.imscript.javascript.utils.XmlUtil;

import org.jdom.Document;
import org.jdom.JDOMException;

/**
 * プラグインのIMSモデルで使用するファクトリ
 */
public class IMSFactory {
    
    /**
     * Shared instance; it stays null until the first getInstance call builds it.
     */
    private static IMSFactory factory;

    /**
     * IMSストレージ管理マップ
     */
    private Map storageManager = new HashMap();

    /**
     * MelmeLorAPI用クラス格納ストレージ
     */
    private IMSStorage imClassStorage = new IMSClassStorage("IMAPI");

    /**
     * CustomAPI用クラス格納ストレージ
     */
    private IMSStorage customClassStorage = new IMSClassStorage("CustomAPI");

    /**
     * JavaScriptAPI用クラス格納ストレージ
     */
    private IMSStorage jsClassStorage = new IMSClassStorage("JavaScriptAPI");

    /**
     * コンストラクタ
     * <p>
     * アプリの情報をストレージ管理マップに格納する。
     */
    public IMSFactory() {

        // The key is the name of the storage created in the field initializer, while the value may
        // be a different storage object parsed from XML, whose name comes from the file's name
        // attribute.
        storageManager.put(imClassStorage.getStorageName(),
                readXMLLibIntoStorage(imClassStorage));

        storageManager.put(customClassStorage.getStorageName(),
                readXMLLibIntoStorage(customClassStorage));

        storageManager.put(jsClassStorage.getStorageName(),
                readXMLLibIntoStorage(jsClassStorage));

    }

    /**
     * インスタンス取得
     * <p>
     * @return IMSインスタンス
     */
    public static IMSFactory getInstance() {
        // The constructor, and with it all XML reading, runs only on the first call; later calls
        // reuse that factory.
        if (factory == null) {
            factory = new IMSFactory();
        }
        return factory;
    }

    /**
     * IMS　API出力
     * <p>
     */
    public void exportIMSClassLib(ExportBean bean) {
        // The library number is used as a map key, so it must equal one of the storage names
        // registered in the constructor, such as "IMAPI".
        IMSStorage exportStorage =
                (IMSStorage) storageManager.get(bean.getLibrary().getLibraryNo());

        writeIMSClassStorage(exportStorage, true, bean.getExportDirectory());
    }

    /**
     * IMSストレージXML出力
     * <p>
     * @param storage IMSストレージ
     * @param delFlag 元IMSストレージ削除フラグ
     * @return 保存結果フラグ
     */
    public boolean writeStorageIntoXMLLib(IMSStorage storage, boolean delFlag) {
        // A null path makes writeIMSClassStorage save to the base path's api folder.
        return writeIMSClassStorage(storage, delFlag, null);
    }

    /**
     * XML読み込み
     * <p>
     * @param storage IMSストレージ
     * @return IMSストレージ
     */
    public IMSStorage readXMLLibIntoStorage(IMSStorage storage) {
        String libPath =
                LibraryFileRegister.getBasePath()
                    + "/api";
        String pluginVersion =
                JavaScriptPlugin.getDefault().getBundle().getHeaders()
                    .get("Bundle-Version");

        // For storage "IMAPI" this is "api/imapi_<version>.xml", with the version taken from the
        // plugin bundle's Bundle-Version header.
        String newestFileName =
                "api/"
                    + storage.getStorageName().toLowerCase()
                    + "_"
                    + pluginVersion
                    + ".xml";
        // File preparation happens only when the versioned file is reported missing. Whatever it
        // does, the file finally parsed is always the unversioned <base path>/api/<name>.xml.
        if (!LibraryFileRegister.checkFileExist(newestFileName)) {
            String readFileName =
                    "api/" + storage.getStorageName().toLowerCase() + ".xml";
            // When a versioned copy source exists, it is registered and passed with the plain name
            // to replaceFile. Otherwise the plain file is registered only if it does not exist
            // yet.
            if (LibraryFileRegister.checkCopySourceFileExist(newestFileName)) {
                LibraryFileRegister.registerFile(newestFileName);
                LibraryFileRegister
                    .replaceFile(newestFileName, readFileName);
            } else {
                if (!LibraryFileRegister.checkFileExist(readFileName)) {
                    LibraryFileRegister.registerFile(readFileName);
                }
            }
            
        }
        return readIMSClassStorage((IMSClassStorage) storage, libPath);
    }

    /**
     * ストレージMap参照
     * <p>
     * @return IMSストレージ管理Map
     */
    public Map getStorages() {
        return storageManager;
    }

    /**
     * ストレージ取得
     * <p>
     * @param libPath API格納パス
     * @return IMSストレージ
     */
    private IMSStorage readIMSClassStorage(IMSStorage storage, String libPath) {
        // For storage "CustomAPI" the file read is <libPath>/customapi.xml.
        String fileName = storage.getStorageName().toLowerCase();
        fileName = fileName + ".xml";

        // On a missing or unreadable file, or a root other than APILibrary, the error is logged
        // and the storage passed in is returned.
        try {
            Document document = XmlUtil.getDocument(new File(libPath + "/" + fileName));
            IMSStorage read = (document == null) ? null : InternalModelParser.generateModel(document);
            if (read != null) {
                // On success the caller receives the newly parsed storage rather than the object
                // it passed in, so the two are not merged.
                storage = read;
            }
        } catch (FileNotFoundException e) {
            JavaScriptPlugin.logError(e.getMessage(), e);
        } catch (JDOMException e) {
            JavaScriptPlugin.logError(e.getMessage(), e);
        }
        return storage;
    }

    /**
     * ストレージ保存
     * <p>
     * @param storage IMSストレージ
     * @param delFlag 元IMSストレージ削除フラグ
     * @param libPath API格納パス
     * @return 保存結果フラグ
     */
    private boolean writeIMSClassStorage(
            IMSStorage storage,
            boolean delFlag,
            String libPath) {

        // Stays true unless opening or writing the file throws. The file is <libPath>/<lowercased
        // name>.xml, or <base path>/api/<lowercased name>.xml when libPath is null.
        boolean result = true;

        // The document is built before FileOutputStream opens and truncates the target, so a
        // failure inside createXML leaves the existing file untouched.
        Document document = InternalModelParser.createXML(storage);

        try {
            OutputStream out = new FileOutputStream(
                    (libPath != null ? libPath : LibraryFileRegister.getBasePath() + "/api")
                        + "/"
                        + storage.getStorageName().toLowerCase()
                        + ".xml");
            XmlUtil.write(document, out);
        } catch (FileNotFoundException e) {
            JavaScriptPlugin.logError(e.getMessage(), e);
            result = false;
        } catch (IOException e) {
            JavaScriptPlugin.logError(e.getMessage(), e);
            result = false;
        }

        return result;
    }

}
