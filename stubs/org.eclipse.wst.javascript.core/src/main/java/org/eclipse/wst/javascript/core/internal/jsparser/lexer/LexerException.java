/*
 * Stand-in for the old WST JavaScript core (org.eclipse.wst.javascript.core), which is not served
 * anywhere: only the members this project calls.
 */
package org.eclipse.wst.javascript.core.internal.jsparser.lexer;

/**
 * Thrown by a lexer that cannot go on.
 */
public class LexerException extends Exception {

	private static final long serialVersionUID = 1L;

	public LexerException(String message) {
		super(message);
	}
}
