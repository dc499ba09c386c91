/*
 * Collects content-assist entries for one script class or template. Each entry is a
 * CompletionStringNode holding a completion string, an attribute Hashtable keyed by the IMS_*
 * constants, and the owner's name and id. The model constructor calls hydrate, which turns each
 * property and non-constructor method into an entry. A separate "start" instance acts as the
 * top-level list: registerToStart adds a class-summary entry to it, and registerTemplateToStart
 * adds a template entry. addAll and add(Vector) merge entry lists.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.api;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.IMSClassModel;
import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.IMethod;
import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.IParameter;
import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.IProperty;

import org.eclipse.jface.text.templates.Template;

public class FollowClass {

	
	//テーブルキー(className)
	public static final String IMS_DESCRIPTION	 = "description";//クラス,メソッド説明
	public static final String IMS_ID			 = "id";         //クラスID
	public static final String IMS_NAME			 = "name";   //クラス名/変数・メソッド名
	public static final String IMS_CANNEW		 = "cannew";     //new使用可否
	public static final String IMS_ACTIVE		 = "active";     //クラスが有効か否か
	public static final String IMS_TYPE		 	 = "type";       //Classが変数かクラスかテンプレートかを識別
	/**
	 * Values stored under IMS_TYPE that tell entries apart: class, property, method or template.
	 */
	public static final String IMS_TYPE_CLASS 	 = "0";          //クラスは0
	public static final String IMS_TYPE_PROPERTY = "1";          //プロパティは1
	public static final String IMS_TYPE_METHODE  = "2";          //メソッドは2
	public static final String IMS_TYPE_TEMPLATE = "3";          //テンプレート
	
	//テーブルキー(map)
	public static final String IMS_ISSTATIC		= "isstatic";    //static判定
	/**
	 * Holds a property's type or a method's return type; class entries store the class ID here
	 * instead.
	 */
	public static final String IMS_RETURNTYPE	= "fc";	         //戻り値か型情報
	
	//メソッドのテーブルキー
	public static String IMS_PAR_NAME 			= "par*Name";	    //パラメータ名  (*は0,1,2...パラメータ数に対応)
	public static String IMS_PAR_DESCRIPTION 	= "par*Description";//パラメータ説明（同上）
	public static String IMS_PAR_TYPE 	 		= "par*Type";	    //パラメータ型（同上）  
	
	
	/**
	 * Every element added through add(String, Hashtable) is stamped with this object's name and
	 * id.
	 */
	protected Vector compstrings = new Vector();	

	private IMSClassModel imsClassModel;
	private String id = null;
	private String name = null;

	/**
	 * コンストラクタ(メソッド,プロパティ)
	 */	 
	public FollowClass(String id, String name) {
		// No model is stored here, so hydrate and registerToStart, which read imsClassModel, only
		// work on instances built from a model.
		this.id = id;
		this.name = name;		
	}

	/**
	 * コンストラクタ
	 */
	public FollowClass(IMSClassModel classModel) {		
		imsClassModel = classModel; 
		id = classModel.getID();
		name = classModel.getName();
		// Runs after id and name are set, because add stamps each new node with them.
		hydrate();
	}
	
	/**
	 * コンストラクタ（テンプレート）
	 */
	public FollowClass(Template template) {		
		// The table built here is not kept; the model, id and name stay null, and the list stays
		// empty.
		hydrateTemplate(template);
	}	

	public void add(String compstring,Hashtable ht) {
		compstrings.add(new CompletionStringNode(compstring,ht,name,id));
	}

	public Enumeration elements() {
		return compstrings.elements();
	}

	/**
	 * Returns the live Vector, so changes made by a caller change this object's entries.
	 */
	public Vector getAllElements() {
		return compstrings;
	}

	/**
	 * Appends the nodes as they are, keeping whatever name and id they were created with.
	 */
	public void add(Vector compstrings) {
		this.compstrings.addAll(compstrings);
	}


	public String getID() {
		return id;
	}
	
	public String getName() {
		return name;
	}

	
	/**
	 * Templateをテーブルにマッピングします。(オートコンプリート用)
	 */
	public Hashtable hydrateTemplate(Template template) {
		Hashtable templateTable = new Hashtable();
		templateTable.put(IMS_NAME, template.getName());
		templateTable.put(IMS_TYPE, IMS_TYPE_TEMPLATE);
		String description = template.getPattern();//テンプレートに記載されている内容を取り出す
		// Removes ${...} placeholders, e.g. "alert(${msg});" becomes "alert();".
		description = (description == null) ? "" : description.replaceAll("(\\$\\{[^\\$\\{\\}]*\\}?)?", "");//${}で囲まれた変数を除外
		templateTable.put(IMS_DESCRIPTION, description);
		return templateTable;
	}	
 
	/**
	 * JavaのモデルをJavaScriptにマッピングします。
	 */
	public void hydrate() {
		// Properties are added before methods, so entries appear in that order.
		for (Iterator iterator = imsClassModel.getProperties().iterator(); iterator.hasNext();) {
			Object temp = iterator.next(); //レベル1:プロパティ
			if (temp != null && temp instanceof IProperty) { //項目がプロパティか否か確認
				IProperty property = (IProperty) temp;
				add(property.getName(), createPropertyTable(property));
			} //end プロパティ
		}		
		for (Iterator iterator = imsClassModel.getMethods().iterator(); iterator.hasNext();) {
			Object temp = iterator.next();//レベル1:メソッド
			if (temp != null && temp instanceof IMethod) { //項目がメソッドか否か確認
				IMethod method = (IMethod) temp;
				//自分と同じ名前ならスルー(コンストラクタなら登録しない)
				if (!method.getName().equals(name)) {
					add(method.getName()+"()", createMethodTable(method));
				} //end メソッドがクラスと同じ名前の場合				
			} //end メソッド
		}
	}

	/**
	 * プロパティをテーブルにマッピングします。
	 */
	private Hashtable createPropertyTable(IProperty property) {
		Hashtable propertyTable = new Hashtable();
		propertyTable.put(IMS_TYPE, IMS_TYPE_PROPERTY);
		propertyTable.put(IMS_RETURNTYPE, property.getType());
		String description = property.getDescription();
		description = (description == null) ? "" : description;
		propertyTable.put(IMS_DESCRIPTION, description);
		// Booleans are stored as the strings "true" and "false", like every other table value.
		if(property.isStatic()) {
			propertyTable.put(IMS_ISSTATIC, "true");
		}
		else {
			propertyTable.put(IMS_ISSTATIC, "false");
		}
		return propertyTable;
	}


	/**
	 * メソッドをテーブルにマッピングします。
	 */
	private Hashtable createMethodTable(IMethod method) {
		Hashtable methodeTable = new Hashtable();
		methodeTable.put(IMS_TYPE, IMS_TYPE_METHODE);
		methodeTable.put(IMS_RETURNTYPE, method.getType());
		String description = method.getDescription();
		description = (description == null) ? "" : description;
		methodeTable.put(IMS_DESCRIPTION, description);
		if(method.isStatic()) {
			methodeTable.put(IMS_ISSTATIC, "true");
		}
		else {
			methodeTable.put(IMS_ISSTATIC, "false");
		}
		// Writes three keys per parameter, e.g. the second parameter goes under par1Name,
		// par1Description and par1Type; a null description is stored as "".
		for (int i = 0; i < method.getParameterLength(); i++){
			IParameter parameter = method.getParameter(i);
			methodeTable.put(composeValue(IMS_PAR_NAME,i), parameter.getName());

			String parameterDescription = parameter.getDescription();
			parameterDescription = (parameterDescription == null) ? ""  : parameterDescription ;
			methodeTable.put(composeValue(IMS_PAR_DESCRIPTION,i), parameterDescription);
			methodeTable.put(composeValue(IMS_PAR_TYPE,i), parameter.getType());
		}
		return methodeTable;
	}

	/**
	 * クラスをテーブルにマッピングします。
	 */
	public static Hashtable createClassTable(IMSClassModel classmodel) {
		Hashtable classTable = new Hashtable();
		classTable.put(IMS_NAME, classmodel.getName());
		String description = classmodel.getDescription();
		description = (description == null) ? "" : description;
		classTable.put(IMS_DESCRIPTION, description);
		classTable.put(IMS_TYPE, IMS_TYPE_CLASS);
		classTable.put(IMS_RETURNTYPE, classmodel.getID());
		// Active and cannew flags are stored as "true" or "false" strings.
		if(classmodel.getActive()) {
			classTable.put(IMS_ACTIVE, "true");
		}
		else {
			classTable.put(IMS_ACTIVE, "false");
		}
		if(classmodel.canNew()) {
			classTable.put(IMS_CANNEW, "true");
		}			
		else {
			classTable.put(IMS_CANNEW, "false");
		}	
		return classTable;
	}

	/**
	 * このクラスを開始クラスに登録します。
	 */
	public void registerToStart(FollowClass startFollowClass) {
		// The class-summary entry goes into the start object's list, so it is stamped with the
		// start object's name and id, not this class's.
		startFollowClass.add(name, createClassTable(imsClassModel));
	}
	
	/**
	 * テンプレートを登録する。
	 */
	public void registerTemplateToStart(FollowClass startFollowClass,Template template) {	
		// The completion string is this object's name, while the IMS_NAME key holds the template's
		// own name.
		startFollowClass.add(name, startFollowClass.hydrateTemplate(template));
	}	
	
	

	/**
	 * *を数字に変換するメソッド
	 */	
	private String composeValue(String value,int i) {
		// String.replace swaps every "*", e.g. composeValue("par*Type", 2) gives "par2Type".
		String str = ""+i;
		return value.replace("*", str);
	}

	public void addAll(FollowClass followClass) {
		// Copies references to the other object's nodes, so both lists share the same node
		// objects.
		compstrings.addAll(followClass.compstrings);
	}


}
