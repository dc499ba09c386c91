package jp.co.eldeto.fw.producer.visualwebeditor.core.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.dialogs.StatusUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.IListAdapter;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.IStringButtonAdapter;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ListDialogField;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.ui.IFileEditorInput;

/**
 * A page of an element creation wizard, built from dialog fields whose events go to the hooks of
 * the subclass.
 */
public abstract class AbstractCreateElementWizardPage extends WizardPage {

	/** The status of a page whose fields are valid. */
	public static final IStatus OK_STATUS = new StatusInfo();

	/** The manager of the page editor the element goes into. */
	private AbstractVisualWebEditorManager manager;

	/** Passes the events of the page's dialog fields to the hooks. */
	private final FieldAdapter adapter = new FieldAdapter();

	/**
	 * @param pageName the name of the page
	 */
	protected AbstractCreateElementWizardPage(String pageName) {
		super(pageName);
	}

	public AbstractVisualWebEditorManager getManager() {
		return manager;
	}

	public void setManager(AbstractVisualWebEditorManager manager) {
		this.manager = manager;
	}

	/**
	 * @return the listener to give the page's dialog fields
	 */
	protected FieldAdapter getAdapter() {
		return adapter;
	}

	/**
	 * @return the project of the page editor's file, or null
	 */
	public IProject getProject() {
		if (manager != null && manager.getSourceEditor() != null && manager.getSourceEditor().getEditorInput() instanceof IFileEditorInput) {
			IFile file = ((IFileEditorInput) manager.getSourceEditor().getEditorInput()).getFile();
			return file.getProject();
		}
		return null;
	}

	/**
	 * Shows the status on the page; the page is complete when it is not an error.
	 */
	protected void updateStatus(IStatus status) {
		setPageComplete(!status.matches(IStatus.ERROR));
		StatusUtil.applyToStatusLine(this, status);
	}

	/**
	 * @return the status of the page's fields
	 */
	protected IStatus validate() {
		return OK_STATUS;
	}

	/** The button of a string button field was pressed. */
	protected abstract void dialogFieldControlPressed(DialogField field);

	/** A button of a list field was pressed. */
	protected abstract void dialogFieldCustomButtonPressed(DialogField field, int index);

	/** The text or selection of a field changed. */
	protected abstract void dialogFieldChanged(DialogField field);

	/** The selection of a list field changed. */
	protected abstract void dialogFieldListSelectionChanged(DialogField field);

	/** An element of a list field was double-clicked. */
	protected abstract void dialogFieldDoubleClicked(DialogField field);

	/**
	 * Passes the events of the dialog fields to the hooks of the page.
	 */
	protected class FieldAdapter implements IDialogFieldListener, IStringButtonAdapter, IListAdapter {

		public void changeControlPressed(DialogField field) {
			dialogFieldControlPressed(field);
		}

		public void customButtonPressed(ListDialogField field, int index) {
			dialogFieldCustomButtonPressed(field, index);
		}

		public void selectionChanged(ListDialogField field) {
			dialogFieldListSelectionChanged(field);
		}

		public void dialogFieldChanged(DialogField field) {
			AbstractCreateElementWizardPage.this.dialogFieldChanged(field);
		}

		public void doubleClicked(ListDialogField field) {
			dialogFieldDoubleClicked(field);
		}
	}
}
