/*
 * A completion proposal that replaces a fixed range of the document with its text, then places the
 * caret at an offset measured from the start of that range. All values are fixed at construction.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.api;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;

/**
 * 補完候補：指定範囲を候補文字列で置き換え、カーソルを指定位置に置く
 */
class CustomCompletionProposal implements ICompletionProposal {
	private final String replacementString;
	private final int replacementOffset;
	private final int replacementLength;
	private final int cursorPosition;
	private final Image image;
	private final String displayString;
	private final IContextInformation contextInformation;
	private final String additionalProposalInfo;

	CustomCompletionProposal(String replacementString, int replacementOffset, int replacementLength,
			int cursorPosition, Image image, String displayString, IContextInformation contextInformation,
			String additionalProposalInfo) {
		this.replacementString = replacementString;
		this.replacementOffset = replacementOffset;
		this.replacementLength = replacementLength;
		this.cursorPosition = cursorPosition;
		this.image = image;
		this.displayString = displayString;
		this.contextInformation = contextInformation;
		this.additionalProposalInfo = additionalProposalInfo;
	}

	public void apply(IDocument document) {
		try {
			// If the range no longer fits the document, the exception is swallowed and the
			// document stays unchanged.
			document.replace(replacementOffset, replacementLength, replacementString);
		} catch (BadLocationException e) {
			// the document changed under the proposal: nothing is inserted
		}
	}

	public Point getSelection(IDocument document) {
		// Gives a zero-length selection at the caret: with offset 10 and cursorPosition 4, the
		// caret lands at 14.
		return new Point(replacementOffset + cursorPosition, 0);
	}

	public String getAdditionalProposalInfo() {
		return additionalProposalInfo;
	}

	public String getDisplayString() {
		// Without a display string, the popup shows the replacement text itself.
		return displayString == null ? replacementString : displayString;
	}

	public Image getImage() {
		return image;
	}

	public IContextInformation getContextInformation() {
		return contextInformation;
	}
}
