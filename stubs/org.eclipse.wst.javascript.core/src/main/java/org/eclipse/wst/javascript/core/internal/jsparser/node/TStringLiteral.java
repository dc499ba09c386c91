/*
 * Stand-in for the old WST JavaScript core (org.eclipse.wst.javascript.core), which is not served
 * anywhere: only the members this project calls.
 */
package org.eclipse.wst.javascript.core.internal.jsparser.node;

/**
 * A string literal with its quotes.
 */
public final class TStringLiteral extends Token {

	public TStringLiteral(String text, int offset, int line) {
		super(text, offset, line);
	}
}
