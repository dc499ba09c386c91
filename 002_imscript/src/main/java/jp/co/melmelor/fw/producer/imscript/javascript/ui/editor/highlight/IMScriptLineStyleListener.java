/*
 * Colours IM-Script text line by line. The whole widget text is lexed into tokens, each token is
 * mapped to a preference colour key, and the part of each coloured token that falls on the
 * requested line becomes a style range. Tokens are cached with the text they came from and rebuilt
 * only when that text changes; colours are cached by RGB value.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.highlight;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.melmelor.fw.producer.imscript.javascript.JavaScriptPlugin;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.PreferenceConstants;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.swt.custom.LineStyleEvent;
import org.eclipse.swt.custom.LineStyleListener;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.wst.javascript.core.internal.jsparser.lexer.Lexer;
import org.eclipse.wst.javascript.core.internal.jsparser.node.EOF;
import org.eclipse.wst.javascript.core.internal.jsparser.node.TCommenttok;
import org.eclipse.wst.javascript.core.internal.jsparser.node.TIdentifier;
import org.eclipse.wst.javascript.core.internal.jsparser.node.TNumericLiteral;
import org.eclipse.wst.javascript.core.internal.jsparser.node.TStringLiteral;
import org.eclipse.wst.javascript.core.internal.jsparser.node.Token;

/**
 * スクリプトエディタの色付け：コメント、文字列、JavaScriptキーワード、IMワード、定数を
 * プリファレンスの色で表示します。
 */
public class IMScriptLineStyleListener implements LineStyleListener {

	/** trueのとき、色付けしたトークンを標準出力に書き出します。 */
	public static boolean DEBUG = false;

	/** 定数として色付けする語 */
	private static final String[] CONSTANTS = { "true", "false", "null", "undefined" };

	/**
	 * Decides which identifiers are IM words and which are JavaScript keywords.
	 */
	private final IMScriptTokenParser parser = new IMScriptTokenParser();

	/**
	 * Maps each RGB value to the Color made for it, so one value makes one Color.
	 */
	private final Map colors = new HashMap();

	/** 前回解析したテキスト */
	private String text;

	/** 前回解析したトークン */
	private List tokens;

	public void lineGetStyle(LineStyleEvent event) {
		String content = ((StyledText) event.widget).getText();
		// Every line of an unchanged text reuses the same token list; an edit anywhere re-lexes
		// the whole text.
		if (!content.equals(text)) {
			tokens = tokenize(content);
			text = content;
		}
		int lineStart = event.lineOffset;
		int lineEnd = lineStart + event.lineText.length();
		List styles = new ArrayList();
		for (int i = 0; i < tokens.size(); i++) {
			Token token = (Token) tokens.get(i);
			// Skips tokens ending at or before the line and stops at the first token starting at
			// or after the line's end. This relies on tokens coming in document order.
			if (token.getEndLPOffset() <= lineStart) {
				continue;
			}
			if (token.getLPOffset() >= lineEnd) {
				break;
			}
			String key = getColorKey(token);
			if (key == null) {
				continue;
			}
			// Clips multi-line tokens to the line: a comment from 15 to 25 on a line from 20 to 30
			// gives a range at 20 of length 5.
			int start = Math.max(token.getLPOffset(), lineStart);
			int end = Math.min(token.getEndLPOffset(), lineEnd);
			styles.add(new StyleRange(start, end - start, getColor(key), null));
			if (DEBUG) {
				System.out.println(key + ": " + token.getText());
			}
		}
		event.styles = (StyleRange[]) styles.toArray(new StyleRange[styles.size()]);
	}

	/**
	 * The colour key of a token, or null for the default colour.
	 */
	private String getColorKey(Token token) {
		String word = token.getText();
		if (token instanceof TCommenttok) {
			return word.startsWith("//") ? PreferenceConstants.P_SINGLE_LINE_COMMENT_COLOR
					: PreferenceConstants.P_MULTI_LINE_COMMENT_COLOR;
		}
		if (token instanceof TStringLiteral) {
			return PreferenceConstants.P_STRING_COLOR;
		}
		if (token instanceof TNumericLiteral) {
			return PreferenceConstants.P_CONSTANT_COLOR;
		}
		if (token instanceof TIdentifier) {
			// IM words are checked before JavaScript keywords, so a word in both sets gets the IM
			// word colour.
			if (parser.isKeyword(word)) {
				return PreferenceConstants.P_WORD_COLOR;
			}
			if (parser.isJavaScriptKeyword(word)) {
				return PreferenceConstants.P_KEYWORD_COLOR;
			}
			for (int i = 0; i < CONSTANTS.length; i++) {
				if (CONSTANTS[i].equals(word)) {
					return PreferenceConstants.P_CONSTANT_COLOR;
				}
			}
		}
		return null;
	}

	private Color getColor(String key) {
		IPreferenceStore store = JavaScriptPlugin.getDefault().getPreferenceStore();
		// The colour is read from the store on each call, so a preference change takes effect on
		// the next redraw.
		RGB rgb = PreferenceConverter.getColor(store, key);
		Color color = (Color) colors.get(rgb);
		if (color == null) {
			color = new Color(rgb);
			colors.put(rgb, color);
		}
		return color;
	}

	private static List tokenize(String content) {
		List result = new ArrayList();
		Lexer lexer = new Lexer(content);
		// The EOF token ends the loop and is not stored.
		for (Token token = lexer.next(); !(token instanceof EOF); token = lexer.next()) {
			result.add(token);
		}
		return result;
	}
}
