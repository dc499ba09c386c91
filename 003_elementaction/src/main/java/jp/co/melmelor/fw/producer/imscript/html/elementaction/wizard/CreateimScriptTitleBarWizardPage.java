/*
 * Builds the page for the title bar wizard. The page has a required title field with a data-bind
 * button, and an icon field with a browse button that starts with a default image path. Any change
 * in either field runs validate and updateStatus, so the page completes only once the title is
 * non-empty. The public fields and getters read the live widgets, so the wizard uses them only
 * after createControl has run.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.property.databind.ImageButtonDialogFieldAdapter;
import jp.co.melmelor.fw.producer.imscript.html.property.databind.StringButtonDialogFieldAdapter;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;

/**
 * タイトルバーのウィザードページクラス
 * <br>
 * タイトルバーを挿入するためのウィザード
 */
public class CreateimScriptTitleBarWizardPage extends AbstractCreateElementWizardPage {
	
	
    /**
     * Public so the wizard can read isDatabindVar directly when building attributes; it is null
     * before createControl.
     */
    public StringButtonDialogFieldAdapter title;
    public ImageButtonDialogFieldAdapter icon;
    
    public String getImgPath(){
    	// Used by the wizard for designer insertion, whereas getIcon below feeds source insertion.
    	return icon.getImgPath();
    }
    
    public String getIcon(){
    	return icon.getIcon();
    }
    
    public String getTitleDesc(){
    	// Returns the title exactly as typed; the wizard omits the title attribute when this is
    	// "".
    	return title.getText();
    }
	
    /**
     * コンストラクタ
     * 
     * @param input 編集対象の入力
     * @param style スタイル
     */
    public CreateimScriptTitleBarWizardPage(IEditorInput input, int style) {
        super("imTitleBar");
        setTitle(NLS.bind(
            ImScriptInternational.common_page_Title, "imTitleBar"));
        setDescription(NLS.bind(
            ImScriptInternational.common_page_description, "imTitleBar"));
    }

    public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(6, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

        title = new StringButtonDialogFieldAdapter(getManager(),null);
    	title.setLabelText(ImScriptInternational.titlelabel);
    	title.setButtonLabel(ImScriptInternational.common_button_databind);
		title.doFillIntoGrid(composite, 6);

		// リスナの設定
		title.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(title.getTextControl(composite));
		
		//iconの値を設定
		icon = new ImageButtonDialogFieldAdapter(getManager(),getProject());
	    icon.setLabelText(ImScriptInternational.iconlabel);
	    // Preset so the icon attribute has a value without browsing; the page still starts
	    // incomplete because the title is empty.
	    icon.setText("images/standard/title.gif");
	    icon.setButtonLabel(ImScriptInternational.common_button_browser);
        icon.setDialogTitle(ImScriptInternational.titlebarpage_Title);
		icon.doFillIntoGrid(composite, 6);

		// リスナの設定
		icon.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(icon.getTextControl(composite));
		
		icon.setDialogFieldListener(getAdapter());
		
        // Must be registered before the wizard shows the page; completion is then driven only by
        // dialogFieldChanged.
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
     * Only the title is checked; for example, an empty title with the default icon still gives an
     * ERROR reading "title " followed by common_requair, and any non-empty title gives OK_STATUS.
     */
    protected IStatus validate() {
        
        IStatus status = OK_STATUS;
        
        if (Util.isNullOrEmpty(title.getText())) {
            status =new StatusInfo(IStatus.ERROR,
                "title " + ImScriptInternational.common_requair);
        }

        return status;
    }


}
