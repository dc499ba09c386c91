/*
 * Collects the path for an include tag in one text field with a databind button, and reports an
 * error status while that field is blank. createControl builds the field and routes its events to
 * the base adapter. dialogFieldChanged re-runs validate() on each edit and hands the result to
 * updateStatus. The wizard reads the text through getPage() and the databind flag through the
 * package-private page field.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.ImscriptUtil;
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
 * include用ウィザードページクラス<br>
 * ページ属性を設定するページクラス<br>
 *<br>
 */
public class CreateimScriptIncludeWizardPage extends AbstractCreateElementWizardPage {
	
	  /**
     * type
     */
    public static final String[] formatTypeStrings = {
    	"" , "standard" , "compact" , "horizontal" , "vertical"
    };
	/**
	 * StringButtonDialogFieldAdapterオブジェクト
	 */
	StringButtonDialogFieldAdapter page ;
	/**
	 * コンストラクタ
	 * @param selection　IEditorInputオブジェクト
	 * @param flg int型　本クラスでは未使用
	 */
	public CreateimScriptIncludeWizardPage(IEditorInput selection,int flg) {
		// Both constructor arguments go unused here; the page name and the word bound into title
		// and description are the fixed string include.
		super("include");
		this.setTitle(NLS.bind(ImScriptInternational.common_page_Title, "include"));
		this.setDescription(NLS.bind(ImScriptInternational.common_page_description, "include"));
	}
	/**
	 * ボタン押下時のイベントを処理する。
	 * 機能概要：未使用のためなにも処理を行わない
	 */
	@Override
	protected void dialogFieldControlPressed(DialogField field) {

	}
	/**
	 * カスタムボタン押下時のイベントを処理する。
	 * 機能概要：未使用のためなにも処理を行わない
	 */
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
	/**
	 * 未使用
	 */
	@Override
	protected void dialogFieldListSelectionChanged(DialogField field) {

	}
	/**
	 * ボタンダブルクリック時のイベントを処理する。
	 * 機能概要：未使用のためなにも処理を行わない。
	 */
	@Override
	protected void dialogFieldDoubleClicked(DialogField field) {
	}
	/**
	 * バリデーション処理を行う。<br>
	 * 機能概要：page が未入力の場合はエラーステータスを返す。
	 * @return 検証結果のステータス
	 */
	@SuppressWarnings("restriction")
	protected IStatus validate() {
		// Starts from the base class's OK status. It is replaced by an error whose message is the
		// field name plus the shared required text when isNullOrEmpty reports the page text as
		// missing.
		IStatus retStatus = OK_STATUS;
		if( ImscriptUtil.isNullOrEmpty(this.page.getText())){
			retStatus = new StatusInfo(IStatus.ERROR,"page " + ImScriptInternational.common_requair);
		}
		return retStatus;
	}
	/**
	 * コントロールの生成を行う。<br>
	 * 機能概要：
	 * 既存のGUI部品を合成したコントロールを作成する。
	 * ここで、本ページに必要なパラメータをGUIを用い、入力させる。
	 * <ul>
	 * <li>page : ページのパスの入力を行う。（StringButtonDialogFieldAdapterを使用）</li>
	 * </ul>
	 * なお、GUIの初期化を行う際は、initializeDialogUnitsメソッドを使用すること。
	 */
	@Override
	public void createControl(Composite parent) {
		// Dialog units are computed from the parent's font before any control is laid out.
		initializeDialogUnits(parent);
		Composite composite = new Composite(parent, SWT.NONE);
		// Six columns match the span passed to doFillIntoGrid, so the field fills one full row.
		composite.setLayout(new GridLayout(6,false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		//page
		page = new StringButtonDialogFieldAdapter(this.getManager(),null);
		page.setLabelText(ImScriptInternational.Includepagelabel);
		page.setButtonLabel(ImScriptInternational.common_button_databind);
		page.doFillIntoGrid(composite, 6);
		// Lets the text control take up extra width when the dialog is resized.
		LayoutUtil.setHorizontalGrabbing(page.getTextControl(composite));
		page.setDialogFieldListener(this.getAdapter());
		setControl(composite);
		// The page starts incomplete, which keeps Finish disabled; dialogFieldChanged then passes
		// each new validation result to updateStatus.
		setPageComplete(false);
	}

	/**
	 * page の入力値を取得する。
	 * @return page の入力値
	 */
	public String getPage() {
		// Reads the live widget text, so it can only be called after createControl has built the
		// field.
		return page.getText();
	}
	
}
