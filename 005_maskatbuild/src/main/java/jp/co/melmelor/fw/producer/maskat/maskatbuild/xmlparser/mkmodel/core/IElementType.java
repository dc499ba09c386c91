package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core;

/**
 * 要素タイプの情報を保持するオブジェクトが
 * 実装するインターフェースです.
 *
 */
public interface IElementType {

	/**
	 * 要素タイプを返します.
	 * @return String 要素タイプ
	 */
	public String getType();
}
