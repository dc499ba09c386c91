package jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel;

import java.util.Iterator;
import java.util.Vector;

import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.IMethod;
import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.IObjectMember;
import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.IProperty;

/**
 * クラスモデルクラス。
 *
 */
public class IMSClassModelImpl implements IMSClassModel {
	private String id;
	private String name;
	private String description;
	private boolean isStatic;
	private boolean canNew;
	private boolean active;
	
	private Vector properties;
	private Vector methods;


	/**
	 * 構築子。
	 * 
	 * @param name String クラスモデル名
	 */
	public IMSClassModelImpl (String id, String name) {
		// Both id and name are trimmed, so a null for either throws NullPointerException.
		this.id =id.trim();
		this.name = name.trim();
		properties = new Vector();
		methods = new Vector();
	}

	/**
	 * メソッドを取得する。
	 * 
	 * @return Vector メソッド
	 */
	public Vector getMethods (){
		// Returns the live vector, not a copy. Members added to it directly do not get this model
		// as their parent.
		return methods;
	}


	/**
	 * プロパティを取得する。
	 * 
	 * @return Vector プロパティ
	 */
	public Vector getProperties (){
		return properties;
	}


	/**
	 * @see IMSClassModel#addProperty(IObjectMember)
	 */
	public void addProperty (IObjectMember property){
		// The parent is set before the member is stored. Method and Property cast the parent to
		// IMSClassModel.
		property.setParent(this);
		properties.add(property);
	}
	
	/**
	 * メソッドを追加する。
	 * 
	 * @param method メソッド
	 * @return void
	 */
	public void addMethod (IObjectMember method){
		method.setParent(this);
		methods.add(method);
	}
	
	/**
	 * メソッドを削除する。
	 * 
	 * @param method
	 * @return void
	 */
	public void delMethod (IObjectMember method){
		// Only the first equal element is removed, and the removed member keeps its parent
		// reference.
		methods.remove(method);
	}
	
	/**
	 * プロパティを削除する。
	 * 
	 * @param property プロパティ
	 */
	public void delProperty (IObjectMember property){
		properties.remove(property);
	}
	

	/**
	 * 有効フラグを取得する。
	 *
	 * @return boolean 有効フラグ
	 */
	public boolean getActive (){
		return active;
	}
	
	/**
	 * 有効フラグを設定する。
	 */
	public void setActive (boolean active){
		this.active = active;
	}

	/**
	 * new可能フラグを取得する。
	 * 
	 * @return boolean new可能フラグ
	 */
	public boolean canNew (){
		return canNew;
	}
	
	/**
	 * new可能フラグを設定する。
	 */
	public void setCanNew (boolean canNew){
		this.canNew = canNew;
	}

	/**
	 * staticフラグを取得する。
	 * 
	 * @return boolean staticフラグ
	 */
	public boolean isStatic (){
		return isStatic;
	}

	/**
	 * staticフラグを設定する。
	 */
	public void setStatic (boolean isStatic){
		this.isStatic = isStatic;
	}

	/**
	 * オブジェクト名を取得する。
	 * 
	 * @return String オブジェクト名
	 */
	public String getName (){
		return name;
	}

	/**
	 * クラスモデル名を設定する。
	 */
	public void setName (String name){
		this.name = name.trim();
	}
	
	/**
	 * メソッドを設定する。
	 * 
	 * @param methods Vector メソッド
	 */
	public void setMethods (Vector methods){

		// A null vector is accepted and stored as is, so getMethods then returns null.
		if (methods != null) {
			Iterator it = methods.iterator();
			while (it.hasNext()) {
				((IObjectMember)it.next()).setParent(this);
			}
		}
		
		this.methods = methods;
	}
	

	/**
	 * プロパティを設定する。
	 * 
	 * @param properties Vector プロパティ
	 */
	public void setProperties (Vector properties){
		
		if (properties != null) {
			Iterator it = properties.iterator();
			while (it.hasNext()) {
				((IObjectMember)it.next()).setParent(this);
			}
		}
		
		this.properties = properties;
	}
	

	/**
	 * 説明を取得する。
	 * 
	 * @return String 説明
	 */
	public String getDescription (){
		return description;
	}


	/**
	 * 説明を設定する。
	 */
	public void setDescription (String description){
		// A null description throws NullPointerException from trim.
		this.description = description.trim();
	}
	
	/**
	 * クラスモデル名文字列を取得する。
	 * 
	 * @return String クラスモデル名文字列
	 */
	public String toString (){
		return "name=" + name + ";description=" + description + ";isStatic=" + isStatic + ";canNew=" + canNew + ";active=" + active;
	}

	/**
	 * プロパティとメソッドを設定する。
	 * 
	 * @param members Vector プロパティとメソッドを含め Vector
	 * @return void
	 */
	public void setMethodsAndProperties (Vector members){
		// Both lists are replaced, not merged. Members that are neither IMethod nor IProperty are
		// dropped, and the input order is kept within each list.
		Vector methods = new Vector();
		Vector properties = new Vector();
		
		Iterator it = members.iterator();
		while (it.hasNext()) {
			IObjectMember mem = (IObjectMember)it.next();
			if (mem instanceof IMethod) {
				methods.add(mem);
			}
			else if (mem instanceof IProperty) {
				properties.add(mem);
			}
		}
		setMethods(methods);
		setProperties(properties);
	}

	public String getID (){
		return id;
	}

	public void setID (String id){
		// The id is stored as given, without the trim the constructor applies.
		this.id = id;
	}
}
