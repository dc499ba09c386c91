/*
 * Strips comments from JavaScript source by running the WST JavaScript lexer over it and joining
 * the text of every token that is not a comment token, so everything else, including whitespace
 * tokens, is kept as lexed.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.api;

import java.util.ArrayList;
import java.util.List;

import jp.co.melmelor.fw.producer.imscript.javascript.JavaScriptPlugin;

import org.eclipse.wst.javascript.core.internal.jsparser.lexer.ILexer;
import org.eclipse.wst.javascript.core.internal.jsparser.node.EOF;
import org.eclipse.wst.javascript.core.internal.jsparser.node.TCommenttok;
import org.eclipse.wst.javascript.core.internal.jsparser.node.Token;
import org.eclipse.wst.javascript.ui.internal.common.LexerCacheForJavaScript;

public class DocumentUtil {

	public static String removeComment(String doc) {
		
		// The cache entry is keyed by the source string and is released in the finally block, even
		// when lexing throws.
		LexerCacheForJavaScript cache = LexerCacheForJavaScript.getCache(doc,doc);
		ILexer parser = cache.getParser(0, true);		
		List list = new ArrayList();
		StringBuffer buffer = new StringBuffer();
		Token token = null;		
		try {
			while(!((token = parser.next()) instanceof EOF)) {
				list.add(token);
				if(!(token instanceof TCommenttok)) {
					buffer.append(token.getText());
				}
			}
		}  
		catch(Exception e) {
			// On a lexer error, the text collected up to that token is still returned.
			JavaScriptPlugin.logError(e);
		}	
		finally {
			LexerCacheForJavaScript.release(doc);
		}
		String s = buffer.toString();
		return s;
	}
}
