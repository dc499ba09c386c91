/*
 * Holds one tag's name and its attributes in the order they were added.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.property.tag.tagmodel;

import java.util.ArrayList;
import java.util.List;

/**
 * TLDのtag要素です。タグ名(IMARTのtype)と属性の並びを持ちます。
 */
public class Tag {

	/** タグ名 */
	private String name;

	/** 属性(Attribute)のリスト。TLDに書かれた順です。 */
	private final List attributes = new ArrayList();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 属性を末尾に追加する。
	 * @param attribute 属性
	 */
	public void addAttribute(Attribute attribute) {
		attributes.add(attribute);
	}

	/**
	 * @return 属性(Attribute)のリスト
	 */
	public List getAttributes() {
		// Returns the live list, so a caller's changes alter this tag; duplicates are kept.
		return attributes;
	}
}
