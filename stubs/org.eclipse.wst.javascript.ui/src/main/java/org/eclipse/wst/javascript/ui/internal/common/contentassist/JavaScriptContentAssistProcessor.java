/*
 * Stand-in for the old WST JavaScript UI (org.eclipse.wst.javascript.ui), which is not served
 * anywhere: only the members this project calls.
 */
package org.eclipse.wst.javascript.ui.internal.common.contentassist;


import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.jface.text.contentassist.IContextInformationValidator;
import org.eclipse.wst.javascript.core.internal.jsparser.lexer.Lexer;
import org.eclipse.wst.javascript.core.internal.jsparser.node.EOF;
import org.eclipse.wst.javascript.core.internal.jsparser.node.TCommenttok;
import org.eclipse.wst.javascript.core.internal.jsparser.node.Token;
import org.w3c.dom.Node;

/**
 * Content assist for scripts: finds the expression typed before the caret.
 */
public class JavaScriptContentAssistProcessor implements IContentAssistProcessor {

	/** How far back the expression before the caret is looked for. */
	private static final int MAX_BACK = 100;

	public ICompletionProposal[] computeCompletionProposals(ITextViewer viewer, int offset) {
		return null;
	}

	public IContextInformation[] computeContextInformation(ITextViewer viewer, int offset) {
		return null;
	}

	public char[] getCompletionProposalAutoActivationCharacters() {
		return null;
	}

	public char[] getContextInformationAutoActivationCharacters() {
		return null;
	}

	public String getErrorMessage() {
		return null;
	}

	public IContextInformationValidator getContextInformationValidator() {
		return null;
	}

	/**
	 * The expression before the caret: inside a comment the comment up to the caret, otherwise
	 * identifiers, dots and balanced () / [] groups (strings inside them included) scanned back
	 * from the caret. Null when the brackets do not balance.
	 */
	protected String getExistingString(ITextViewer viewer, int offset, Node node) {
		IDocument document = viewer.getDocument();
		String before;
		try {
			before = document.get(0, offset);
		} catch (BadLocationException e) {
			return null;
		}
		Token last = null;
		try {
			Lexer lexer = new Lexer(before);
			for (Token token = lexer.next(); !(token instanceof EOF); token = lexer.next()) {
				last = token;
			}
		} catch (Exception e) {
			return null;
		}
		if (last instanceof TCommenttok && last.getEndLPOffset() == offset
				&& (last.getText().startsWith("//") || !last.getText().endsWith("*/"))) {
			return last.getText();
		}
		int limit = Math.max(0, offset - MAX_BACK);
		int depth = 0;
		int i = offset - 1;
		for (; i >= limit; i--) {
			char c = before.charAt(i);
			if (c == ')' || c == ']') {
				depth++;
			} else if (c == '(' || c == '[') {
				if (depth == 0) {
					break;
				}
				depth--;
			} else if (depth > 0 && (c == '"' || c == '\'')) {
				int open = before.lastIndexOf(c, i - 1);
				if (open < limit) {
					return null;
				}
				i = open;
			} else if (depth == 0 && !Character.isJavaIdentifierPart(c) && c != '.') {
				break;
			}
		}
		if (depth != 0) {
			return null;
		}
		return before.substring(i + 1);
	}

	/**
	 * The first index from pos of either character, or -1.
	 */
	public static int strNextPos(String string, int pos, char c1, char c2) {
		int i1 = string.indexOf(c1, pos);
		int i2 = string.indexOf(c2, pos);
		if (i1 < 0) {
			return i2;
		}
		if (i2 < 0) {
			return i1;
		}
		return Math.min(i1, i2);
	}
}
