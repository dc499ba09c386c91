/*
 * Stand-in for the old WST JavaScript core (org.eclipse.wst.javascript.core), which is not served
 * anywhere: only the members this project calls.
 */
package org.eclipse.wst.javascript.core.internal.jsparser.lexer;

import org.eclipse.wst.javascript.core.internal.jsparser.node.EOF;
import org.eclipse.wst.javascript.core.internal.jsparser.node.TBlank;
import org.eclipse.wst.javascript.core.internal.jsparser.node.TCommenttok;
import org.eclipse.wst.javascript.core.internal.jsparser.node.TIdentifier;
import org.eclipse.wst.javascript.core.internal.jsparser.node.TNumericLiteral;
import org.eclipse.wst.javascript.core.internal.jsparser.node.TPunctuator1;
import org.eclipse.wst.javascript.core.internal.jsparser.node.TStringLiteral;
import org.eclipse.wst.javascript.core.internal.jsparser.node.Token;

/**
 * Splits a JavaScript text into tokens whose texts join back into the text: blanks, comments
 * ("//" up to the line end, without the line break; "/*" up to its end or the end of the text),
 * string literals with their quotes (an unclosed one ends at the line end), identifiers
 * (keywords too), numbers and single punctuation characters. A regular expression is not a
 * token of its own: its "/" is a punctuator.
 */
public class Lexer implements ILexer {

	private final String text;

	private int pos;

	private int line = 1;

	public Lexer(String text) {
		this.text = text == null ? "" : text;
	}

	public Token next() {
		int start = pos;
		int startLine = line;
		int length = text.length();
		if (pos >= length) {
			return new EOF(start, startLine);
		}
		char c = text.charAt(pos);
		Token token;
		if (Character.isWhitespace(c)) {
			while (pos < length && Character.isWhitespace(text.charAt(pos))) {
				pos++;
			}
			token = new TBlank(text.substring(start, pos), start, startLine);
		} else if (c == '/' && pos + 1 < length && text.charAt(pos + 1) == '/') {
			while (pos < length && text.charAt(pos) != '\n' && text.charAt(pos) != '\r') {
				pos++;
			}
			token = new TCommenttok(text.substring(start, pos), start, startLine);
		} else if (c == '/' && pos + 1 < length && text.charAt(pos + 1) == '*') {
			int end = text.indexOf("*/", pos + 2);
			pos = end < 0 ? length : end + 2;
			token = new TCommenttok(text.substring(start, pos), start, startLine);
		} else if (c == '"' || c == '\'') {
			pos++;
			while (pos < length) {
				char d = text.charAt(pos);
				if (d == '\\' && pos + 1 < length && text.charAt(pos + 1) != '\n') {
					pos += 2;
				} else if (d == c) {
					pos++;
					break;
				} else if (d == '\n' || d == '\r') {
					break;
				} else {
					pos++;
				}
			}
			token = new TStringLiteral(text.substring(start, pos), start, startLine);
		} else if (Character.isJavaIdentifierStart(c)) {
			while (pos < length && Character.isJavaIdentifierPart(text.charAt(pos))) {
				pos++;
			}
			token = new TIdentifier(text.substring(start, pos), start, startLine);
		} else if (Character.isDigit(c) || (c == '.' && pos + 1 < length && Character.isDigit(text.charAt(pos + 1)))) {
			while (pos < length && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
				pos++;
			}
			token = new TNumericLiteral(text.substring(start, pos), start, startLine);
		} else {
			pos++;
			token = new TPunctuator1(text.substring(start, pos), start, startLine);
		}
		line += countLines(token.getText());
		return token;
	}

	private static int countLines(String s) {
		int n = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\n' || (c == '\r' && (i + 1 >= s.length() || s.charAt(i + 1) != '\n'))) {
				n++;
			}
		}
		return n;
	}
}
