/*
 * Builds the page for the tag wizard: two text fields, name and tag name, each with a data-bind
 * button, which the wizard reads through getValue and getTagName. Field edits reach
 * dialogFieldChanged through the base page's adapter, which re-runs validate and passes the result
 * to updateStatus. The page starts incomplete, and validate reports an error while both fields are
 * empty. showProjectFileSelectionDialog opens a single-selection picker over the web-app folder
 * and the debug server folder. It keeps the picked file's root-relative path and its root in
 * private fields.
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
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.ImscriptUtil;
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

public class CreateimScriptTagWizardPage extends AbstractCreateElementWizardPage{

	/**
	 * Its text becomes the name attribute in the wizard's output. Public so the wizard can also
	 * ask isDatabindVar. Null before createControl, so getValue throws until then.
	 */
	public StringButtonDialogFieldAdapter value;
	/**
	 * Its text becomes the tagname attribute; null before createControl, like value.
	 */
	public StringButtonDialogFieldAdapter tagName;
	private IFile editorFile;
	/**
	 * Root folder of the last picked file, set only when the dialog returns OK with one file that
	 * fits a branch below.
	 */
	private String imgpath;
	private ImScriptCoreProject cProject;
	/**
	 * Filled by the picker's validator and read back after the dialog closes, since the dialog
	 * result is taken from here.
	 */
	private Object[] selectionItem;
	/**
	 * Root-relative path of the picked file, or the empty string after a cancel or an unusable
	 * selection.
	 */
	private String imartFile;


	public String getValue() {
		return this.value.getText();
	}

	public String getTagName() {
		return this.tagName.getText();
	}


	/**
	 * Viewer's Initalize.
	 *
	 * @param input IEditorInput
	 * @param style style (unused)
	 */
	public CreateimScriptTagWizardPage(IEditorInput input, int style) {
		// The page name is tag, and the same word is bound into the shared title and description
		// templates.
		super("tag"); //$NON-NLS-1$
		this.setTitle(NLS.bind(ImScriptInternational.common_page_Title, "tag"));
		this.setDescription(NLS.bind(ImScriptInternational.common_page_description,"tag"));
		// The unchecked cast requires a file-backed editor input; any other input throws
		// ClassCastException.
		this.editorFile = ((IFileEditorInput)input).getFile();
	}

	/**
	 * (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent) {

		Composite composite = new Composite(parent, SWT.NONE);
		// Six columns equal the span given to doFillIntoGrid, so each field fills one row.
		GridLayout gl = new GridLayout(6,false);
		composite.setLayout(gl);
		GridData gd = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(gd);

		//create field for name
		this.value = new StringButtonDialogFieldAdapter(this.getManager(), null);
		this.value.setLabelText(ImScriptInternational.Tagnamelabel);
		this.value.setButtonLabel(ImScriptInternational.common_button_databind);
		this.value.doFillIntoGrid(composite, 6);
		this.value.setDialogFieldListener(this.getAdapter());
		LayoutUtil.setHorizontalGrabbing(this.value.getTextControl(composite));

		//create field for tag name
		this.tagName = new StringButtonDialogFieldAdapter(this.getManager(), null);
		this.tagName.setLabelText(ImScriptInternational.DefindTagNamelabel);
		this.tagName.setButtonLabel(ImScriptInternational.common_button_databind);
		this.tagName.doFillIntoGrid(composite, 6);
		this.tagName.setDialogFieldListener(this.getAdapter());
		LayoutUtil.setHorizontalGrabbing(this.tagName.getTextControl(composite));

		this.setControl(composite);
		// Starts incomplete because both fields begin empty, which validate rejects; the status is
		// refreshed on the first edit.
		this.setPageComplete(false);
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

		IStatus status = OK_STATUS;

		// An error results only when both fields are null or empty. For example, an empty name
		// with tag name div is accepted.
		if(ImscriptUtil.isNullOrEmpty(value.getText()) &&
				ImscriptUtil.isNullOrEmpty(tagName.getText())){
			status = new StatusInfo(IStatus.ERROR, ImScriptInternational.TagnameORnameRequair);
		}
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

		// The workbench providers serve the workspace input and the context providers serve the
		// plain-file input passed to setInput.
		ILabelProvider lp = new WorkbenchLabelProvider();
		ITreeContentProvider cp = new WorkbenchContentProvider();
		ILabelProvider lp2 = new ContextFileTreeLabelProvider();
		ITreeContentProvider cp2 = new ContextFileTreeContentProvider();

		FileSelectDialog dialog = new FileSelectDialog(Util.getActiveShell(),
				lp, cp, lp2, cp2);
		dialog.setAllowMultiple(false);

		dialog.setTitle(theTitle);

		dialog.setMessage(theMessage);
		String debugServerDocPath;

		// Returns 1 before opening anything when the project has no imScript core project; the
		// private path fields keep their old values.
		IProject project = this.getProject();
		IJavaProject proj = Util.getJavaProject(project);
		this.cProject = ImScriptCoreProject.getCoreProject(proj);
		IPath path;
		if (this.cProject != null) {
			path = this.cProject.getServerWebInfFolder();
			// Drops the last segment to get the folder holding the server WEB-INF path, e.g.
			// /a/b/WEB-INF becomes /a/b.
			path = path.removeLastSegments(1);
			debugServerDocPath = path.toPortableString();
		} else {
			return 1;
		}

		dialog.setInput(this.cProject.getWebAppFolder(), new File(
				debugServerDocPath));

		// Checks only the first selected element: workspace files must pass isImageFile and plain
		// files isImageIOFile, and other objects get an error. A null or empty selection passes as
		// OK.
		dialog.setValidator(new ISelectionStatusValidator() {

			public IStatus validate(Object[] selection) {

				CreateimScriptTagWizardPage.this.selectionItem = selection;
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
		// On cancel neither branch runs, so imartFile becomes the empty string below.
		if (dialog.open() == Window.OK) {
			Object[] elements = this.selectionItem;

			String webAppPath = this.cProject.getWebAppFolder().getFullPath()
					.toPortableString();
			if ((elements != null) && (elements.length == 1)
					&& (elements[0] instanceof IFile)) {
				try {
					IFile file = (IFile) elements[0];
					fullPath = file.getFullPath().toPortableString();
					// Strips the web-app workspace path by length when it occurs anywhere in the
					// file path; e.g. /p/web/x.png becomes /x.png.
					if (fullPath.indexOf(webAppPath) != -1) {
						fullPath = fullPath.substring(webAppPath.length());
					}

					// Joins the parent of the project's disk location with the web-app workspace
					// path, which begins with the project name.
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
					// Converts to slashes to match the portable form of debugServerDocPath; e.g.
					// C:\d\x.png under C:/d gives /x.png.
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
		// OK can come back with imartFile empty when the single selection was neither an IFile nor
		// a File.
		return dialog.getReturnCode();
	}

}
