package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core;

import java.util.List;

/**
 * Every element is also a container; AbstractElement supplies null or no-op defaults for all of
 * these members.
 */
public interface IMKElement extends IMKContainer {

	/**
	 * このエレメントのType属性値を取得します.
	 * @return IElementType このエレメントのType属性値
	 */
	public IElementType getType();

	/**
	 * このエレメントのName属性値を取得します.
	 * @return String このエレメントのName属性値
	 */
	public String getName();

	/**
	 * このエレメントのID属性値を取得します.
	 * @return String このエレメントのID属性値
	 */
	public String getID();

	/**
	 * このエレメントのType属性値を設定します.
	 * @param type このエレメントのType属性値
	 */
	public void setType(IElementType type);

	/**
	 * このエレメントのName属性値を設定します.
	 * @param name このエレメントのName属性値
	 */
	public void setName(String name);

	/**
	 * このエレメントのID属性値を設定します.
	 * @param id このエレメントのID属性値
	 */
	public void setID(String id);

	/**
	 * このエレメントの持つAttributeのリストを返します.
	 * @return List このエレメントの持つAttributeのリスト
	 */
	public List getAttributes();

	/**
	 * Attributeを追加します.
	 * @param attribute 追加するAttribute
	 */
	public void setAttribute(IAttribute attribute);

	/**
	 * Only Event stores a remote URL; the servlet name the URL ends with selects which result the
	 * event feeds.
	 */
	public String getRemoteUrl();

	public void setRemoteUrl(String remoteUrl);

}
