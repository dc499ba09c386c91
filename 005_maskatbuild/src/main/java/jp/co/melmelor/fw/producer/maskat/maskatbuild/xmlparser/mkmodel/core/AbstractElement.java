package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core;

import java.util.List;

/**
 * Every member is a default: getters return null and setters discard their input, so subclasses
 * override only what they store. Callers of getChildren or getAttributes must handle null.
 */
public abstract class AbstractElement implements IMKElement {

	public String getRemoteUrl(){
		return null;
	}

	public void setRemoteUrl(String url){

	}

	/**
	 * このElementの持つAttributeのリストを返します.
	 * @return List このElementの持つAttributeのリスト
	 */
	public List getAttributes(){
		return null;
	} 

	/**
	 * Attributeを追加します.
	 * @param att 追加されるAttribute
	 */
	public void setAttribute(IAttribute att){

	}

	public IMKElement getChild(String ID){
		return null;
	}

	public List getChildren(){
		return null;
	}

	/**
	 * このエレメントのID属性を返します.
	 * @return ID属性値
	 */
	public String getID(){
		return null;
	}

	/**
	 * このエレメントのName属性を返します.
	 * @return Name属性値
	 */
	public String getName(){
		return null;
	}

	/**
	 * このエレメントのType属性を返します.
	 * @return Type属性値
	 */
	public IElementType getType(){
		return null;
	}

	/**
	 * エレメントの子要素を設定します.
	 * @param element 子要素のエレメント
	 */
	public void setChild(IMKElement element){

	}

	/**
	 * このエレメントのID属性値を設定します.
	 * @param id ID属性値
	 */
	public void setID(String id){

	}

	/**
	 * このエレメントのName属性値を設定します.
	 * @param name Name属性値
	 */
	public void setName(String name){

	}

	/**
	 * このエレメントのType属性値を設定します.
	 * @param type Type属性値
	 */
	public void setType(IElementType type){

	}
}
