package jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node;

/**
 * オブジェクトメンバクラスインターフェース。
 *
 */
public interface IObjectMember {

	/**
	 * オブジェクトメンバ名を取得する。
	 * 
	 * @return String オブジェクトメンバ名
	 */
	public String getName ();
	
	
	/**
	 * オブジェクトメンバ名を設定する。
	 */	
	public void setName (String name);
	
	/**
	 * タイプを取得する。
	 * 
	 * @return String タイプ
	 */
	public String getType ();
	
	
	/**
	 * タイプを設定する。
	 */
	public void setType (String type);
	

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
	 * 文字列表現をを取得する。
	 * 
	 * @return String 文字列表現
	 */
	public String toString ();
	
	/**
	 * オブジェクトを複製する。
	 * 
	 * @return Object 複製オブジェクト
	 */
	public Object clone ();


	/**
	 * 親オブジェクトを取得する。
	 * 
	 * @return Object 親オブジェクト
	 */
	public Object getParent ();
	
	/**
	 * 親オブジェクトを設定する。
	 */
	public void setParent (Object parent);

}
