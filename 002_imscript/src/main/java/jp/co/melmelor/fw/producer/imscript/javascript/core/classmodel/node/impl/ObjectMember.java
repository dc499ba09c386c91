/*
 * Base for script class-model members: stores a name, a description and a static flag behind plain
 * getters and setters. Subclasses must supply clone, so each member kind decides how it is copied.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.impl;

import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.IObjectMember;

/**
 * クラスメンバー（プロパティ・メソッド・パラメータ）の共通部分
 */
public abstract class ObjectMember implements IObjectMember {
	/** 名前 */
	protected String name;
	/** 説明 */
	protected String description;
	/** static判定 */
	protected boolean isStatic;

	/**
	 * コンストラクタ
	 * @param name 名前
	 */
	protected ObjectMember(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isStatic() {
		return isStatic;
	}

	public void setStatic(boolean isStatic) {
		this.isStatic = isStatic;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public abstract Object clone();
}
