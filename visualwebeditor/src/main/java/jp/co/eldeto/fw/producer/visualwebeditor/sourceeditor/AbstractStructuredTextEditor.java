package jp.co.eldeto.fw.producer.visualwebeditor.sourceeditor;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.wst.sse.ui.StructuredTextEditor;

/**
 * The source page of a visual page editor.
 */
public abstract class AbstractStructuredTextEditor extends StructuredTextEditor {

	public AbstractStructuredTextEditor() {
		super();
	}

	/**
	 * @return the offset where the selection in the source starts
	 */
	public int getStartIndexByHTML() {
		ITextSelection selection = getTextSelection();
		return (selection == null) ? 0 : selection.getOffset();
	}

	/**
	 * @return the offset where the selection in the source ends
	 */
	public int getEndIndexByHTML() {
		ITextSelection selection = getTextSelection();
		return (selection == null) ? 0 : selection.getOffset() + selection.getLength();
	}

	private ITextSelection getTextSelection() {
		if (getSelectionProvider() == null) {
			return null;
		}
		ISelection selection = getSelectionProvider().getSelection();
		return (selection instanceof ITextSelection) ? (ITextSelection) selection : null;
	}

	/**
	 * @return the edited file, or null when the input is not a file
	 */
	public IFile getFileInEditor() {
		IEditorInput input = getEditorInput();
		return (input instanceof IFileEditorInput) ? ((IFileEditorInput) input).getFile() : null;
	}
}
