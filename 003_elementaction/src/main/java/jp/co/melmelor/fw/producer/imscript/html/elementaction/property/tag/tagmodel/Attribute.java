/*
 * Plain holder for one attribute of a tag: its name, required flag, databind kind and value
 * element, all filled through setters.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.property.tag.tagmodel;

/**
 * TLDのattribute要素です。属性名、必須、データバインド種別("js"、"none"など)と値を持ちます。
 */
public class Attribute {

	/** 属性名 */
	private String name;

	/** 必須かどうか */
	private boolean required;

	/** データバインド種別 */
	private String databind;

	/** 値(種類と既定値) */
	private Value value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public String getDatabind() {
		return databind;
	}

	public void setDatabind(String databind) {
		this.databind = databind;
	}

	/**
	 * Null until setValue is called, so callers must handle an attribute without a value element.
	 */
	public Value getValue() {
		return value;
	}

	public void setValue(Value value) {
		this.value = value;
	}
}
