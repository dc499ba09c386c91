package jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node;

import java.util.ArrayList;

/**
 *メソッドクラスインターフェースる。
 *
 */
public interface IMethod extends IObjectMember {

	/**
	 * パラメータを追加する。
	 * 
	 * @param param IParamater パラメータ
	 * @return void
	 */
	public void addParameter (IObjectMember param);
	
	
	/**
	 * パラメータを削除する。
	 * 
	 * @param i int インデックス
	 * @return void
	 */
	public void delParameter (int i);
	
	/**
	 * インデックスを指定する、パラメータを取得する。
	 * 
	 * @param i
	 * @return IParameter
	 */
	public IParameter getParameter (int i);
	
	/**
	 * パラメータの数を取得する。
	 * 
	 * @return int
	 */
	public int getParameterLength ();
	
	/**
	 * メソッド文字列を取得する。
	 * 
	 * @return String
	 */
	public String toString ();
	/**
	 * 戻り値タイプを取得する。
	 * 
	 * @return String 戻り値タイプ
	 */
	public String getReturnType ();
	
	/**
	 * 戻り値タイプを設定する。
	 * 
	 * @param returnType 戻り値タイプ
	 */
	public void setReturnType (String returnType);

	/**
	 * パラメータ ArrayList を取得する。
	 * 
	 * @return ArrayList パラメータ ArrayList
	 */
	public ArrayList getParameters ();
	
	/**
	 * パラメータ ArrayList を設定する。
	 * 
	 * @param parameters パラメータ ArrayList
	 */
	public void setParameters (ArrayList parameters);

	/**
	 * ArrayList を追加する。
	 * 
	 * @param parameters ArrayList
	 * @return void
	 */
	public void addParameters (ArrayList parameters);
}
