/*
 * Lists the functions and variables declared in a document or a plain string by parsing it through
 * the shared JavaScript lexer cache, keyed by the text itself. The cache entry is released in
 * finally, even when parsing fails.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.syntax.validation;

import java.util.List;

import org.eclipse.jface.text.IDocument;
import org.eclipse.wst.javascript.ui.internal.common.LexerCacheForJavaScript;
import org.eclipse.wst.javascript.ui.internal.editor.ContentElementProvider;

/**
 * ドキュメント（または文字列）で宣言された関数・変数を取得します。
 */
public class JSContentElementProvider implements ContentElementProvider {

	public List getContentElements(Object inputElement) {
		String text = inputElement instanceof IDocument ? ((IDocument) inputElement).get() : (String) inputElement;
		try {
			return LexerCacheForJavaScript.getCache(text, text).parseForFunctionsNVariables();
		} finally {
			LexerCacheForJavaScript.release(text);
		}
	}
}
