/*
 * Makes the inherited token parser report a token as a keyword when the shared IM or custom word
 * lists hold it.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.highlight;

import jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.keyword.LanguageKeywords;

import org.eclipse.wst.javascript.ui.internal.common.preferences.ui.TokenParser;

public class IMScriptTokenParser extends TokenParser {

	public boolean isKeyword(String token){
		return LanguageKeywords.getInstance().isIMWord(token);
	}
}
