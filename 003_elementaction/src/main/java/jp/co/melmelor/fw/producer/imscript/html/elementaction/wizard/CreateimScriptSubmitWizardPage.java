/*
 * Builds a wizard page with three text fields (page, action and value), each with a data-bind
 * button, whose texts the owning wizard reads through the three getters. Each field reports edits
 * to the base page's adapter, which leads to dialogFieldChanged, then validate, then updateStatus.
 * validate here accepts any input, so the page is complete as soon as its control exists. A
 * separate picker, showProjectFileSelectionDialog, lets the user choose one workspace file or one
 * file under the debug server folder. It records that file's path, cut relative to its root,
 * together with the root itself, in private fields.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import java.io.File;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.ContextFileTreeContentProvider;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.ContextFileTreeLabelProvider;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.FileSelectDialog;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.property.databind.StringButtonDialogFieldAdapter;
import jp.co.melmelor.fw.producer.imscript.project.manager.ImScriptCoreProject;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;

public class CreateimScriptSubmitWizardPage extends AbstractCreateElementWizardPage{

	/**
	 * Public so a wizard can reach the field itself, for example to ask isDatabindVar. Null until
	 * createControl runs, so the three getters throw NullPointerException if called before the
	 * page control is built.
	 */
	public StringButtonDialogFieldAdapter page;
	public StringButtonDialogFieldAdapter action;
	public StringButtonDialogFieldAdapter value;
	private IFile editorFile;
	/**
	 * Root folder of the last picked file: the project's parent location plus the web-app
	 * workspace path for a workspace file, or debugServerDocPath for a plain file. Left unchanged
	 * when the dialog is cancelled or the selection matches neither branch.
	 */
	private String imgpath;
	private ImScriptCoreProject cProject;
	/**
	 * Written by the dialog's validator on each selection change; after open returns, the result
	 * is read from here rather than from the dialog.
	 */
	private Object[] selectionItem;
	/**
	 * Picked file's path with its root prefix removed, or the empty string when the dialog was
	 * cancelled or nothing usable was chosen.
	 */
	private String imartFile;


	public String getValue() {
		return this.value.getText();
	}

	public String getPage() {
		return this.page.getText();
	}

	public String getAction() {
		return this.action.getText();
	}

	/**
	 * Viewer's Initalize.
	 *
	 * @param input IEditorInput
	 * @param style style (unused)
	 */
	public CreateimScriptSubmitWizardPage(IEditorInput input, int style) {
		// This string is the page name; the visible title and description are set just below by
		// binding the word submit into shared message templates.
		super("WindowTitle"); //$NON-NLS-1$

		this.setTitle(NLS.bind(ImScriptInternational.common_page_Title, "submit"));
		this.setDescription(NLS.bind(ImScriptInternational.common_page_description,"submit"));
		// The cast is unchecked, so the page can only be built for a file-backed editor input; any
		// other input throws ClassCastException here.
		this.editorFile = ((IFileEditorInput)input).getFile();
	}

	/**
	 * (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent) {

		Composite composite = new Composite(parent, SWT.NONE);
		// Six columns match the span passed to each doFillIntoGrid, so every field takes one full
		// row of label, text and button.
		GridLayout gl = new GridLayout(6,false);
		composite.setLayout(gl);
		GridData gd = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(gd);

		//create field for page
		page = new StringButtonDialogFieldAdapter(this.getManager(), null);
		page.setLabelText(ImScriptInternational.Submitpagelabel);
		page.setButtonLabel(ImScriptInternational.common_button_databind);
		page.doFillIntoGrid(composite, 6);
		page.setDialogFieldListener(this.getAdapter());

		//create field for action
		action = new StringButtonDialogFieldAdapter(this.getManager(), null);
		action.setLabelText(ImScriptInternational.Submitactionlabel);
		action.setButtonLabel(ImScriptInternational.common_button_databind);
		action.doFillIntoGrid(composite, 6);
		action.setDialogFieldListener(this.getAdapter());

		//create field for value
		value = new StringButtonDialogFieldAdapter(this.getManager(), null);
		value.setLabelText(ImScriptInternational.Submitvaluelabel);
		value.setButtonLabel(ImScriptInternational.common_button_databind);
		value.doFillIntoGrid(composite, 6);
		value.setDialogFieldListener(this.getAdapter());
		// Lets the text column take spare width when the page is resized.
		LayoutUtil.setHorizontalGrabbing(value.getTextControl(composite));

		this.setControl(composite);
		// Marked complete at once because validate accepts anything, including all three fields
		// empty.
		this.setPageComplete(true);
	}

	/**
	 * @see org.eclipse.jdt.internal.ui.wizards.dialogfields#DialogField
	 */
	protected void dialogFieldControlPressed(DialogField field) {}

	/**
	 * @see org.eclipse.jdt.internal.ui.wizards.dialogfields#DialogField
	 */
	protected void dialogFieldCustomButtonPressed(DialogField dialogField, int buttonIndex) {}


	/**
	 * @see org.eclipse.jdt.internal.ui.wizards.dialogfields#DialogField
	 */
	protected void dialogFieldChanged(DialogField field) {
		// Runs on each edit that a field reports through the adapter set in createControl.
		updateStatus(validate());
	}

	/**
	 * @see org.eclipse.jdt.internal.ui.wizards.dialogfields#DialogField
	 */
	protected void dialogFieldListSelectionChanged(DialogField dialogField) {}

	/**
	 * @see org.eclipse.jdt.internal.ui.wizards.dialogfields#DialogField
	 */
	protected void dialogFieldDoubleClicked(DialogField dialogField) {}

	/**
	 *
	 * @return IStatus
	 */
	protected IStatus validate() {

		// No field is checked, so the result is always OK_STATUS.
		IStatus status = OK_STATUS;

		return status;
	}

	/**
	 * Opens the resource selection dialog and stores the selected file path.
	 *
	 * @param theTitle
	 *            the title of the dialog
	 * @param theMessage
	 *            the message to display in the dialog
	 * @param theStartingFile
	 *            the file for which the method pops up the dialog, may be
	 *            <code>
	 *            null</code>
	 *
	 * @return the dialog's return code
	 */
	public int showProjectFileSelectionDialog(final String theTitle,
			final String theMessage, IFile theStartingFile) {

		// Two provider pairs are used: the workbench pair shows workspace resources, and the
		// context pair shows plain files. They match the two inputs given to setInput below.
		ILabelProvider lp = new WorkbenchLabelProvider();
		ITreeContentProvider cp = new WorkbenchContentProvider();
		ILabelProvider lp2 = new ContextFileTreeLabelProvider();
		ITreeContentProvider cp2 = new ContextFileTreeContentProvider();

		FileSelectDialog dialog = new FileSelectDialog(Util.getActiveShell(),
				lp, cp, lp2, cp2);
		// Single selection, because the result handling below only accepts exactly one element.
		dialog.setAllowMultiple(false);

		dialog.setTitle(theTitle);

		dialog.setMessage(theMessage);
		String debugServerDocPath;

		// Without an imScript core project for this page's project, the method returns 1 before
		// any dialog opens and leaves imgpath and imartFile untouched.
		IProject project = this.getProject();
		IJavaProject proj = Util.getJavaProject(project);
		this.cProject = ImScriptCoreProject.getCoreProject(proj);
		IPath path;
		if (this.cProject != null) {
			path = this.cProject.getServerWebInfFolder();
			// Dropping the last segment gives the folder that holds the server WEB-INF path, e.g.
			// /srv/app/WEB-INF becomes /srv/app, which serves as the debug document root.
			path = path.removeLastSegments(1);
			debugServerDocPath = path.toPortableString();
		} else {
			return 1;
		}

		dialog.setInput(this.cProject.getWebAppFolder(), new File(
				debugServerDocPath));

		// The validator is the only place the selection is stored. It checks only the first
		// element: a workspace file must pass Util.isImageFile and a plain file
		// Util.isImageIOFile, and anything else, such as a folder, gets an error status. A null or
		// empty selection counts as OK.
		dialog.setValidator(new ISelectionStatusValidator() {

			public IStatus validate(Object[] selection) {

				CreateimScriptSubmitWizardPage.this.selectionItem = selection;
				if ((selection != null) && (selection.length > 0)) {
					if (!(selection[0] instanceof IFile)
							&& !(selection[0] instanceof File)) {
						return new StatusInfo(
								IStatus.ERROR,
								ImartMessages
										.getString("designer.dialog.createImageWizardPage.error.select")); //$NON-NLS-1$
					} else if (selection[0] instanceof IFile) {
						IFile file = (IFile) selection[0];

						// is Image File
						boolean isImageFile = Util.isImageFile(file);
						if (!isImageFile) {
							return new StatusInfo(
									IStatus.ERROR,
									ImartMessages
											.getString("designer.dialog.createImageWizardPage.error.select")); //$NON-NLS-1$
						}

					} else if (selection[0] instanceof File) {
						File file = (File) selection[0];

						boolean isImageIOFile = Util.isImageIOFile(file);
						if (!isImageIOFile) {
							return new StatusInfo(
									IStatus.ERROR,
									ImartMessages
											.getString("designer.dialog.createImageWizardPage.error.select")); //$NON-NLS-1$
						}

					}
				}

				return Util.getOKStatus();
			}
		});

		File debugFile = null;
		String fullPath = ""; //$NON-NLS-1$
		// imartFile is overwritten after this block whether or not OK is pressed, so a cancel
		// resets it to the empty string.
		if (dialog.open() == Window.OK) {
			Object[] elements = this.selectionItem;

			// Workspace path of the web-app folder, used both to shorten the picked path and to
			// build imgpath.
			String webAppPath = this.cProject.getWebAppFolder().getFullPath()
					.toPortableString();
			if ((elements != null) && (elements.length == 1)
					&& (elements[0] instanceof IFile)) {
				try {
					IFile file = (IFile) elements[0];
					fullPath = file.getFullPath().toPortableString();
					// The prefix is cut by length from the start whenever the root text appears
					// anywhere in the path; e.g. root /proj/web and file /proj/web/img/a.png give
					// /img/a.png.
					if (fullPath.indexOf(webAppPath) != -1) {
						fullPath = fullPath.substring(webAppPath.length());
					}

					// The parent of the project's disk location, in forward slashes, is joined
					// with the web-app workspace path. That workspace path begins with the project
					// name.
					String projectPath = project.getLocation()
							.removeLastSegments(1).toPortableString();
					projectPath = Util.flipPathSeparatorsForward(projectPath);
					this.imgpath = projectPath + webAppPath;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			else if ((elements != null) && (elements.length == 1)
					&& (elements[0] instanceof File)) {

				try {

					debugFile = (File) elements[0];
					fullPath = debugFile.getPath();
					// Backslashes become slashes so the path can match debugServerDocPath, which
					// is in portable form; e.g. C:\srv\app\a.png with root C:/srv/app gives
					// /a.png.
					fullPath = Util.replaceString(fullPath, "\\", "/"); //$NON-NLS-1$ //$NON-NLS-2$

					if (fullPath.indexOf(debugServerDocPath) != -1) {
						fullPath = fullPath.substring(debugServerDocPath
								.length());
					}
					this.imgpath = debugServerDocPath;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

		this.imartFile = fullPath;
		// The dialog's code is returned even when the selection fit neither branch, so a caller
		// seeing OK may still find imartFile empty.
		return dialog.getReturnCode();
	}

}
