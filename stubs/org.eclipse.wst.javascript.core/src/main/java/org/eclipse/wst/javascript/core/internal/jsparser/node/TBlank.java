/*
 * Stand-in for the old WST JavaScript core (org.eclipse.wst.javascript.core), which is not served
 * anywhere: only the members this project calls.
 */
package org.eclipse.wst.javascript.core.internal.jsparser.node;

/**
 * White space, line breaks included.
 */
public final class TBlank extends Token {

	public TBlank(String text, int offset, int line) {
		super(text, offset, line);
	}
}
