/*
 * Provides a dialog-field row of a label, a text field, a data-bind check box and a browse button,
 * used to choose an image path. The constructor resolves the project's core project and a server
 * document folder. The browse button opens a file dialog over the web-app folder and that server
 * folder and accepts only image files. The picked file is stored as a path relative to the root it
 * came from, and that root is kept in imgpath. getImgPath joins the two again unless the check box
 * marks the text as a binding. doFillIntoGrid must run before any method that reads the text field
 * or the box.
 */
package jp.co.melmelor.fw.producer.imscript.html.property.databind;

import java.io.File;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.ContextFileTreeContentProvider;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.ContextFileTreeLabelProvider;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.FileSelectDialog;
import jp.co.melmelor.fw.producer.imscript.project.manager.ImScriptCoreProject;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.util.SWTUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * JsDatabind付きのテキストフィールドクラスです．
 */
public class ImageButtonDialogFieldAdapter extends StringDialogField {
	/**
	 * ブラウズボタン */
	private Button fBrowseButton;
	/**
	 * ブラウズボタンのラベル */
	private String fBrowseButtonLabel;
	/**
	 * ボタン可能 */
	private boolean fButtonEnabled;
	/**
	 * Manager */
	private AbstractVisualWebEditorManager manger;
	/**
	 * ImartFile */
	private String imartFile;
	/**
	 * List型select item */
	private Object[] selectionItem;
	
	/**
	 * Null when the project has no core project; the file dialog is then never shown.
	 */
	private ImScriptCoreProject cProject;
	
	/**
	 * The directory holding this project's location becomes part of imgpath when a workspace file
	 * is picked.
	 */
	private IProject project;
	/**
	 * Debugサーバパス */
	private String debugServerDocPath;
	/**
	 * イメージパス */
	private String imgpath;
	
	/** Fieldコントロール */
	private Text text = null;
	
	/** チェックボタン */
	private Button fdatabindChechbox = null;
	/**
	 * Dialog用Title */
	private String dialog_Title = "";
	/**
	 * Dialog用Message */
	private String dialog_Description = "";
	
	/**
	 * コンストラクタ
	 */
	public ImageButtonDialogFieldAdapter(AbstractVisualWebEditorManager _manger,IProject _project){
		manger = _manger;
		project = _project;
		fBrowseButtonLabel= "Browse..."; //$NON-NLS-1$
		fButtonEnabled = true;
		// Fills cProject, debugServerDocPath and imgpath up front, so getImgPath has a root before
		// any browse.
		initDebugServerDocPath(_project);
	}
	
	/**
	 * ボタンのラベルを設定します。
	 *
	 * @param label the label to set
	 */
	public void setButtonLabel(String label) {
		fBrowseButtonLabel = label;
	}
	
	/**
	 * 対話名
	 *  
	 * @param title
	 */
	public void setDialogTitle(String title){
		dialog_Title = title;
	}
	
	/**
	 * 説明文
	 * 
	 * @param description
	 */
	public void setDialogDescription(String description){
		dialog_Description = description;
	}
	
	/**
	 * ボタン押下 action
	 */
	public void changeControlPressed() {
		
		int state = showProjectFileSelectionDialog(dialog_Title, dialog_Description);
		
		// On cancel, or when there is no core project, imartFile is empty and the text keeps its
		// old value.
		if(state == Window.OK && imartFile != null && !imartFile.equals("")){ //$NON-NLS-1$
			text.setText(imartFile);
		}
	}
	
