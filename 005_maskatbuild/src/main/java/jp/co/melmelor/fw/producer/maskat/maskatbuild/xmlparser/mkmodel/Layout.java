package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel;

import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.AbstractElement;

/**
 * Model of the layout element of a layout file; only its name is kept.
 */
public class Layout extends AbstractElement {

	private String name;

	/**
	 * 一つの&lt;layout&gt;要素に対応するLayoutを生成します.
	 * @param name &lt;layout&gt;要素のname属性値
	 */
	public Layout(String name) {
		super();
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
