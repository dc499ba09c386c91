/*
 * Stand-in for the old WST JavaScript core (org.eclipse.wst.javascript.core), which is not served
 * anywhere: only the members this project calls.
 */
package org.eclipse.wst.javascript.core.internal.jsparser.node;

/**
 * A piece of the text with its absolute offsets and its 1-based line.
 */
public abstract class Token {

	private final String text;

	private final int offset;

	private final int line;

	protected Token(String text, int offset, int line) {
		this.text = text;
		this.offset = offset;
		this.line = line;
	}

	public String getText() {
		return text;
	}

	/** Absolute offset of the first character. */
	public int getLPOffset() {
		return offset;
	}

	/** Absolute offset just after the last character. */
	public int getEndLPOffset() {
		return offset + text.length();
	}

	public int getLine() {
		return line;
	}

	public boolean getContainsLineTerminator() {
		return text.indexOf('\n') >= 0 || text.indexOf('\r') >= 0;
	}

	public String toString() {
		return text;
	}
}
