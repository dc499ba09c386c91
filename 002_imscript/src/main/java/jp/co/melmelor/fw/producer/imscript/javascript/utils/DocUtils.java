/*
 * Strips comments from JavaScript source by re-lexing it and concatenating the text of every token
 * except comment tokens. A comment token on a single line is kept only when isRegexp finds an
 * earlier '/' on the same line that opens a regular-expression literal still unclosed where the
 * comment begins, since the comment is then part of that literal.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.utils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import jp.co.melmelor.fw.producer.imscript.javascript.JavaScriptPlugin;

import org.eclipse.wst.javascript.core.internal.jsparser.lexer.ILexer;
import org.eclipse.wst.javascript.core.internal.jsparser.node.EOF;
import org.eclipse.wst.javascript.core.internal.jsparser.node.TBlank;
import org.eclipse.wst.javascript.core.internal.jsparser.node.TCommenttok;
import org.eclipse.wst.javascript.core.internal.jsparser.node.TPunctuator1;
import org.eclipse.wst.javascript.core.internal.jsparser.node.Token;
import org.eclipse.wst.javascript.ui.internal.common.LexerCacheForJavaScript;

public class DocUtils {

	/**
	 * コメントを削除したソースを取得します
	 * @param content
	 * @return
	 */
	public static String deleteComment(String content) {

		// The cache is keyed by the content and released in the finally block below; on a lexer
		// exception the error is logged and the text gathered so far is returned.
		LexerCacheForJavaScript cache = LexerCacheForJavaScript.getCache(
				content, content);
		ILexer parser = cache.getParser(0, true);
		List list = new ArrayList();
		Token token = null;

		StringBuffer buffer = new StringBuffer();
		try {
			while ((token = parser.next()) instanceof EOF == false) {
				// Every token, comments included, is recorded so that isRegexp can look back along
				// the current line.
				list.add(token);
				if (token instanceof TCommenttok) {
					String text = getTokenText(token, content);
					if (token.getContainsLineTerminator() || text.indexOf('\n') >= 0 || !isRegexp(list,content))
						continue;
				}

				buffer.append(token.getText());

			}
		} catch (Exception e) {
			JavaScriptPlugin.logError(e);
		} finally {
			LexerCacheForJavaScript.release(content);
		}

		String s = buffer.toString();
		return s;
	}


	private static String getTokenText(Token token, String contents) {
		return contents.substring(token.getLPOffset(), token.getEndLPOffset());
	}

	/**
	 * 直前のトークンと同じ行に正規表現リテラルの開始となる'/'があるかを判定します
	 * @param list
	 * @param content
	 * @return
	 */
	private static boolean isRegexp(List list, String content) {
		// The iterator starts before the last element, which is the comment just added, and walks
		// back until it reaches a token containing a newline, which is left out.
		ListIterator i = list.listIterator(list.size() - 1);
		List line = new LinkedList();
		do {
			if (!i.hasPrevious())
				break;
			Token t = (Token) i.previous();
			if (getTokenText(t, content).indexOf('\n') >= 0)
				break;
			line.add(0, t);
		} while (true);
		for (i = line.listIterator(); i.hasNext();) {
			Token tt = (Token) i.next();
			if ((tt instanceof TPunctuator1)
					&& getTokenText(tt, content).equals("/")) {
				// Stepping back puts the cursor just before the '/', which is where
				// isRegexp(ListIterator) expects it.
				i.previous();
				if (isRegexp(i))
					return true;
			}
		}

		return false;
	}

	private static boolean isRegexp(ListIterator i) {
		boolean result = false;
		int steps = 0;
		// Looks one token back, or two when the first is a blank without a line break; if the
		// token reached is a blank, or any punctuator except ')' or ']', the '/' counts as a regex
		// start, while after other tokens or at line start it does not.
		if (i.hasPrevious()) {
			Token t = (Token) i.previous();
			steps = 1;
			if ((t instanceof TBlank) && !t.getContainsLineTerminator()
					&& i.hasPrevious()) {
				t = (Token) i.previous();
				steps = 2;
			}
			if (t instanceof TBlank) {
				result = true;
			}
			if (t instanceof TPunctuator1)
				result = !isDivision((TPunctuator1) t);
		}
		// Moves forward steps+1 times, so the cursor ends just after the '/'.
		for (int j = 0; j <= steps; j++)
			i.next();

		if (result) {
			StringBuffer string = new StringBuffer();
			// An unescaped '/' later on the line closes the literal before the comment, so the
			// comment is real; reaching the line's end leaves the literal open.
			do {
				if (!i.hasNext())
					break;
				Token k = (Token) i.next();
				if (k.getText().equals("/")
						&& !string.toString().endsWith("\\"))
					return false;
				string.append(k.getText());
			} while (true);
		}
		return result;
	}

	private static final String[] IS_DIVISION = { ")", "]" };

	private static boolean isDivision(TPunctuator1 t1) {
		for (int j = 0; j < IS_DIVISION.length; j++) {
			if (IS_DIVISION[j].equals(t1.getText()))
				return true;
		}
		return false;
	}
}
