package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core;

import java.util.List;

/**
 * EventDef's getChild matches components by ID, but LayoutDef's getChild matches layouts by name.
 */
public interface IMKContainer {
	/**
	 * 直下の子要素をListで返します.
	 * @return List 直下のChild Elementのリスト
	 */
	public List getChildren();
	
	/**
	 * 子要素を設定します.
	 * @param element 子要素のエレメント
	 */
	public void setChild(IMKElement element);
	
	/**
	 * 指定したIDを属性IDとして持つChild IElementを取得します.
	 * @param ID エレメントの属性ID
	 * @return IElement Child IElement
	 */
	public IMKElement getChild(String ID);
}
