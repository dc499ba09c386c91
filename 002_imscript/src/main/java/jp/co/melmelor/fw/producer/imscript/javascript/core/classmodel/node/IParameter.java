package jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node;

/**
 *パラメータクラスインターフェースる。
 *
 */
public interface IParameter extends IObjectMember {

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
	 * オブジェクト名を取得する。
	 * 
	 * @return String オブジェクト名
	 */
	public String getName ();
	
	/**
	 * オブジェクト名を設定する。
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
	 * パラメータ文字列を取得する。
	 * 
	 * @return String パラメータ文字列
	 */
	public String toString ();
}
