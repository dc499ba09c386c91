package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel;

import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.IElementType;

/**
 * 要素タイプの情報を保持します.
 */
public class ElementType implements IElementType{

	/**
	 * Fixed after construction: there is no setter, and a null type is stored as given.
	 */
	private String type;

	/**
	 * 一つの要素タイプの情報を持つオブジェクトを作成します.
	 * @param type 要素タイプ
	 */
	public ElementType(String type){
		this.type = type;
	}

	/**
	 * 要素タイプを返します.
	 * @return String 要素タイプ
	 */
	public String getType(){
		return type;
	}
}
