/*
 * Stand-in for the old WST JavaScript UI (org.eclipse.wst.javascript.ui), which is not served
 * anywhere: only the members this project calls.
 */
package org.eclipse.wst.javascript.ui.internal.common.preferences.ui;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Tells the keywords of a script.
 */
public class TokenParser {

	private static final Set KEYWORDS = new HashSet(Arrays.asList(new String[] { "break", "case", "catch",
			"continue", "debugger", "default", "delete", "do", "else", "finally", "for", "function", "if", "in",
			"instanceof", "new", "return", "switch", "this", "throw", "try", "typeof", "var", "void", "while",
			"with" }));

	/**
	 * True for a JavaScript keyword.
	 */
	public boolean isKeyword(String token) {
		return isJavaScriptKeyword(token);
	}

	public final boolean isJavaScriptKeyword(String token) {
		return KEYWORDS.contains(token);
	}
}
