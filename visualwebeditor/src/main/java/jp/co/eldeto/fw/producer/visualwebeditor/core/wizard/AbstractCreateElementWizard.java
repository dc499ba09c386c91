package jp.co.eldeto.fw.producer.visualwebeditor.core.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IFileEditorInput;

/**
 * A wizard that creates an element in the page editor: in the source editor as text, or in the
 * design view through the browser.
 */
public abstract class AbstractCreateElementWizard extends Wizard {

	/** The marker the design view puts in front of a bound (variable) attribute value. */
	private static final String VARIABLE_MARKER = "%="; //$NON-NLS-1$

	/** The manager of the page editor the element goes into. */
	private final AbstractVisualWebEditorManager manager;

	/**
	 * @param manager the manager of the page editor
	 */
	public AbstractCreateElementWizard(AbstractVisualWebEditorManager manager) {
		super();
		this.manager = manager;
	}

	/**
	 * @return the manager of the page editor
	 */
	public AbstractVisualWebEditorManager getManager() {
		return manager;
	}

	/**
	 * @return true when the page editor shows its source page
	 */
	public boolean isSourceEditor() {
		return AbstractCreateElementAction.isSourceEditor(manager);
	}

	/**
	 * @return whether the source is written from the design view after an insertion
	 */
	public boolean isNeedDesignToSource() {
		return true;
	}

	/**
	 * @return the browser of the design view
	 */
	public WebBrowser getBrowser() {
		return manager.getDesigner().getBrowser();
	}

	/**
	 * @return the file of the page editor, or null
	 */
	public IFile getProject() {
		if (manager.getSourceEditor() != null && manager.getSourceEditor().getEditorInput() instanceof IFileEditorInput) {
			return ((IFileEditorInput) manager.getSourceEditor().getEditorInput()).getFile();
		}
		return null;
	}

	/**
	 * Prefix of an attribute value of the design view: a bound value gets the variable marker.
	 * 
	 * @param isDatabindVar whether the value is a bound variable
	 * @return the prefix
	 */
	public String getVariableIndetify(boolean isDatabindVar) {
		return isDatabindVar ? VARIABLE_MARKER : ""; //$NON-NLS-1$
	}

	/**
	 * An attribute of the source: a constant is quoted, a bound variable is written bare.
	 * 
	 * @param attribute the attribute name
	 * @param isDatabindVar whether the value is a bound variable
	 * @param value the value
	 * @return the attribute with its leading space, e.g. <code> name="n"</code> or
	 *         <code> name=n</code>
	 */
	public String getVariableIndetifyForSource(String attribute, boolean isDatabindVar, String value) {
		if (isDatabindVar) {
			return " " + attribute + "=" + value; //$NON-NLS-1$ //$NON-NLS-2$
		}
		return " " + attribute + "=\"" + value + "\""; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * @return the text selected in the source editor
	 */
	public String getSelectedStringInSourceEditor() {
		ITextSelection selection = (ITextSelection) manager.getSourceEditor().getSelectionProvider().getSelection();
		return (selection.getText() == null) ? "" : selection.getText(); //$NON-NLS-1$
	}

	/**
	 * @return the text selected in the design view; the design view's browser is a stand-in
	 *         without a selection
	 */
	public String getSelectedStringInDesigner() {
		return ""; //$NON-NLS-1$
	}

	/**
	 * Inserts the element; wizards that do the work in {@link #performFinish()} leave it empty.
	 */
	protected abstract void finishPage();

	/**
	 * Inserts the element through {@link #finishPage()}.
	 */
	public boolean performFinish() {
		finishPage();
		return true;
	}
}
