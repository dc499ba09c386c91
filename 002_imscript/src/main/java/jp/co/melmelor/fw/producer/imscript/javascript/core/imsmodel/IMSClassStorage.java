/*
 * Storage for class models that files each IMSClassModel under a normalized form of its ID,
 * building on the put and get inherited from IMSStorage.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.core.imsmodel;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.IMSClassModel;

/**
 * JavaScript用クラス情報モデルのストレージ
 * <p>
 * 例
 * IMAPI CustomAPI JavaScriptAPIなどをストレージとした。
 * @see IMSStorage
 */
public class IMSClassStorage extends IMSStorage {
    /**
     * シリアルバージョンUID
     */
    private static final long serialVersionUID = 1;
    
    /**
     * コンストラクタ
     * <p>
     * @param storageName ストレージ名
     */
    public IMSClassStorage(String storageName) {
        super(storageName);
    }

    /**
     * クラスモデル取得
     * <p>
     * IDに対応するクラスモデルを返却する。
     * IDに対応するものがない場合、nullが返却される。
     * <p>
     * @param classID ID
     * @return クラスモデル
     */
    public IMSClassModel getClass(String classID) {
        // The inherited lookup result is cast, so a stored value that is not an IMSClassModel
        // throws ClassCastException.
        return (IMSClassModel) get(classID);
    }
    
    /* (非 Javadoc)
     * jp.co.melmelor.fw.producer.imscript.javascript.core.imsmodel.IMSStorage#put(java.lang.Object)
     */
    public Object put(Object classModel) {
        if (classModel instanceof IMSClassModel) {
            String key = ((IMSClassModel) classModel).getID();
            // Keys are lowercased and then trimmed, so an ID of " Window " is stored as "window".
            // The ID must be non-null, or toLowerCase throws NullPointerException.
            key = key.toLowerCase().trim();
            return put(key, classModel);
        }
        // A value that is not a class model is passed on with a null key.
        return super.put(null, classModel);
    }
    
    /* (非 Javadoc)
     * jp.co.melmelor.fw.producer.imscript.javascript.core.imsmodel.IMSStorage#putAll(java.util.Map)
     */
    public void putAll(Map map) {
        Set keys = map.keySet();
        for (Iterator it = keys.iterator(); it.hasNext();) {
            String key = (String) it.next();
            // Keys from the map go to the two-argument put as given, without the lowercasing that
            // put(Object) applies.
            put(key, map.get(key));
        }
    }
}
