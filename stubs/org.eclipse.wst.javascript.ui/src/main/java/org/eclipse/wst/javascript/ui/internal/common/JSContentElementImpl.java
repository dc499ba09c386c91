/*
 * Stand-in for the old WST JavaScript UI (org.eclipse.wst.javascript.ui), which is not served
 * anywhere: only the members this project calls.
 */
package org.eclipse.wst.javascript.ui.internal.common;

/**
 * A plain content element.
 */
public class JSContentElementImpl implements ContentElement {

	private int type;

	private String name;

	private int offset;

	private int length;

	public JSContentElementImpl() {
	}

	public JSContentElementImpl(int type, String name, int offset, int length) {
		this.type = type;
		this.name = name;
		this.offset = offset;
		this.length = length;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public int getOffset() {
		return offset;
	}

	public int getLength() {
		return length;
	}
}
