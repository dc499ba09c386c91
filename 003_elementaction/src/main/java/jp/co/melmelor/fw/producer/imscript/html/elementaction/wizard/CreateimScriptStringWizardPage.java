/*
 * Builds the wizard page for a string element, with one value field and a data-bind button. The
 * page reports an error status until value is non-empty. The wizard reads the field through
 * getValue and the public value field. Edits reach dialogFieldChanged through the listener
 * adapter, which reruns validate and passes the result to updateStatus.
 * showProjectFileSelectionDialog opens a chooser over the project's web app folder and the server
 * document root, and turns the last validated selection into imgpath and imartFile.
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

public class CreateimScriptStringWizardPage extends AbstractCreateElementWizardPage {

	/**
	 * Public so the wizard can read its databind flag; it stays null until createControl runs.
	 */
	public StringButtonDialogFieldAdapter value;

	public String getValue() {
		return value.getText();
	}

	/**
	 * Taken from the editor input in the constructor.
	 */
	private IFile editorFile;
	/**
	 * Base directory of the chosen file: the project's parent location plus the web app path for
	 * workspace files, or the server document root for external files.
	 */
	private String imgpath;
	private ImScriptCoreProject cProject;
	/**
	 * Written by the dialog's validator on every selection change and read after the dialog closes
	 * with OK.
	 */
	private Object[] selectionItem;
	/**
	 * Path of the chosen file relative to its root, or an empty string after a cancel or when the
	 * selection is not a single file.
	 */
	private String imartFile;

	public CreateimScriptStringWizardPage(IEditorInput input, int style) {
		super("string");
		setTitle(NLS.bind(ImScriptInternational.common_page_Title, "string"));
		setDescription(NLS.bind(ImScriptInternational.common_page_description, "string"));
		// Requires an IFileEditorInput; any other input type throws ClassCastException.
		this.editorFile = ((IFileEditorInput) input).getFile();
	}

	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		// Six columns match the span given to doFillIntoGrid, so the label, text and button sit on
		// one row.
		composite.setLayout(new GridLayout(6, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		// 基本情報の入力
		value = new StringButtonDialogFieldAdapter(getManager(), null);
		value.setLabelText(ImScriptInternational.textareavaluelabel);
		value.setButtonLabel(ImScriptInternational.common_button_databind);
		value.doFillIntoGrid(composite, 6);
		value.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(value.getTextControl(composite));

		setControl(composite);
		// The page stays incomplete until an edit makes validate return OK through updateStatus.
		setPageComplete(false);
	}

	protected void dialogFieldControlPressed(DialogField field) {
	}

	protected void dialogFieldCustomButtonPressed(DialogField field, int index) {
	}

	protected void dialogFieldChanged(DialogField field) {
		updateStatus(validate());
	}

	protected void dialogFieldListSelectionChanged(DialogField field) {
	}

	protected void dialogFieldDoubleClicked(DialogField field) {
	}

	protected IStatus validate() {
		IStatus status = OK_STATUS;
		// Whitespace handling depends on ImscriptUtil.isNullOrEmpty; an empty field blocks
		// completion with the required-field message.
		if (ImscriptUtil.isNullOrEmpty(value.getText())) {
			status = new StatusInfo(IStatus.ERROR, "value " + ImScriptInternational.common_requair);
		}
		return status;
	}

	/**
	 * ファイルコンテキストからの相対パス指定でUIからファイルを選択するダイアログ<br/>
	 * 選択結果はimgpathおよびimartFileに格納されます。
	 * @param theTitle 選択ダイアログ上に表示するタイトル
	 * @param theMessage 選択ダイアログ上に表示するメッセージ
	 * @param theStartingFile 未使用
	 * @return スキップボタンが選択されたか判断する戻り値。<br/>
	 * スキップボタンが選択されたときは IDialog.CANCEL が返り値になります。
	 */
	public int showProjectFileSelectionDialog(
			String theTitle,
			String theMessage,
			IFile theStartingFile) {
		IFile file = null;
		ILabelProvider smartLabelProvider = new WorkbenchLabelProvider();
		ITreeContentProvider smartContentProvider = new WorkbenchContentProvider();
		// These providers drive the second tree of plain java.io.File entries under the server
		// document root, next to the workbench tree of workspace resources.
		ILabelProvider smartLabelProviderDebugInfo = new ContextFileTreeLabelProvider();
		ITreeContentProvider smartContentProviderDebugInfo = new ContextFileTreeContentProvider();

		FileSelectDialog dialog = new FileSelectDialog(Util.getActiveShell(), smartLabelProvider, smartContentProvider, smartLabelProviderDebugInfo, smartContentProviderDebugInfo);
		dialog.setAllowMultiple(false);
		dialog.setTitle(theTitle);
		dialog.setMessage(theMessage);

		IProject project = getProject();
		IJavaProject jProject = Util.getJavaProject(project);
		cProject = ImScriptCoreProject.getCoreProject(jProject);
		// Without a core project the method returns CANCEL before the dialog opens, leaving
		// imgpath and imartFile unchanged.
		if (cProject == null) return Window.CANCEL;
		IPath path = cProject.getServerWebInfFolder();
		// 末尾のセグメントを取り除く
		path = path.removeLastSegments(1);
		// For example, a WEB-INF folder at /srv/app/WEB-INF gives /srv/app, which is used as the
		// file tree's root and as the prefix removed from external paths.
		String debugServerDocPath = path.toPortableString();
		dialog.setInput(cProject.getWebAppFolder(), new File(debugServerDocPath));
		dialog.setValidator(new ISelectionStatusValidator() {
			public IStatus validate(Object[] selection) {
				// Stored before any check, so a rejected selection is still what is read after the
				// dialog closes.
				selectionItem = selection;
				if (selection != null && selection.length > 0) {
					// Folders, projects and other non-file entries are rejected.
					if (!(selection[0] instanceof IFile) && !(selection[0] instanceof File)) {
						return new StatusInfo(IStatus.ERROR, ImartMessages.getString("designer.dialog.createImageWizardPage.error.select"));
					}
					// クライアントPCのディレクトリ or コンソールプロジェクト内のファイル
					if (selection[0] instanceof IFile) {
						IFile ifile = (IFile) selection[0];
						if (!Util.isImageFile(ifile)) {
							return new StatusInfo(IStatus.ERROR, ImartMessages.getString("designer.dialog.createImageWizardPage.error.select"));
						}
					} else if (selection[0] instanceof File) {
						File tmpFile = (File) selection[0];
						if (!Util.isImageIOFile(tmpFile)) {
							return new StatusInfo(IStatus.ERROR, ImartMessages.getString("designer.dialog.createImageWizardPage.error.select"));
						}
					}
				}
				// A null or empty selection also passes as OK.
				return Util.getOKStatus();
			}
		});
		File debugFile = null;
		String realServerPath = "";
		if (dialog.open() == Window.OK) {
			Object[] selections = selectionItem;
			// Full workspace path of the web app folder, for example /proj/WebContent.
			String webPath = cProject.getWebAppFolder().getFullPath().toPortableString();
			if (selections != null && selections.length == 1 && (selections[0] instanceof IFile)) {
				try {
					file = (IFile) selections[0];
					// For example, /proj/WebContent/img/a.png becomes /img/a.png; the length of
					// webPath is removed from the front whenever webPath appears anywhere in the
					// path.
					realServerPath = file.getFullPath().toPortableString();
					// 実ファイルPatch
					if (realServerPath.indexOf(webPath) != -1) realServerPath = realServerPath.substring(webPath.length());

					// Parent directory of the project, with forward slashes, which together with
					// webPath gives the absolute base of the relative path.
					String imgPath = project.getLocation().removeLastSegments(1).toPortableString();
					imgPath = Util.flipPathSeparatorsForward(imgPath);

					imgpath = imgPath + webPath;
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (selections != null && selections.length == 1 && (selections[0] instanceof File)) {
				try {
					debugFile = (File) selections[0];
					realServerPath = debugFile.getPath();
					// Backslashes become forward slashes so the path can match the portable
					// document root; C:\srv\app\img\a.png becomes /img/a.png when the root is
					// C:/srv/app.
					realServerPath = Util.replaceString(realServerPath, "\\", "/");
					if (realServerPath.indexOf(debugServerDocPath) != -1) realServerPath = realServerPath.substring(debugServerDocPath.length());
					imgpath = debugServerDocPath;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Runs on every path out of the dialog, so a cancel leaves imartFile as an empty string.
		imartFile = realServerPath;
		// Window.OK only when the user confirmed; the cancel code otherwise.
		return dialog.getReturnCode();
	}
}
