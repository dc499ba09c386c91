package jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.format;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.melmelor.fw.producer.imscript.javascript.JavaScriptPlugin;

import org.eclipse.core.runtime.Preferences;
import org.eclipse.wst.javascript.core.internal.jsparser.lexer.ILexer;
import org.eclipse.wst.javascript.core.internal.jsparser.node.EOF;
import org.eclipse.wst.javascript.core.internal.jsparser.node.TBlank;
import org.eclipse.wst.javascript.core.internal.jsparser.node.TCommenttok;
import org.eclipse.wst.javascript.core.internal.jsparser.node.TPunctuator1;
import org.eclipse.wst.javascript.core.internal.jsparser.node.TStringLiteral;
import org.eclipse.wst.javascript.core.internal.jsparser.node.Token;
import org.eclipse.wst.javascript.ui.internal.common.LexerCacheForJavaScript;
import org.eclipse.wst.javascript.ui.internal.editor.JSEditorPlugin;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Script;

/**
 * javascriptのformatter用ユーティリティ
 */
public final class FormatterUtil {

	/** ディビジョン */
	private static final String[] IS_DIVISION = { ")", "]" };
	/** コメント保护用文字 */
	private static final String singleCommentString = "me_singleline_comment";
	/** コメント保护用文字 */
	private static final String multiCommentString = "me_multiline_comment";
	/** 文字列保护用文字列 */
	private static final String defineString = "define_string";
	/** 文字保护用文字 */
	private static final String defineChar = "define_char";

	/**
	 * コードをフォーマット
	 * 
	 * @param content
	 *            対象文字列
	 * @param sourceName
	 *            ソース名
	 * @return フォーマット後文字列
	 * @throws JSFormattingException
	 *             JS例外
	 */
	public static String format(String content, String sourceName) throws JSFormattingException {
		// The TreeMap keeps the comment keys sorted, so restoreComments replaces them in key
		// order.
		Map commentsMap = new TreeMap();
		Map defineStringsMap = new HashMap();
		Context cx = Context.enter();
		String s = "";
		try {
			String processed = FormatterUtil.preComments(content, commentsMap);
			processed = FormatterUtil.preString(processed, defineStringsMap);
			Script script = cx.compileString(processed, sourceName, 1, null);
			String formatted = cx.decompileScript(script, 0);
			// Strings are restored before comments, so comment text that looks like a string
			// placeholder is not replaced.
			s = FormatterUtil.postString(defineStringsMap, formatted);
			s = FormatterUtil.postComments(commentsMap, s);
		} catch (RhinoException e) {
			s = content;
			throw new JSFormattingException(e);
		} finally {
			Context.exit();
		}
		// Only one leading and one trailing newline are dropped, e.g. "\nf();\n" becomes "f();".
		if (s.startsWith("\n")) {
			s = s.substring(1);
		}
		if (s.endsWith("\n")) {
			s = s.substring(0, (s.length() - 1));
		}
		return s;
	}

	/**
	 * 字列を取得
	 * 
	 * @param token
	 *            token
	 * @param contents
	 *            対象文字列
	 * @return 字列
	 */
	private static String getTokenText(Token token, String contents) {
		// Slices the original text by the token's offsets, so the result is exactly the source
		// characters the token covers, which the saved comments and strings must keep.
		return contents.substring(token.getLPOffset(), token.getEndLPOffset());
	}

