/*
 * Gathers three attributes for an input tag: a name text field, a style combo and a value text
 * field, each with a databind button. createControl builds them in that order and routes their
 * events to the base adapter. A value change or a double click re-runs validate(), which requires
 * only the style. The wizard reads the texts through getName(), getStyle() and getValue(), and the
 * databind flags through the package-private fields.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.ImscriptUtil;
import jp.co.melmelor.fw.producer.imscript.html.property.databind.ComboDialogAdapter;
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
 * input用ウィザードページクラス<br>
 * ページ属性を設定するページクラス<br>
 *<br>
 */
public class CreateimScriptInputWizardPage extends AbstractCreateElementWizardPage {
	

	/**
	 * 
	 * ComboDialogAdapterオブジェクト
	 */
	ComboDialogAdapter style;
	/**
	 * StringButtonDialogFieldAdapterオブジェクト
	 */
	StringButtonDialogFieldAdapter valueField;
	/**
	 * StringButtonDialogFieldAdapterオブジェクト
	 */
	StringButtonDialogFieldAdapter nameField;
	
	  /**
     * value
     */
    public static final String[] TypeStrings = {
    	"text" , "hidden" , "password" , "radio" , "checkbox" , "button"
    };
	/**
	 * コンストラクタ
	 * @param selection　未使用
	 * @param flg int型　本クラスでは未使用
	 */
	public CreateimScriptInputWizardPage(IEditorInput selection,int flg) {
		// The selection and flag arguments are not used; input serves as both the page name and
		// the word bound into title and description.
		super("input");
		this.setTitle(NLS.bind(ImScriptInternational.common_page_Title, "input"));
		this.setDescription(NLS.bind(ImScriptInternational.common_page_description, "input"));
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
		// An edit to any of the three fields is re-validated, although only the style value
		// decides the result.
		updateStatus(validate());
	}
	/**
	 * ドロップダウンの選択変更時のイベントを処理する。
	 * 機能概要：未使用のためなにも処理を行わない。
	 */
	@Override
	protected void dialogFieldListSelectionChanged(DialogField field) {

	}
	/**
	 * ボタンダブルクリック時のイベントを処理する。
	 * 機能概要：バリデーション処理を行う。
	 */
	@Override
	protected void dialogFieldDoubleClicked(DialogField field) {
		// A double click is handled the same way as a value change.
		updateStatus(validate());
	}
	/**
	 * バリデーション処理を行う。<br>
	 * 機能概要：style が未入力の場合はエラーステータスを返す。
	 * @return 検証結果のステータス
	 */
	@SuppressWarnings("restriction")
	protected IStatus validate() {
		// Name and value may stay blank. Only a style that isNullOrEmpty reports as missing
		// produces an error, whose message is style followed by the shared required text.
		IStatus retStatus = OK_STATUS;
		if( ImscriptUtil.isNullOrEmpty(this.style.getText())){
			retStatus = new StatusInfo(IStatus.ERROR,"style " + ImScriptInternational.common_requair);
		}
		return retStatus;
	}
	/**
	 * コントロールの生成を行う。<br>
	 * 機能概要：
	 * 既存のGUI部品を合成したコントロールを作成する。
	 * ここで、本ページに必要なパラメータをGUIを用い、入力させる。
	 * <ul>
	 * <li>name ：(StringButtonDialogFieldAdapterを使用）</li>
	 * <li>style ：(ComboDialogAdapterを使用）</li>
	 * <li>value ：(StringButtonDialogFieldAdapterを使用）</li>
	 * </ul>
	 * なお、GUIの初期化を行う際は、initializeDialogUnitsメソッドを使用すること。
	 */
	@Override
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		// Six grid columns, matched by the span given to each doFillIntoGrid call, put every field
		// on its own row so the three stack vertically.
		composite.setLayout(new GridLayout(6,false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		//////////////////////////////////////////////////
		////name
		//////////////////////////////////////////////////
		nameField = new StringButtonDialogFieldAdapter(this.getManager(),null);
		nameField.setLabelText("name:");
		nameField.setButtonLabel(ImScriptInternational.common_button_databind);
		nameField.doFillIntoGrid(composite,6);
		nameField.setDialogFieldListener(this.getAdapter());
		LayoutUtil.setHorizontalGrabbing(nameField.getTextControl(composite));
		//////////////////////////////////////////////////
		////style
		//////////////////////////////////////////////////
		style = new ComboDialogAdapter(this.getManager(),null);
		style.setLabelText(ImScriptInternational.imInputTd_StyleLabel);
		style.setButtonLabel(ImScriptInternational.common_button_databind);
		style.doFillIntoGrid(composite,6);
		style.setDialogFieldListener(this.getAdapter());
		//////////////////////////////////////////////////
		////value
		//////////////////////////////////////////////////
		valueField = new StringButtonDialogFieldAdapter(this.getManager(),null);
		valueField.setLabelText("value:");
		valueField.setButtonLabel(ImScriptInternational.common_button_databind);
		valueField.doFillIntoGrid(composite,6);
		valueField.setDialogFieldListener(this.getAdapter());
		LayoutUtil.setHorizontalGrabbing(valueField.getTextControl(composite));
		// The page starts incomplete, which keeps Finish disabled; field events then pass each
		// validation result to updateStatus.
		setControl(composite);
		setPageComplete(false);
	}

	/**
	 * valueの入力値を取得する。
	 * @return value の入力値
	 */
	public String getValue() {
		// These getters read the live widget text, so they assume createControl has already run;
		// the wizard calls them from performFinish.
		return valueField.getText();
	}
	/**
	 * nameの入力値を取得する。
	 * @return name の入力値
	 */
	public String getName() {
		// Read by both tag builders in the wizard, which write the name attribute only when this
		// text is non-empty.
		return nameField.getText();
	}
	/**
	 * styleの入力値を取得する。
	 * @return style の入力値
	 */
	public String getStyle() {
		// Returns the combo's text, which the design form writes as styleType and the source form
		// as style.
		return style.getText();
	}

}
