package jp.co.melmelor.fw.producer.imscript.javascript.core.imsmodel;

import java.util.HashMap;

/**
 * 名前付きのAPIライブラリ（クラスID→クラスモデル）
 */
public class IMSStorage extends HashMap {
	private static final long serialVersionUID = 1;

	/** ライブラリ名 */
	private final String storageName;

	/**
	 * コンストラクタ
	 * @param storageName ライブラリ名
	 */
	public IMSStorage(String storageName) {
		this.storageName = storageName;
	}

	/**
	 * ライブラリ名を取得
	 * @return ライブラリ名
	 */
	public String getStorageName() {
		return storageName;
	}

	/**
	 * Stores the value under a null key; IMSClassStorage keys class models by their ID.
	 */
	public Object put(Object value) {
		return put(null, value);
	}
}
