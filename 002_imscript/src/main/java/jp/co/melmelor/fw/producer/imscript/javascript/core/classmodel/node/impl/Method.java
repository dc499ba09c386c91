package jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.impl;

import java.util.ArrayList;

import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.IMSClassModel;
import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.IMethod;
import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.IObjectMember;
import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.IParameter;

/**
 * メソッドクラス。
 *
 */
public class Method extends ObjectMember implements IMethod {
	//親
	private IMSClassModel parent;
	//戻り値タイプ
	private String returnType;
	//パラメータリスト
	private ArrayList parameters = new ArrayList();


	/**
	 * 構築子。
	 * 
	 * @param name String メソッド名
	 * @param returnType String 戻り値タイプ
	 */
	public Method (String name, String returnType){
		super(name);
		// A null return type throws NullPointerException from trim.
		this.returnType = returnType.trim();
	}


	/**
	 * @see IMethod#addParameter(IObjectMember)
	 */
	public void addParameter (IObjectMember param){
		// Parameter casts its parent to IMethod, so this method must be a valid parent for param.
		param.setParent(this);
		parameters.add(param);
	}

	
	/**
	 * @see IMethod#getParameter(int)
	 */
	public IParameter getParameter (int i){
		// Throws IndexOutOfBoundsException for an index outside 0..size-1, and ClassCastException
		// if the element is not an IParameter.
		return (IParameter)parameters.get(i);
	}

	
	/**
	 * @see IMethod#getParameterLength()
	 */
	public int getParameterLength (){
		return parameters.size();
	}

	
	/**
	 * 戻り値タイプを取得する。
	 * 
	 * @return String 戻り値タイプ
	 */
	public String getReturnType (){
		return returnType;
	}
	
	/**
	 * 戻り値タイプを設定する。
	 * 
	 * @param returnType 戻り値タイプ
	 */
	public void setReturnType (String returnType){
		this.returnType = returnType.trim();
	}

	/**
	 * パラメータ ArrayList を取得する。
	 * 
	 * @return ArrayList パラメータ ArrayList
	 */
	public ArrayList getParameters (){
		return parameters;
	}

	/**
	 * パラメータ ArrayList を設定する。
	 * 
	 * @param parameters パラメータ ArrayList
	 */
	public void setParameters (ArrayList parameters){
		if (parameters != null) {
			for (int i = 0; i < parameters.size(); i++) {
				((IObjectMember)parameters.get(i)).setParent(this);	
			}
		}
		this.parameters = parameters;
	}

	/**
	 * ArrayList を追加する
	 * 
	 * @param parameters ArrayList
	 * @return void
	 */
	public void addParameters (ArrayList parameters){
		if (parameters != null) {
			for (int i = 0; i < parameters.size(); i++) {
				((IObjectMember)parameters.get(i)).setParent(this);
			}
		}
		// Appends after existing parameters, keeping their order, once each has been re-parented
		// to this method.
		this.parameters.addAll(parameters);
	}
	
	/**
	 * @see ObjectMember#getType()
	 */
	public String getType (){
		// Type is an alias for the return type; setType writes the same field.
		return getReturnType();
	}

	/**
	 * @see IMethod#delParameter(int)
	 */
	public void delParameter (int i){
		parameters.remove(i);
	}

	/**
	 * 指定したパラメータを削除する。
	 * 
	 * @param parm パラメータ
	 */
	public void delParameter (IObjectMember parm){
		for (int i = 0; i < parameters.size(); i++) {
			IObjectMember param = (IObjectMember)parameters.get(i);
			// Compares by identity and removes only the first matching parameter.
			if (param == parm) {
				delParameter(i);
				return ;
			}
		}
	}

	/**
	 * @see ObjectMember#setType(String)
	 */
	public void setType (String type){
		setReturnType(type);
	}
	
	/**
	 * オブジェクトを複製する。
	 * 
	 * 
	 * @return Object 複製オブジェクト
	 */
	public Object clone () {
		
		// The copy has no parent.
		Method m = new Method(this.name, this.returnType);
		m.setDescription(this.description);
		// Each parameter is copied, and setParameters attaches the copies to the clone.
		ArrayList params = new ArrayList();
		for (int i = 0; i < parameters.size(); i++) {
			params.add(((IObjectMember)parameters.get(i)).clone());
		}
		m.setParameters(params);
		m.setStatic(this.isStatic);
		m.setType(this.returnType);
		
		return m;
	}


	/**
	 * @see ObjectMember#toString()
	 */
	public String toString (){
		String res = name + "(";
		
		if (parameters != null && parameters.size() != 0) {
			for (int i = 0; i < parameters.size(); i++) {
				IParameter para = (IParameter)parameters.get(i);
				res += para.getType() + " " + para.getName() + ", ";
			}
			
			// Drops the trailing ", ". For example, f with (String a) and (int b) returning void
			// gives "f(String a, int b) - void".
			res = res.substring(0, res.length() - 2) + ") - " + returnType;
		}
		else {
			res += ") - " + returnType;
		}
		return res;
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
