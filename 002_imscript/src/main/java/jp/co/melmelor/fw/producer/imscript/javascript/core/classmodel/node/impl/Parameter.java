package jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.impl;

import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.IMethod;
import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.IParameter;

/**
 *パラメータクラス。
 *
 *
 */
public class Parameter extends ObjectMember implements IParameter {
	
	//親
	private IMethod parent;
	//タイプ
	private String type;


	/**
	 * 構築子。
	 * 
	 * @param name String オブジェクト名
	 * @param type String タイプ
	 */
	public Parameter(String name, String type) {
		super(name);
		// A null type throws NullPointerException from trim.
		this.type = type.trim();
	}


	/**
	 * @see IParameter#getType()
	 */
	public String getType (){
		return type;
	}


	/**
	 * @see IParameter#setType(String)
	 */
	public void setType (String type){
		this.type = type.trim();
	}


	/**
	 * @see IParameter#toString()
	 */
	public String toString (){
		// Always returns null, so concatenating a Parameter into a string yields "null".
		// Method.toString reads getType and getName instead.
		return null;
	}
	
	/**
	 * オブジェクトを複製する。
	 * 
	 * 
	 * @return Object オブジェクト
	 */
	public Object clone () {		
		// The copy has no parent; the caller must attach it to a method.
		Parameter para = new Parameter(this.name, this.type);
		para.setDescription(this.description);
		para.setStatic(this.isStatic);
		
		return para;
	}


	/**
	 * 親オブジェクトを取得する。
	 * 
	 * @return Object 親オブジェクト
	 */
	public Object getParent (){
		return parent;
	}

	/**
	 * 親オブジェクトを設定する。
	 */
	public void setParent (Object parent){
		// The parent must be an IMethod or null, or a ClassCastException is thrown.
		// Method.addParameter passes itself.
		this.parent = (IMethod)parent;
	}
	
}
