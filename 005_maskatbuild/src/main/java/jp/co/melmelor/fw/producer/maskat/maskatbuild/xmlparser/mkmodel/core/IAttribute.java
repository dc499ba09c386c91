package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core;

/**
 * 属性を表すインターフェースです.
 * XMLの属性に対応します.
 */
public interface IAttribute {
	/**
	 * 属性の名前を取得します.
	 * @return String 属性の名前
	 */
	public String getName();
	/**
	 * 属性の値を取得します.
	 * @return String 属性の値
	 */
	public String getValue();
}
