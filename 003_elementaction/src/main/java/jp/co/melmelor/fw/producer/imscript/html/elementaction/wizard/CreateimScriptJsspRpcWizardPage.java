/*
 * Collects four attributes for a jsspRpc tag, namely page, name, callback and onErrorCallback,
 * each as a text field with a databind button. createControl builds them in that order and points
 * their events at the base adapter. Each value change re-runs validate(), which requires page and
 * name. The wizard reads the texts through the getters and the databind flags through the
 * package-private fields, so those field names are part of that contract.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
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
 * 
 * jsspRpc用ウィザードページクラス<br>
 * ページ属性を設定するページクラス<br>
 *<br>
 */
public class CreateimScriptJsspRpcWizardPage extends AbstractCreateElementWizardPage {
	  
	  /**
	   * 
	   * StringButtonDialogFieldAdapter
	   */
	
	StringButtonDialogFieldAdapter page;
	
	/**
	 * The name field. validate() treats it as required, and getName() and getTdName() both return
	 * its text.
	 */
	StringButtonDialogFieldAdapter name ;
	

	/**
	 * Optional error-callback field, read through getErrorBack().
	 */
	StringButtonDialogFieldAdapter onErrorCallback;
    /**
     * true または false
     */
    public static final String[] TypeStrings = {
    	"true" , "false"
    };
    /**
     * Optional callback field, read through getOncallBack().
     */
    StringButtonDialogFieldAdapter callback;

    /**
     * Neither argument is used; jsspRpc serves as the page name and as the word bound into title
     * and description.
     */
    public CreateimScriptJsspRpcWizardPage(IEditorInput selection, int flg) {
        super("jsspRpc");
        this.setTitle(NLS.bind(ImScriptInternational.common_page_Title, "jsspRpc"));
        this.setDescription(NLS.bind(ImScriptInternational.common_page_description, "jsspRpc"));
    }

	/**
	 * コントロールの生成を行う。<br>
	 * 機能概要：
	 * 既存のGUI部品を合成したコントロールを作成する。
	 * ここで、本ページに必要なパラメータをGUIを用い、入力させる。
	 * <ul>
	 * <li>page : ページのパスの入力を行う。（StringButtonDialogFieldAdapterを使用）</li>
	 * <li>name : （StringButtonDialogFieldAdapterを使用）</li>
	 * <li>callback : （StringButtonDialogFieldAdapterを使用）</li>
	 * <li>onErrorCallback : （StringButtonDialogFieldAdapterを使用）</li>
	 * </ul>
	 * なお、GUIの初期化を行う際は、initializeDialogUnitsメソッドを使用すること。
	 */
    public void createControl(Composite parent) {
		// Six grid columns, matched by each doFillIntoGrid span, put every field on its own row,
		// stacked in creation order.
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(6,false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		////page
		page = new StringButtonDialogFieldAdapter(this.getManager(),null);
		page.setLabelText(ImScriptInternational.jrcpage);
		page.setButtonLabel(ImScriptInternational.common_button_databind);
		page.doFillIntoGrid(composite, 6);
		page.setDialogFieldListener(this.getAdapter());
		// Each text control grabs spare horizontal space, so all four fields widen with the
		// dialog.
		LayoutUtil.setHorizontalGrabbing(page.getTextControl(composite));
		// name
		name = new StringButtonDialogFieldAdapter(this.getManager(),null);
		name.setLabelText(ImScriptInternational.jrcname);
		name.setButtonLabel(ImScriptInternational.common_button_databind);
		name.doFillIntoGrid(composite, 6);
		name.setDialogFieldListener(this.getAdapter());
		LayoutUtil.setHorizontalGrabbing(name.getTextControl(composite));
		// callback
		callback = new StringButtonDialogFieldAdapter(this.getManager(),null);
		callback.setLabelText(ImScriptInternational.jrcback);
		callback.setButtonLabel(ImScriptInternational.common_button_databind);
		callback.doFillIntoGrid(composite, 6);
		callback.setDialogFieldListener(this.getAdapter());
		LayoutUtil.setHorizontalGrabbing(callback.getTextControl(composite));
		// onErrorCallback
		onErrorCallback = new StringButtonDialogFieldAdapter(this.getManager(),null);
		onErrorCallback.setLabelText(ImScriptInternational.jrcerror);
		onErrorCallback.setButtonLabel(ImScriptInternational.common_button_databind);
		onErrorCallback.doFillIntoGrid(composite, 6);
		onErrorCallback.setDialogFieldListener(this.getAdapter());
		LayoutUtil.setHorizontalGrabbing(onErrorCallback.getTextControl(composite));
		setControl(composite);
		// The page starts incomplete, which keeps Finish disabled; value changes then pass each
		// validation result to updateStatus.
		setPageComplete(false);
    }


    /**
     * Button, custom-button, list-selection and double-click events are accepted and ignored here.
     */
    @Override
	protected void dialogFieldControlPressed(DialogField field) {

	}

	@Override
	protected void dialogFieldCustomButtonPressed(DialogField field, int index) {

	}
	/**
	 * コントロールの値が変更された場合のイベントを処理する。
	 * 機能概要：コントロールの値が変更された場合にバリデーション処理を行う。
	 */
	@Override
	protected void dialogFieldChanged(DialogField field) {
		updateStatus(validate());
	}

	@Override
	protected void dialogFieldListSelectionChanged(DialogField field) {

	}

	@Override
	protected void dialogFieldDoubleClicked(DialogField field) {
	}
	/**
	 * バリデーション処理を行う。<br>
	 * 機能概要：page または name が未入力の場合はエラーステータスを返す。
	 * @return 検証結果のステータス
	 */
	@SuppressWarnings("restriction")
	protected IStatus validate() {
		// The name check runs last and overwrites any page error. With both fields blank the
		// status names only name; with just page blank it names page.
		IStatus retStatus = OK_STATUS;
		if( Util.isNullOrEmpty(this.page.getText())){
			retStatus = new StatusInfo(IStatus.ERROR,"page " + ImScriptInternational.common_requair);
		}
		
		if( Util.isNullOrEmpty(this.name.getText())){
			retStatus = new StatusInfo(IStatus.ERROR,"name " + ImScriptInternational.common_requair);
		}
		
		return retStatus;
	}
	/**
	 * pageの入力値を取得する。
	 * @return page の入力値
	 */
	public String getPage() {
		return page.getText();
	}
	/**
	 * nameの入力値を取得する。
	 * @return nameの入力値
	 */
	public String getName() {
		return name.getText();
	}
	/**
	 * nameの入力値を取得する。
	 * @return nameの入力値
	 */
	public String getTdName(){
		// Returns the same text as getName(), from the same field.
		return name.getText();
	}
	/**
	 * onErrorCallbackの入力値を取得する。
	 * @return onErrorCallback の入力値
	 */
	public String getErrorBack(){
		// The error-callback text; the wizard leaves out onErrorCallback when this is empty.
		return onErrorCallback.getText();
	}
	/**
	 * callbackの入力値を取得する。
	 * @return callback の入力値
	 */
	public String getOncallBack(){
		// The callback text; the wizard leaves out the callback attribute when this is null or
		// empty.
		return callback.getText();
	}
}
