package jp.co.melmelor.fw.producer.imscript.html.property.databind;

/**
 * JSDataBindDialogのツリー項目です。
 * 名前は"0="に続くデータバインド文字列です(例: "0=obj.name")。
 */
public class DataBindTreeBean {

	/** 項目名 */
	private final String name;

	/**
	 * コンストラクタです。
	 * @param name "0="で始まる項目名
	 */
	public DataBindTreeBean(String name) {
		this.name = name;
	}

	/**
	 * @return "0="で始まる項目名
	 */
	public String getName() {
		return name;
	}
}
