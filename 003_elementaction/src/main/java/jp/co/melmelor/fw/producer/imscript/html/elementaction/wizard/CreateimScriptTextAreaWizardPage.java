/*
 * Builds the wizard page for inserting a textarea element: one text field with a data-bind button,
 * which must be non-empty before the page can complete. Every change in that field runs validate
 * and passes the status to updateStatus, so the page's message and completion state follow the
 * field. The page also has a file picker that browses the project's web application folder and the
 * debug server document folder. The picker checks that the chosen item is an image, then stores a
 * path relative to the chosen root in imartFile and a base path in imgpath. The constructor
 * requires a file-based editor input.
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

/**
 * textareaのウィザードページクラス
 * 
 */
public class CreateimScriptTextAreaWizardPage extends
        AbstractCreateElementWizardPage {

    /**
     * Public so the wizard can read it directly; it stays null until createControl runs, so
     * getValue and validate must not be called before the page's controls exist.
     */
    public StringButtonDialogFieldAdapter value;

	/** 値を取得 */
	public String getValue() {
		// Reads the text currently shown in the field, not a value cached by the page.
		return value.getText();
	}
	
	// 編集ファイル
	private IFile editorFile;
	
	// 「参照」ボタンで選択されたイメージの基準パス
	private String imgpath;

    /**
     * コンストラクタ
     * 
     * @param input 編集対象の入力
     * @param style スタイル
     */
    public CreateimScriptTextAreaWizardPage(IEditorInput input, int style) {
        super("textarea");
        setTitle(NLS.bind(
            ImScriptInternational.common_page_Title, "textarea"));
        setDescription(NLS.bind(
            ImScriptInternational.common_page_description, "textarea"));
        // The cast throws ClassCastException for any input that is not an IFileEditorInput, so
        // this page can only be opened on a workspace file.
        this.editorFile = ((IFileEditorInput)input).getFile();
    }

    public void createControl(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        // Six columns so that the call doFillIntoGrid(composite, 6) below lays the label, text and
        // button across one full row.
        composite.setLayout(new GridLayout(6, false));
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));

        value = new StringButtonDialogFieldAdapter(getManager(),null);
        value.setLabelText(ImScriptInternational.textareavaluelabel);
		value.setButtonLabel(ImScriptInternational.common_button_databind);
		value.doFillIntoGrid(composite, 6);

		// リスナの設定
		value.setDialogFieldListener(getAdapter());
		// Lets the text widget take any extra horizontal space when the dialog is resized, instead
		// of the label or button.
		LayoutUtil.setHorizontalGrabbing(value.getTextControl(composite));

        // The wizard framework shows whatever control is registered here, so this must happen
        // before the page is displayed.
        setControl(composite);

        // デフォルトで完了ボタンを使用不可能な状態にする
        setPageComplete(false);
    }

    @Override
    protected void dialogFieldControlPressed(DialogField field) {
        /*
         * このウィザードでは、使用しないため中身は空にする。
         */
    }

    @Override
    protected void dialogFieldCustomButtonPressed(DialogField field,
            int buttonIndex) {
        /*
         * このウィザードでは、使用しないため中身は空にする。
         */
    }

    @Override
    protected void dialogFieldChanged(DialogField field) {
	    // Re-checks the whole page on every edit, so clearing the field immediately turns the
	    // status back to an error.
	    IStatus status = validate();
	    updateStatus(status);
    }

    @Override
    protected void dialogFieldListSelectionChanged(DialogField field) {
        /*
         * このウィザードでは、使用しないため中身は空にする。
         */
    }

    @Override
    protected void dialogFieldDoubleClicked(DialogField field) {
        /*
         * このウィザードでは、使用しないため中身は空にする。
         */
    }

	/**
	 * Returns OK_STATUS unless the field is null or empty; for example, an empty field yields an
	 * ERROR whose message is "value " followed by common_requair.
	 */
	protected IStatus validate() {
        
        IStatus status = OK_STATUS;
        
        if (ImscriptUtil.isNullOrEmpty(value.getText())) {
            status =new StatusInfo(IStatus.ERROR,
                "value " + ImScriptInternational.common_requair);
        }
        
        return status;
    }
	
    /**
     * Set by showProjectFileSelectionDialog and used again after the dialog closes to compute the
     * web application path.
     */
    private ImScriptCoreProject cProject;
	/**
	 * Written by the dialog's validator on each selection change; after OK, this last validated
	 * selection is treated as the result.
	 */
	private Object[] selectionItem;
	
	/** 選択された場所 */
	private String imartFile;
	
	/**
	 * ファイルの選択ダイアログを表示します.
	 * 
	 * @param theTitle
	 * @param theMessage
	 * @param theStartingFile
	 * @return
	 */
	public int showProjectFileSelectionDialog(String theTitle, String theMessage,
			IFile theStartingFile) {

        org.eclipse.core.resources.IFile file = null;

        ILabelProvider labelProvider = new WorkbenchLabelProvider();
        ITreeContentProvider contentProvider = new WorkbenchContentProvider();
        
        ILabelProvider contextLabelProvider = new ContextFileTreeLabelProvider();
        ITreeContentProvider contextContentProvider = new ContextFileTreeContentProvider();

        // Takes two label and content provider pairs: the workbench ones for workspace resources,
        // and the context file tree ones for the plain file system root passed in setInput.
        FileSelectDialog dialog = new FileSelectDialog(Util.getActiveShell(),
        		labelProvider, contentProvider,contextLabelProvider,contextContentProvider);
        
        // Single selection, so only elements[0] is examined after the dialog closes.
        dialog.setAllowMultiple(false);
        
        dialog.setTitle(theTitle);
        dialog.setMessage(theMessage);
        
        IProject project = getProject();
        
        IJavaProject proj = Util.getJavaProject(project);
        cProject = ImScriptCoreProject.getCoreProject(proj);
        // Returns 1, the same value as Window.CANCEL, without opening the dialog when the Java
        // project has no core project; imartFile and imgpath then keep their previous values.
        if(  cProject == null ){ return 1; }

        IPath path = cProject.getServerWebInfFolder();
        // Drops the last segment of the server WEB-INF path to get the folder that contains it;
        // for example, /srv/app/WEB-INF becomes /srv/app, which is used as the document root.
        path = path.removeLastSegments(1);
        String debugServerDocPath = path.toPortableString();
        // Gives the dialog two roots: the workspace web application folder and the debug server
        // folder on disk.
        dialog.setInput(cProject.getWebAppFolder(),new File(debugServerDocPath));
        
        
        dialog.setValidator(new ISelectionStatusValidator() {

            @Override
            public IStatus validate(Object[] selection) {

                // Stored before any check, so the field holds the latest selection even when it is
                // rejected.
                selectionItem = selection;

                // An empty selection is reported as OK, not as an error.
                if ((selection != null) && (selection.length > 0)) {
                    // Only a workspace IFile or a java.io.File is accepted; folders and other tree
                    // nodes fall through to the error branch.
                    if (selection[0] instanceof IFile || selection[0] instanceof File) {

                        // 有効なイメージファイルかどうかチェックする
                        if (selection[0] instanceof IFile) {
                        	IFile file = (IFile) selection[0];
                            if (!Util.isImageFile(file)) {
                                return new StatusInfo(IStatus.ERROR,
                                    ImartMessages.getString("designer.dialog.createImageWizardPage.error.select"));
                            }
                        }
                        else if (selection[0] instanceof File) {
                        	File file = (File) selection[0];
                            if (!Util.isImageIOFile(file)) {
                                return new StatusInfo(IStatus.ERROR,
                                    ImartMessages.getString("designer.dialog.createImageWizardPage.error.select"));
                            }
                        }
                        return Util.getOKStatus();
                    }
                    else {
                        return new StatusInfo(IStatus.ERROR,
                            ImartMessages.getString("designer.dialog.createImageWizardPage.error.select"));
                    }
                }
                else {
                    return Util.getOKStatus();
                }
            }
        });
        
		File debugFile = null;
        
        // Empty by default, so cancelling the dialog, or choosing something other than one file,
        // leaves imartFile as "".
        String tmpImagePath = "";
        if (dialog.open() == Window.OK) {
            Object[] elements = selectionItem;
            // The workspace-relative path of the web app folder, used as the prefix to strip from
            // workspace selections.
            String webAppPath = cProject.getWebAppFolder().getFullPath().toPortableString();
            if (elements != null && elements.length == 1 && elements[0] instanceof IFile) {
            	try{
            		file = (IFile) elements[0];
            		tmpImagePath = file.getFullPath().toPortableString();
                	// For example, /proj/WebContent/images/a.gif with webAppPath /proj/WebContent
                	// becomes /images/a.gif.
                	if(tmpImagePath.indexOf(webAppPath)!=-1)tmpImagePath=tmpImagePath.substring(webAppPath.length());
                	
                	// The parent of the project's location on disk, with forward slashes, so it
                	// can be joined to the workspace-style webAppPath.
                	String projectPath = project.getLocation().removeLastSegments(1).toPortableString();
                	projectPath = Util.flipPathSeparatorsForward(projectPath);
                	
                	// このウィザードで使用するのはフルパスのイメージ概念を含んだイメージパス
                	imgpath = projectPath + webAppPath;
            	}
            	catch(Exception ex){ex.printStackTrace();}
            }else if (elements != null && elements.length == 1 && elements[0] instanceof File) {
            	try{
            		debugFile = (File)elements[0];
                    tmpImagePath = debugFile.getPath();
                	// Converts backslashes to forward slashes so the prefix test against the
                	// portable debugServerDocPath can match on Windows paths.
                	tmpImagePath = Util.replaceString(tmpImagePath, "\\", "/");
                	// For example, /srv/app/images/a.gif with debugServerDocPath /srv/app becomes
                	// /images/a.gif.
                	if(tmpImagePath.indexOf(debugServerDocPath)!=-1)tmpImagePath=tmpImagePath.substring(debugServerDocPath.length());
                	
                	imgpath = debugServerDocPath;
                	
                }catch(Exception ex){ex.printStackTrace();}
            } 
        }
        // Assigned on every path that opens the dialog, including cancel and the caught-exception
        // branches, so a stale value from an earlier call does not remain.
        imartFile = tmpImagePath;
        // Returns the dialog's own result code, Window.OK or Window.CANCEL, for callers to test.
        return dialog.getReturnCode();
    }

}
