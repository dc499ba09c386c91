/*
 * Stand-in for the old WST JavaScript UI (org.eclipse.wst.javascript.ui), which is not served
 * anywhere: only the members this project calls.
 */
package org.eclipse.wst.javascript.ui.internal.common;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.eclipse.wst.javascript.core.internal.jsparser.lexer.ILexer;
import org.eclipse.wst.javascript.core.internal.jsparser.lexer.Lexer;
import org.mozilla.javascript.CompilerEnvirons;
import org.mozilla.javascript.ErrorReporter;
import org.mozilla.javascript.EvaluatorException;
import org.mozilla.javascript.Parser;
import org.mozilla.javascript.ast.AstNode;
import org.mozilla.javascript.ast.AstRoot;
import org.mozilla.javascript.ast.FunctionNode;
import org.mozilla.javascript.ast.Name;
import org.mozilla.javascript.ast.VariableDeclaration;
import org.mozilla.javascript.ast.VariableInitializer;

/**
 * A text kept under a key, from which lexers and the declared functions and variables are had.
 * An entry stays until it is released.
 */
public class LexerCacheForJavaScript {

	private static final Map CACHE = new Hashtable();

	private final String text;

	private LexerCacheForJavaScript(String text) {
		this.text = text == null ? "" : text;
	}

	/**
	 * Returns the entry of the key; the text is used only when the key has no entry yet.
	 */
	public static LexerCacheForJavaScript getCache(Object key, String text) {
		synchronized (CACHE) {
			LexerCacheForJavaScript cache = (LexerCacheForJavaScript) CACHE.get(key);
			if (cache == null) {
				cache = new LexerCacheForJavaScript(text);
				CACHE.put(key, cache);
			}
			return cache;
		}
	}

	public static void release(Object key) {
		CACHE.remove(key);
	}

	/**
	 * A new lexer over the text from the given offset.
	 */
	public ILexer getParser(int offset, boolean unused) {
		return new Lexer(text.substring(Math.min(offset, text.length())));
	}

	/**
	 * The functions and variables declared outside any function, in text order (see
	 * ContentElement). A text Rhino cannot parse gives what was found before the error.
	 */
	public List parseForFunctionsNVariables() {
		final List result = new ArrayList();
		CompilerEnvirons env = new CompilerEnvirons();
		env.setRecordingComments(true);
		env.setRecordingLocalJsDocComments(true);
		env.setIdeMode(true);
		env.setRecoverFromErrors(true);
		env.setErrorReporter(new ErrorReporter() {
			public void warning(String message, String sourceName, int line, String lineSource, int lineOffset) {
			}

			public void error(String message, String sourceName, int line, String lineSource, int lineOffset) {
			}

			public EvaluatorException runtimeError(String message, String sourceName, int line, String lineSource,
					int lineOffset) {
				return new EvaluatorException(message, sourceName, line, lineSource, lineOffset);
			}
		});
		AstRoot root;
		try {
			root = new Parser(env).parse(text, null, 1);
		} catch (EvaluatorException e) {
			return result;
		}
		root.visit(node -> {
			if (node instanceof FunctionNode) {
				FunctionNode function = (FunctionNode) node;
				if (function.getFunctionName() != null && function.getEnclosingFunction() == null) {
					result.add(new JSContentElementImpl(ContentElement.FUNCTION, function.getName(),
							function.getAbsolutePosition(), function.getLength()));
				}
				return false;
			}
			if (node instanceof VariableDeclaration) {
				List variables = ((VariableDeclaration) node).getVariables();
				for (int i = 0; i < variables.size(); i++) {
					AstNode target = ((VariableInitializer) variables.get(i)).getTarget();
					if (target instanceof Name) {
						result.add(new JSContentElementImpl(ContentElement.VARIABLE, ((Name) target).getIdentifier(),
								target.getAbsolutePosition(), target.getLength()));
					}
				}
			}
			return true;
		});
		return result;
	}
}