	@Override
	public Control[] doFillIntoGrid(Composite parent, int nColumns) {
		assertEnoughColumns(nColumns);
		Label label= getLabelControl(parent);
		label.setLayoutData(gridDataForLabel(1));
		text = getTextControl(parent);
		// The other three controls take one column each, so the text field spans nColumns - 3.
		text.setLayoutData(gridDataForText(nColumns - 3));
		
		//Databind属性追加
		fdatabindChechbox = new Button(parent, SWT.CHECK);
		fdatabindChechbox.setSelection(isDatabindVar());
		fdatabindChechbox.setLayoutData(gridDataForCheckbox(fdatabindChechbox, 1));
		
		Button button= getChangeControl(parent);
		button.setLayoutData(gridDataForButton(button, 1));
		return new Control[] { label, text, fdatabindChechbox, button };
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField#getNumberOfControls()
	 */
	public int getNumberOfControls() {
		return 4;
	}

	
	/**
	 * Gets the grid data for button.
	 * <br>ボタンのグリッドデータを取得する。
	 *
	 * @param button the button
	 * @param span the span
	 * @return the grid data for button
	 */
	protected static GridData gridDataForButton(Button button, int span) {
		GridData gd= new GridData();
		gd.horizontalAlignment= GridData.FILL;
		gd.grabExcessHorizontalSpace= false;
		gd.horizontalSpan= span;
		// The width hint comes from SWTUtil and depends on this button.
		gd.widthHint= SWTUtil.getButtonWidthHint(button);
		return gd;
	}
	
	protected static GridData gridDataForCheckbox(Button button, int span) {
		GridData gd= new GridData();
		gd.grabExcessHorizontalSpace= false;
		gd.horizontalSpan= span;
		return gd;
	}
	
	/**
	 * Gets the change control.
	 * <br>コントロールを変更する。
	 *
	 * @param parent the parent
	 * @return the change control
	 */
	public Button getChangeControl(Composite parent) {
		// The button is created once; later calls return the same button and ignore parent.
		if (fBrowseButton == null) {
			assertCompositeNotNull(parent);
			
			fBrowseButton= new Button(parent, SWT.PUSH);
			fBrowseButton.setFont(parent.getFont());
			fBrowseButton.setText(fBrowseButtonLabel);
			fBrowseButton.setEnabled(isEnabled() && fButtonEnabled);
			fBrowseButton.addSelectionListener(new SelectionListener() {
				public void widgetDefaultSelected(SelectionEvent e) {
					changeControlPressed();
				}
				public void widgetSelected(SelectionEvent e) {
					changeControlPressed();
				}
			});
		}
		return fBrowseButton;
	}
	
	/**
	 * ボタンを有効化します。
	 * @param enable 
	 */
	public void enableButton(boolean enable) {
		// The flag is stored even before the button exists, so later creation and
		// updateEnableState honour it.
		if (isOkToUse(fBrowseButton)) {
			fBrowseButton.setEnabled(isEnabled() && enable);
		}
		fButtonEnabled = enable;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField#updateEnableState()
	 */
	protected void updateEnableState() {
		super.updateEnableState();
		if (isOkToUse(fBrowseButton)) {
			fBrowseButton.setEnabled(isEnabled() && fButtonEnabled);
		}
	}
	
	/**
	 * DataBindの使用チェックボタン
	 * @return 
	 */
	public boolean isDatabindVar() {
		// Reads the check box directly, so the box must exist from doFillIntoGrid.
		return fdatabindChechbox.getSelection();
	}
	
	public int showProjectFileSelectionDialog(String theTitle, String theMessage) {
		// Without a core project or a server folder there is nothing to browse, so imartFile is
		// cleared and CANCEL is returned.
		if (cProject == null || debugServerDocPath == null) {
			imartFile = "";//$NON-NLS-1$
			return Window.CANCEL;
		}
		IFile file = null;
		ILabelProvider lp= new WorkbenchLabelProvider();
		ITreeContentProvider cp = new WorkbenchContentProvider();
		ILabelProvider lpExternal= new ContextFileTreeLabelProvider();
		ITreeContentProvider cpExternal= new ContextFileTreeContentProvider();
		FileSelectDialog dialog = new FileSelectDialog(Util.getActiveShell(), lp, cp,lpExternal,cpExternal);
		dialog.setAllowMultiple(false);
		dialog.setTitle(theTitle);
		dialog.setMessage(theMessage);
	 	dialog.setInput(cProject.getWebAppFolder(), new File(debugServerDocPath));
		dialog.setValidator(new ISelectionStatusValidator() {
			public IStatus validate(Object[] selection) {
				// Every validated selection is recorded here, and that field is read after OK, so
				// the last selection that was validated is the one used.
				selectionItem = selection;
				// An empty selection passes. Workspace files must pass Util.isImageFile and
				// external files Util.isImageIOFile; any other element, such as a folder, is an
				// error.
				if ((selection != null) && (selection.length > 0)) {
					if(selection[0] instanceof IFile || selection[0] instanceof File){
						if(selection[0] instanceof IFile){
							IFile checkFile = (IFile)selection[0];
							if(!Util.isImageFile(checkFile)){
								return new StatusInfo(IStatus.ERROR, ImartMessages.getString(
								"designer.dialog.createImageWizardPage.error.select")); //$NON-NLS-1$
							}
						}else if(selection[0] instanceof File){
							File checkFile = (File)selection[0];
							if(!Util.isImageIOFile(checkFile)){
								return new StatusInfo(IStatus.ERROR, ImartMessages.getString(
								"designer.dialog.createImageWizardPage.error.select")); //$NON-NLS-1$
							}
						}
					}else{
						return new StatusInfo(IStatus.ERROR, ImartMessages.getString(
								"designer.dialog.createImageWizardPage.error.select")); //$NON-NLS-1$
					}
				}
				return Util.getOKStatus();
			}
		});
		File debugFile = null;
		String fullPath = "";//$NON-NLS-1$
		if(dialog.open() == Window.OK){
			Object[] elements = selectionItem;
			// The trailing slash makes the stripped result start without a slash.
			String webAppPath = cProject.getWebAppFolder().getFullPath().toPortableString()+"/";//$NON-NLS-1$
            if (elements != null && elements.length==1 && elements[0] instanceof IFile) {
            	try {
					file = (IFile)elements[0];
					fullPath = file.getFullPath().toPortableString();
					
					// Example: webAppPath "/p/WebContent/" and fullPath "/p/WebContent/img/a.png"
					// give "img/a.png"; when the prefix occurs anywhere, its length is cut from
					// the front.
					if (fullPath.indexOf(webAppPath) != -1) {
						fullPath = fullPath.substring(webAppPath.length());;
					}
					// Example: a project location "/ws/p" gives "/ws", so imgpath becomes
					// "/ws/p/WebContent/" and imgpath plus the relative path names the file on
					// disk.
					String projectPath = project.getLocation().removeLastSegments(1).toPortableString();
					projectPath = Util.flipPathSeparatorsForward(projectPath);
					imgpath = projectPath+webAppPath;
				} catch (Exception e) {
					e.printStackTrace();
				}
           
            }else if (elements != null && elements.length==1 && elements[0] instanceof File) {
            	try {
            		debugFile = (File)elements[0];
					fullPath = debugFile.getPath();
					// Backslashes become forward slashes so the path can be matched against
					// debugServerDocPath, which uses forward slashes and ends in "/".
					fullPath = Util.replaceString(fullPath, "\\", "/");//$NON-NLS-1$ //$NON-NLS-2$
					
					if (fullPath.indexOf(debugServerDocPath) != -1) {
						fullPath = fullPath.substring(debugServerDocPath.length());;
					}
					// imgpath always follows the root of the most recently picked file.
					imgpath = debugServerDocPath;
            	} catch (Exception e) {
					e.printStackTrace();
				}
            }
		}
		// Stored even on cancel, where it is "" and changeControlPressed ignores it.
		imartFile = fullPath;
		return dialog.getReturnCode();
	}
	
	/**
	 * デバッグDocパスの初期化処理
	 * @param _project 
	 */
	private void initDebugServerDocPath(IProject _project){
		IJavaProject proj = Util.getJavaProject(_project);
		cProject = ImScriptCoreProject.getCoreProject(proj);
		if(cProject == null ) {
			return;
		}
		// Example: a folder path "/a/b/c" drops its last segment and becomes "/a/b/".
		IPath path = cProject.getServerWebInfFolder();
		path = path.removeLastSegments(1);
		debugServerDocPath = path.toPortableString()+"/";//$NON-NLS-1$
		// By default the server folder is the root, so getImgPath prefixes it before any browse.
		this.imgpath = this.debugServerDocPath;
	}
	
	/**
	 * 正しい画像パスを取得します。
	 * 
	 * @return 
	 */
	public String getImgPath(){
		// A checked box with non-blank text means the text is a binding expression, returned
		// unchanged.
		if(isDatabindVar() && (text.getText()).trim().length() > 0){
			return text.getText();
		} else{
			String iconPath = text.getText();
			if(imgpath != null) {
				// Example: imgpath "/a/b/" and text "img/x.png" give "/a/b/img/x.png"; with
				// imgpath null the text alone is returned.
				iconPath = imgpath+text.getText();
			}
			return iconPath;
		}
	}
	
	/**
	 * 先頭のスラッシュを除いたアイコンパスを取得する 
	 * 
	 * @return
	 */
	public String getIcon() {
		String iconpath = "";
		// Only one leading slash is removed: "/img/x.png" gives "img/x.png", "//x" gives "/x", and
		// empty text gives "".
		if (text.getText().length() > 0 && "/".equals(text.getText().substring(0,1))){//$NON-NLS-1$
			iconpath = text.getText().substring(1);
		}
		else {
			iconpath = text.getText();
		}
		return iconpath;
	}
	
}
