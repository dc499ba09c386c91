/*
 * Stand-in for the old WST JavaScript core (org.eclipse.wst.javascript.core), which is not served
 * anywhere: only the members this project calls.
 */
package org.eclipse.wst.javascript.core.internal.jsparser.lexer;

import java.io.IOException;

import org.eclipse.wst.javascript.core.internal.jsparser.node.Token;

/**
 * Hands out the tokens of a text one by one; the last one is an EOF.
 */
public interface ILexer {

	/**
	 * Returns the next token; after the end of the text always an EOF.
	 */
	Token next() throws LexerException, IOException;
}
