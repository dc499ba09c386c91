/*
 * Reads a layoutDef root into an ILayoutDef that holds the name attribute of its layout element.
 */
package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser;

import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.Layout;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.LayoutDef;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.ILayoutDef;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Layout定義に関するファイルを解析します。
 */
class LayoutParser {
	/**
	 * defモデル
	 */
	private ILayoutDef layoutdef;

	/**
	 * コンストラクタ<br>
	 * layoutdef{@link LayoutDef}の生成を行います
	 */
	public LayoutParser() {
		// Each parser instance holds one definition, so repeated parser calls fill the same
		// object.
		layoutdef = new LayoutDef();
	}

	/**
	 * XML解析をします<br>
	 * 現在対象とするノードツリーは以下の通り</br></br>
	 * { 対象ノードツリー</br>
	 * <ul><li><strike>@link #parser(Element)で対象となったノード</strike></li>
	 * <li>{@link XMLConstant#LAYOUT}@name(同階層にあるファイル名)</li>
	 * </ul>
	 * }
	 * @param documentElement 解析対象ノードを指定。
	 * @return defModel
	 */
	ILayoutDef parser(Element documentElement) {
		NodeList nodeList = documentElement.getElementsByTagName(XMLConstant.LAYOUT);
		int length = nodeList.getLength();
		// A layout is set only when there is exactly one layout element anywhere below the root;
		// with none or several, the definition is returned without one.
		if (length == 1) {
			Node item = nodeList.item(0);
			if (item instanceof Element) {
				Element element = (Element) item;
				// getAttribute gives "" when name is missing, so a Layout with an empty name is
				// stored.
				String attribute = element.getAttribute(XMLConstant.NAME);
				layoutdef.setLayout(new Layout(attribute));
			}
		}
		return layoutdef;
	}
}