	/**
	 * ディビジョンかチェック
	 * 
	 * @param punctuator
	 *            punctuator 1
	 * @return ディビジョンの場合はtrue
	 */
	private static boolean isDivision(TPunctuator1 punctuator) {
		// Only ")" and "]" count here: a slash after them follows a finished operand, so it is
		// read as division, not as the start of a regex.
		for (int j = 0; j < IS_DIVISION.length; j++) {
			if (FormatterUtil.IS_DIVISION[j].equals(punctuator.getText())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 正規表現かチェック
	 * 
	 * @param list
	 *            tokens token類
	 * @param content
	 *            actual contents
	 * @return 正規表現の場合はtrue
	 */
	private static boolean isRegexp(List list, String content) {
		// Starts before the last element, the token just lexed, and walks back until a token holds
		// a newline, collecting the rest of the current line in order.
		ListIterator i = list.listIterator(list.size() - 1);
		List line = new LinkedList();
		while (i.hasPrevious()) {
			Token t = (Token) i.previous();
			if (FormatterUtil.getTokenText(t, content).indexOf('\n') >= 0) {
				break;
			}
			line.add(0, t);
		}
		for (ListIterator iterator = line.listIterator(); iterator.hasNext(); ) {
			Token tt = (Token) iterator.next();
			if (tt instanceof TPunctuator1
					&& FormatterUtil.getTokenText(tt, content).equals("/")) {
				// Steps back so the iterator sits just before the "/", the position the other
				// isRegexp expects.
				iterator.previous();
				if (FormatterUtil.isRegexp(iterator)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 正規表現かチェック
	 * 
	 * @param i
	 *            list iterator
	 * @return 正規表現の場合はtrue
	 */
	private static boolean isRegexp(ListIterator i) {
		boolean result = false;
		int steps = 0;
		// Looks at the token before the "/", skipping one blank with no line break. A blank there,
		// or a punctuator other than ")" or "]", marks a regex start; anything else means
		// division. In "a = b / c" the blank is skipped and "b" is found, so the result is false.
		if (i.hasPrevious()) {
			Token t = (Token) i.previous();
			steps = 1;
			if ((t instanceof TBlank) && !t.getContainsLineTerminator() && i.hasPrevious()) {
				t = (Token) i.previous();
				steps = 2;
			}
			if ((t instanceof TBlank)) {
				result = true;
			}
			if (t instanceof TPunctuator1) {
				result = !FormatterUtil.isDivision((TPunctuator1) t);
			}
		}
		// Moves forward steps + 1 times: steps undoes the look-back and the extra move passes the
		// "/", leaving the iterator just after it.
		for (int j = 0; j <= steps; j++) {
			i.next();
		}
		// Once a regex opens, a later "/" not preceded by a backslash closes it before the tested
		// token, giving false. Reaching the end of the line's tokens with no closing slash means
		// that token lies inside the regex.
		if (result) {
			StringBuffer string = new StringBuffer();
			while (i.hasNext()) {
				Token k = (Token) i.next();
				if (k.getText().equals("/") && !(string.toString().endsWith("\\"))) {
					return false;
				}
				string.append(k.getText());
			}
		}
		return result;
	}

	/**
	 * コメントを保护用文字列に変換
	 * 
	 * @param content
	 *            変換対象文字列
	 * @param comments
	 *            コメント
	 * @return コメントを除いた後の文字列
	 */
	private static String preComments(String content, Map comments) {
		// The lexer comes from a cache keyed by the text; the release in the finally block pairs
		// with this getCache for the same text.
		LexerCacheForJavaScript cache = LexerCacheForJavaScript
				.getCache(content, content);
		ILexer parser = cache.getParser(0, true);


		List list = new ArrayList();
		StringBuffer buffer = new StringBuffer();
		// Numbers start above any like-named identifier already in the source that is followed by
		// a non-letter, so a key does not clash with existing code.
		int singleNo = getSingleCommentStartNo(content);
		int multiNo = getMultiCommentStartNo(content);
		// The 10000 floor keeps numbers five digits wide while under 100000, so no key is the
		// start of another and a replaceAll on one cannot hit another.
		if (singleNo < 10000) {
			singleNo = 10000;
		}
		if (multiNo < 10000) {
			multiNo = 10000;
		}
		Token token = null;
		try {
			while (!((token = parser.next()) instanceof EOF)) {
				list.add(token);
				if (token instanceof TCommenttok) {
					String text = FormatterUtil.getTokenText(token, content);
					// A comment is swapped out if it spans lines or is not inside a regex literal
					// on its line; a comment-looking piece within a regex stays as ordinary text.
					if (token.getContainsLineTerminator() || text.indexOf('\n') >= 0
							|| !FormatterUtil.isRegexp(list, content)) {
						if (text.startsWith("//")) {
							String txt = text;
							String key = singleCommentString + singleNo++;
							comments.put(key, txt);
							buffer.append(key + "();");	
							continue;
						} else {
							String key = multiCommentString + multiNo++;
							comments.put(key, text);
							buffer.append(key + "()");
							continue;
						}
					}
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

	/**
	 * コメントを復元
	 * 
	 * @param comments
	 *            退避したコメント
	 * @param formatted
	 *            フォーマットした文字列
	 * @return コメントした文字列
	 */
	private static String postComments(Map comments, String formatted) {
		LexerCacheForJavaScript cache = LexerCacheForJavaScript.getCache(formatted, formatted);
		String result = formatted;
		try {
			ILexer parser = cache.getParser(0, true);
			// indentationの文字を取得
			String indentation = getIndentationFromPreferences();
			StringBuffer indented = new StringBuffer();
			for (Token token = parser.next(); !((token) instanceof EOF); token = parser.next()) {
				if (token instanceof TBlank) {
					indented.append(token.getText().replaceAll("    ", indentation));
				} else {
					indented.append(token.getText());
				}
			}
			result = indented.toString();
		} catch (Exception e) {
			JavaScriptPlugin.logError(e);
		} finally {
			LexerCacheForJavaScript.release(formatted);
		}
		// Comments go back only after reindenting, so their inner whitespace is never touched by
		// the four-space replacement.
		return FormatterUtil.restoreComments(comments, result);
	}

	/**
	 * 設定からインデント文字列を取得
	 * 
	 * @return indent文字列
	 */
	private static String getIndentationFromPreferences() {
		// An empty indentationChar counts as "tab"; any other value means spaces, indentationSize
		// of them, with 0 raised to 1. "space" with size 4 gives four spaces.
		Preferences pluginPreferences = JSEditorPlugin.getDefault().getPluginPreferences();
		String s = pluginPreferences.getString("indentationChar");
		if (s.equals("")) {
			s = "tab";
		}
		if ("tab".equals(s)) {
			return "\t";
		}
		int size = pluginPreferences.getInt("indentationSize");
		if (size == 0) {
			size = 1;
		}
		StringBuffer indentation = new StringBuffer();
		for (int i = 0; i < size; i++) {
			indentation.append(' ');
		}
		return indentation.toString();
	}

	/**
	 * コメントを復元
	 * 
	 * @param comments
	 *            退避したコメント
	 * @param formatted
	 *            フォーマットした文字列
	 * @return コメントした文字列
	 */
	private static String restoreComments(Map comments, String formatted) {
		// formatMultiComment rewrites the map values in place before this loop reads them.
		FormatterUtil.formatMultiComment(comments, formatted);
		for (Iterator i = comments.keySet().iterator(); i.hasNext(); ) {
			String key = (String) i.next();
			// quoteReplacement makes any "$" and "\" in the comment literal in the replacement.
			formatted = formatted.replaceAll(key + "\\(\\);",  Matcher.quoteReplacement((String) comments.get(key)));
		}
		return formatted;
	}

	/**
	 * 复数行のコメントをフォーマット
	 * 
	 * @param comments
	 *            退避したコメント
	 * @param formatted
	 *            フォーマットした文字列
	 */
	private static void formatMultiComment(Map comments, String formatted) {
		LexerCacheForJavaScript cache = LexerCacheForJavaScript.getCache(formatted, formatted); 
		for (Iterator i = comments.keySet().iterator(); i.hasNext(); ) {
			String key = (String) i.next();
			String comment = (String) comments.get(key);
			if (key.startsWith(FormatterUtil.multiCommentString)) {
				try {
					TBlank blank = null;
					ILexer parser = cache.getParser(0, true);
					for (Token token = parser.next(); !(token instanceof EOF); token = parser.next()) {
						if ((token instanceof TBlank)) {
							blank = (TBlank) token;
							continue;
						} 
						// If no whitespace token comes before the key, the comment keeps its saved
						// text.
						if (blank != null && token.getText().equals(key)) {
							comment = comment.replaceAll("\\n\\s*", blank.getText() + " ");
							comment = "/*" + comment.substring(2).trim();
							break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					LexerCacheForJavaScript.release(formatted);
				}
			} else {
				// Single-line comments become "// " plus the trimmed text, e.g. "//  note " turns
				// into "// note".
				comment = "// " + comment.substring(2).trim();
			}
			comments.put(key, comment);
		}
	}

	/**
	 * シングルコメント保护用番号の開始値を取得
	 * 
	 * @param doc 文字列
	 * @return 開始位置
	 */
	private static int getSingleCommentStartNo(String doc) {
		// Returns one more than the largest number after the prefix at a word boundary and before
		// a non-letter: me_singleline_comment10007( gives 10008, and no match gives 1.
		int result = 0;
		String regx = "\\b" + singleCommentString + "([0-9]+)[^a-zA-Z]";
		Pattern p = Pattern.compile(regx);
		Matcher m = p.matcher(doc);
		while (m.find()) {
			int no = Integer.parseInt(m.group(1));
			result = Math.max(no, result);
		}
		return result + 1;
	}

	/**
	 * マルチコメント保护用番号の開始値を取得
	 * 
	 * @param doc 文字列
	 * @return 開始位置
	 */
	private static int getMultiCommentStartNo(String doc) {
		int result = 0;
		// Same search as for single-line keys, over the multi-line prefix.
		String regx = "\\b" + multiCommentString + "([0-9]+)[^a-zA-Z]";
		Pattern p = Pattern.compile(regx);
		Matcher m = p.matcher(doc);
		while (m.find()) {
			int no = Integer.parseInt(m.group(1));
			result = Math.max(no, result);
		}
		return result + 1;
	}

	/**
	 * 文字列リテラルを保护用文字に変換
	 * 
	 * @param content
	 *            変換対象文字列
	 * @param defineStringMap
	 *            文字列リテラルの保护用文字の一覧リスト
	 * @return 文字列リテラルを除いた文字列
	 */
	private static String preString(String content, Map defineStringMap) {
		LexerCacheForJavaScript cache = LexerCacheForJavaScript.getCache(content, content);
		ILexer parser = cache.getParser(0, true);

		List list = new ArrayList();
		StringBuffer buffer = new StringBuffer();
		// The start number comes from quoted occurrences of the prefix and is floored to 10000 as
		// for comments.
		int stringNo = getDefineStringStartNo(content, defineString);
		if (stringNo < 10000) {
			stringNo = 10000;
		}
		Token token = null;
		try {
			while (!((token = parser.next()) instanceof EOF)) {
				list.add(token);
				if (token instanceof TStringLiteral) {
					String text = FormatterUtil.getTokenText(token, content);
					// A one-line literal inside a regex on its line is copied as is; any other
					// literal becomes a bare identifier, e.g. "abc" turns into define_string10000.
					if (!token.getContainsLineTerminator()
							&& text.indexOf('\n') < 0
							&& FormatterUtil.isRegexp(list, content)) {
						buffer.append(token.getText());
						continue;
					}
					String key = defineString + stringNo++;
					defineStringMap.put(key, text);
					buffer.append(key);
				} else {
					buffer.append(token.getText());
				}
			}
		} catch (Exception e) {
			JavaScriptPlugin.logError(e);
		} finally {
			LexerCacheForJavaScript.release(content);
		}
		String s = buffer.toString();
		return s;
	}

	/**
	 * 定型文字列の開始位置を取得
	 * 
	 * @param doc 文字列
	 * @param defineString defineString
	 * @return 開始位置
	 */
	private static int getDefineStringStartNo(String doc, String defineString) {
		int result = 0;
		// Scans for the prefix and digits inside double quotes, then single quotes, returning the
		// larger maximum plus one; no match gives 1.
		String regx = "\"" + defineString + "([0-9]+)[^a-zA-Z]\"";
		Pattern p = Pattern.compile(regx);
		Matcher m = p.matcher(doc);
		while (m.find()) {
			int no = Integer.parseInt(m.group(1));
			result = Math.max(no, result);
		}
		regx = "\'" + defineString + "([0-9]+)[^a-zA-Z]'";
		p = Pattern.compile(regx);
		m = p.matcher(doc);
		while (m.find()) {
			int no = Integer.parseInt(m.group(1));
			result = Math.max(no, result);
		}
		return result + 1;
	}

	/**
	 * 文字列を復元
	 * 
	 * @param defineCharsMap
	 *            保护用文字のリスト
	 * @param formatted
	 *            フォーマット後文字列
	 * @return 復元した文字列
	 */
	private static String postString(Map defineCharsMap, String formatted) {
		for (Iterator i = defineCharsMap.keySet().iterator(); i.hasNext(); ) {
			String key = (String) i.next();
			String value = (String) defineCharsMap.get(key);
			// Keys hold only letters, underscores and digits, so each is its own regex;
			// quoteReplacement keeps any "$" and "\" of the literal as written.
			formatted = formatted.replaceAll(key, Matcher.quoteReplacement(value));
		}
		return formatted;
	}
}
