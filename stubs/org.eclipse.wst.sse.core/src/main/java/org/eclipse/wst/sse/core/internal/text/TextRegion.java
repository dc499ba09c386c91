/*
 * Stand-in for the WTP SSE core bundle (org.eclipse.wst.sse.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.sse.core.internal.text;

import org.eclipse.wst.sse.core.internal.provisional.text.ITextRegion;

/**
 * A sub-region with a type, a start relative to its owner, the length of its text and its full
 * length (text plus trailing white space).
 */
public class TextRegion implements ITextRegion {
	private final String type;
	private final int start;
	private final int textLength;
	private final int length;

	public TextRegion(String type, int start, int textLength, int length) {
		this.type = type;
		this.start = start;
		this.textLength = textLength;
		this.length = length;
	}

	public String getType() {
		return type;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return start + length;
	}

	public int getLength() {
		return length;
	}

	public int getTextEnd() {
		return start + textLength;
	}

	public String toString() {
		return type + "[" + start + "," + getEnd() + ")";
	}
}
