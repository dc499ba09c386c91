package jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.impl;

import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.IMSClassModel;
import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.IProperty;

/**
 * プロパティクラス。
 *
 */
public class Property extends ObjectMember implements IProperty {
	//親
	private IMSClassModel parent;
	//タイプ
	private String type;

	/**
	 * 構築子。
	 * 
	 * @param name String オブジェクト名
	 * @param type String タイプ
	 */
	public Property (String name, String type){
		super(name);
		// A null type throws NullPointerException from trim.
		this.type = type.trim();
	}

	/**
	 * タイプを取得する。
	 * 
	 * @return String タイプ
	 */
	public String getType (){
		return type;
	}


	/**
	 * タイプを設定する。
	 */
	public void setType (String type){
		this.type = type.trim();
	}
	
	/**
	 * 文字列表現をを取得する。
	 * 
	 * @return String 文字列表現
	 */
	public String toString (){
		// For example, name "count" with type "int" gives "count - int".
		return name + " - " + type;
	}

	/**
	 * オブジェクトを複製する。
	 * 
	 * @return Object 複製オブジェクト
	 */
	public Object clone () {
		// The copy has no parent until it is added to a class model.
		Property cloneP = new Property(this.name, this.type);
		cloneP.setDescription(this.description);
		cloneP.setStatic(this.isStatic);
		
		return cloneP;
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
		// The parent must be an IMSClassModel or null, or a ClassCastException is thrown.
		this.parent = (IMSClassModel)parent;
	}
	
}
