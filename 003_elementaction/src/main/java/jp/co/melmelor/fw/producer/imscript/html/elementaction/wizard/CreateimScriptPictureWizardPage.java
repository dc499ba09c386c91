/*
 * Collects the image source, width and height for a picture element and lets the user pick the
 * image from a file tree dialog. createControl builds three text-and-button fields, and every edit
 * runs validate. A field button opens showProjectFileSelectionDialog, which leaves the chosen path
 * in imartFile and its base folder in imgpath. dialogFieldControlPressed then copies imartFile
 * into the source field. getIcon and getImgPath derive the attribute value and the full path from
 * that text.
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
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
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

/**
 * imScriptPicture要素の属性をインクルードするページ
 */
public class CreateimScriptPictureWizardPage extends
		AbstractCreateElementWizardPage {


	/**
	 * The three fields are created in createControl and stay null until then, so the getters below
	 * fail if called before the control is built.
	 */
	public StringButtonDialogFieldAdapter width;
	public StringButtonDialogFieldAdapter height;
	public StringButtonDialogFieldAdapter icon;

	/**
	 * Taken from the editor input in the constructor and passed to the selection dialog as the
	 * starting file.
	 */
	private IFile editorFile;
	/**
	 * Base folder of the last file picked in the dialog; it stays null until a single file is
	 * chosen, and typed text never changes it.
	 */
	private String imgpath;
	/**
	 * Looked up again on every dialog opening; if it is null the dialog is not shown.
	 */
	private ImScriptCoreProject cProject;
	/** 選択されたリソースオブジェクト */
	private Object [] selectionItem;
	/**
	 * 画像パスを得る
	 * @return 画像のパス
	 */
	public String getImgPath() {

		// With no dialog selection yet the typed text is returned as is; with imgpath "/srv/app/"
		// and text "img/a.png" the result is "/srv/app/img/a.png".
		String iconPath = icon.getText();
		if (imgpath != null) {
			iconPath = imgpath + icon.getText();
		}
		return iconPath;

	}

	/**
	 * imgFilePath タグ属性の値を得る
	 * @return icon属性値
	 */
	public String getIcon() {
		String iconpath = "";
		// Removes one leading slash: "/img/a.png" gives "img/a.png" and "//x" gives "/x"; an empty
		// field skips the substring call and yields "".
		if(icon.getText().length()>0 && icon.getText().substring(0,1).equals("/"))
		{
			iconpath = icon.getText().substring(1);
		} else {
			iconpath = icon.getText();
		}
		return iconpath;
	}

	/**
	 * 横幅を得る
	 * @return 横幅
	 */
	public String getWidth() {
		return width.getText();
	}


	/**
	 * 高さを得る
	 * @return 高さ
	 */
	public String getHeight() {
		return height.getText();
	}


	/**
	 * コンストラクタ
	 * @param style スタイル
	 */
	public CreateimScriptPictureWizardPage(IEditorInput input,int style) {
		super("picture");

		this.setTitle(NLS.bind(ImScriptInternational.common_page_Title, "picture"));
		this.setDescription(NLS.bind(ImScriptInternational.common_page_description, "picture"));
		// The cast makes this page usable only with file-backed editor inputs; any other input
		// throws ClassCastException here.
		this.editorFile = ((IFileEditorInput)input).getFile();

	}


	/**
	 * コントロールを構築する
	 * @param parent 親コンポーネント
	 */
	public void createControl(Composite parent) {

		Composite composite = new Composite(parent, SWT.NULL);
		// Each field fills all six columns via doFillIntoGrid, so every field takes its own row.
		composite.setLayout(new GridLayout(6, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		icon =  new StringButtonDialogFieldAdapter(getManager(),null);
		icon.setLabelText(ImScriptInternational.Pictursrclabel);
		icon.setButtonLabel(ImScriptInternational.common_button_databind);
		icon.doFillIntoGrid(composite, 6);

		icon.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(icon.getTextControl(composite));

		icon.setDialogFieldListener(getAdapter());

		width =  new StringButtonDialogFieldAdapter(getManager(),null);
		width.setLabelText(ImScriptInternational.Picturewidthtlabel);
		width.setButtonLabel(ImScriptInternational.common_button_databind);
		width.doFillIntoGrid(composite, 6);
		width.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(width.getTextControl(composite));

		height =  new StringButtonDialogFieldAdapter(getManager(),null);
		height.setLabelText(ImScriptInternational.Pictureheightlabel);
		height.setButtonLabel(ImScriptInternational.common_button_databind);
		height.doFillIntoGrid(composite, 6);
		height.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(height.getTextControl(composite));

		setControl(composite);
		// The page starts incomplete because the empty source field would fail validate anyway.
		setPageComplete(false);
	}

	/**
	 * ボタン押下時に画像ファイル選択ダイアログを開き、選択結果をsrcに設定する
	 */
	protected void dialogFieldControlPressed(DialogField field) {
		// Whichever field's button was pressed, the chosen file goes into the source field.
		int state = showProjectFileSelectionDialog(ImScriptInternational.Picture_Title,
				ImScriptInternational.Picture_description,editorFile);
		if (state == Dialog.OK) {
			// imartFile is "" after a cancel or a selection that is not a single file, so the
			// current text is kept.
			if(imartFile!=null && !(imartFile.equals(""))){
				icon.setText(imartFile);
			}
		}
	}

	protected void dialogFieldCustomButtonPressed(DialogField field,
			int buttonIndex) {
	}

	protected void dialogFieldChanged(DialogField field) {
		// Every edit rechecks all three fields, not just the one that changed.
		updateStatus(validate());
	}

	protected void dialogFieldListSelectionChanged(DialogField field) {
	}

	protected void dialogFieldDoubleClicked(DialogField field) {

	}

	/**
	 * 画像ファイル選択ダイアログからファイルを選択した場合にセットされる
	 */
	private String imartFile;



	/**
	 * 入力チェック
	 * @return 入力チェック結果のステータス
	 */
	protected IStatus validate() {

		// Each failed check overwrites status, so the last failure wins: an empty source together
		// with a non-numeric height reports only the height message.
		IStatus status = OK_STATUS;

		if(ImscriptUtil.isNullOrEmpty(icon.getText())){
			status = new StatusInfo(IStatus.ERROR, "src "+ImScriptInternational.common_requair);
		}

		// A data-bound width or height holds a variable rather than a number, so the numeric check
		// is skipped for it.
		if (!width.isDatabindVar() && !(ImscriptUtil.isNumeric(width.getText()))){
			status = new StatusInfo(IStatus.ERROR, "width "+ ImScriptInternational.common_input_number_msg);
		}

		if (!height.isDatabindVar() && !(ImscriptUtil.isNumeric(height.getText()))){
			status = new StatusInfo(IStatus.ERROR, "height "+ ImScriptInternational.common_input_number_msg);
		}

		return status;
	}

    /** Image属性に設定可能な画像ファイルからファイルを選択してもらい、属性値として仮設定する */
    public int showProjectFileSelectionDialog(String theTitle, String theMessage,IFile theStartingFile) {
        // The dialog receives two provider pairs, workbench ones and context-file-tree ones,
        // matching the two inputs set below: the web app folder and a file system folder.
        ILabelProvider lp = new WorkbenchLabelProvider();
        ITreeContentProvider cp = new WorkbenchContentProvider();
        ILabelProvider lp2 = new ContextFileTreeLabelProvider();
        ITreeContentProvider cp2 = new ContextFileTreeContentProvider();
        FileSelectDialog dialog = new FileSelectDialog(Util.getActiveShell(), lp, cp, lp2, cp2);
        // Single selection only; the result handling below accepts nothing but exactly one
        // element.
        dialog.setAllowMultiple(false);
        dialog.setTitle(theTitle);
        dialog.setMessage(theMessage);

        IProject project = this.getProject();

        IJavaProject proj = Util.getJavaProject(project);
        // If no core project is found the method returns CANCEL before imartFile is assigned, so
        // an earlier selection stays in it.
        cProject = ImScriptCoreProject.getCoreProject(proj);

        if(cProject == null){
        	return Dialog.CANCEL;
        }


        // The document folder is the parent of the server WEB-INF folder with a trailing slash,
        // e.g. "/srv/app/WEB-INF" gives "/srv/app/".
        IPath path = cProject.getServerWebInfFolder();
        path = path.removeLastSegments(1);
        String debugServerDocPath = path.toPortableString()+"/";
        dialog.setInput(cProject.getWebAppFolder(), new File(debugServerDocPath));
        dialog.setValidator(new ISelectionStatusValidator() {
            public IStatus validate(Object[] selection) {
                // The selection is recorded on every validation because the code after open reads
                // the chosen elements only from this field.
                CreateimScriptPictureWizardPage.this.selectionItem = selection;
                if (selection != null && selection.length > 0) {
                    if (!(selection[0] instanceof IFile) && !(selection[0] instanceof File)) {
                        return new StatusInfo(IStatus.ERROR, ImartMessages.getString("designer.dialog.createImageWizardPage.error.select"));
                    }
                    if(selection[0] instanceof IFile) {
                        IFile file = (IFile)selection[0];
                        if (!Util.isImageFile(file)) {
                            return new StatusInfo(IStatus.ERROR, ImartMessages.getString("designer.dialog.createImageWizardPage.error.select"));
                        }
                    } else if(selection[0] instanceof File) {
                        File file = (File)selection[0];
                        if (!Util.isImageIOFile(file)) {
                            return new StatusInfo(IStatus.ERROR, ImartMessages.getString("designer.dialog.createImageWizardPage.error.select"));
                        }
                    }
                }
                // A null or empty selection also counts as valid here.
                return Util.getOKStatus();
            }
        });
        IFile imartfile =null;
        File debugFile =null;

        // fullPath stays "" when the dialog is cancelled or the selection is not one file, and
        // that empty value reaches imartFile.
        String fullPath = "";
        if (dialog.open() == Dialog.OK) {
            Object [] elements = selectionItem;
            String webAppPath = cProject.getWebAppFolder().getFullPath().toPortableString()+"/";
            if (elements != null && elements.length == 1 && (elements[0] instanceof IFile)) {
                try
                {
                    imartfile = (IFile)elements[0];
                    fullPath = imartfile.getFullPath().toPortableString();
                    // With webAppPath "/proj/webapp/", the full path "/proj/webapp/img/a.png"
                    // becomes "img/a.png".
                    if (fullPath.indexOf(webAppPath)!=-1)
                    	{
                    	fullPath = fullPath.substring(webAppPath.length());
                    	}
                    // Prefixing the workspace path of the web app with the parent of the project
                    // location gives an absolute folder, e.g. "C:/ws" + "/proj/webapp/" =
                    // "C:/ws/proj/webapp/".
                    String projectPath = project.getLocation().removeLastSegments(1).toPortableString();
                    projectPath = Util.flipPathSeparatorsForward(projectPath);
                    imgpath = projectPath+webAppPath;

                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
            else if (elements != null && elements.length == 1 && (elements[0] instanceof File)) {
                try
                {
                    debugFile = (File)elements[0];
                    fullPath = debugFile.getPath();
                    // Backslashes become forward slashes so the prefix test against the
                    // forward-slash debugServerDocPath also matches Windows paths.
                    fullPath = Util.replaceString(fullPath, "\\", "/");
                    if (fullPath.indexOf(debugServerDocPath)!=-1){
                    	fullPath = fullPath.substring(debugServerDocPath.length());
                    }
                    imgpath = debugServerDocPath;

                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }
        // Assigned on every run that gets this far, including a cancel, so any earlier choice is
        // replaced.
        imartFile = fullPath;
        return dialog.getReturnCode();
    }

}
