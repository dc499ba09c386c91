package jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel;

import java.util.Vector;

import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.IObjectMember;

/**
 * クラスモデルクラスインターフェースる。
 *
 */
public interface IMSClassModel {


	/**
	 * プロパティを取得する。
	 * 
	 * @return Vector プロパティ
	 */
	public Vector getProperties ();
	
	
	/**
	 * メソッドを取得する。
	 * 
	 * @return Vector メソッド
	 */
	public Vector getMethods ();
	

	/**
	 * メソッドを追加する。
	 * 
	 * @param method メソッド
	 * @return void
	 */
	public void addMethod (IObjectMember method);
	
	
	/**
	 * メソッドを削除する。
	 * 
	 * @param method
	 * @return void
	 */
	public void delMethod (IObjectMember method);
	

	/**
	 * プロパティを追加する。
	 * 
	 * @param property プロパティ
	 */
	public void addProperty (IObjectMember property);
	
	/**
	 * プロパティを削除する。
	 * 
	 * @param property プロパティ
	 */
	public void delProperty (IObjectMember property);
	

	/**
	 * 有効フラグを取得する。
	 *
	 * @return boolean 有効フラグ
	 */
	public boolean getActive ();
	
	
	/**
	 * 有効フラグを設定する。
	 */
	public void setActive (boolean active);
	

	/**
	 * new可能フラグを取得する。
	 * 
	 * @return boolean new可能フラグ
	 */
	public boolean canNew ();
	
	/**
	 * new可能フラグを設定する。
	 */
	public void setCanNew (boolean canNew);
	
	/**
	 * staticフラグを取得する。
	 * 
	 * @return boolean staticフラグ
	 */
	public boolean isStatic ();
	
	/**
	 * staticフラグを設定する。
	 */
	public void setStatic (boolean isStatic);
	

	/**
	 * IDを取得する。
	 * 
	 * @return String ID
	 */
	public String getID ();
	
	/**
	 * IDを設定する。
	 */
	public void setID (String id);
	

	/**
	 * オブジェクト名を取得する。
	 * 
	 * @return String オブジェクト名
	 */
	public String getName ();
	
	/**
	 * クラスモデル名を設定する。
	 */
	public void setName (String name);

	/**
	 * メソッドを設定する。
	 * 
	 * @param methods Vector メソッド
	 */
	public void setMethods (Vector methods);

	/**
	 * プロパティを設定する。
	 * 
	 * @param properties Vector プロパティ
	 */
	public void setProperties (Vector properties);

	/**
	 * 説明を取得する。
	 * 
	 * @return String 説明
	 */
	public String getDescription ();
	
	/**
	 * 説明を設定する。
	 */
	public void setDescription (String description);
	
	/**
	 * クラスモデル名文字列を取得する。
	 * 
	 * @return String クラスモデル名文字列
	 */
	public String toString ();
	
	
	/**
	 * プロパティとメソッドを設定する。
	 * 
	 * @param members Vector プロパティとメソッドを含め Vector
	 * @return void
	 */
	public void setMethodsAndProperties (Vector members);
}
