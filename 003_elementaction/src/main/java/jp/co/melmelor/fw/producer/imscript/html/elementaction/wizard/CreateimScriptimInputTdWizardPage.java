/*
 * Provides the imInputTd input page: a five-column grid with a style combo offering the
 * TypeStrings choices and a name field, both with databind buttons. Edits in either field run
 * validate through the page adapter, and the result goes to updateStatus. The page starts
 * incomplete. The wizard reads the entered values through getStyle and getName, together with each
 * field's databind flag.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.ImscriptUtil;
import jp.co.melmelor.fw.producer.imscript.html.property.databind.ComboDialogAdapter;
import jp.co.melmelor.fw.producer.imscript.html.property.databind.StringButtonDialogFieldAdapter;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * <p>タイトル: imInputTd作成・編集ウィザード
 * <p>説明: imInputTd作成・編集ウィザード
 */
public class CreateimScriptimInputTdWizardPage extends
										AbstractCreateElementWizardPage {

	//------------------------------------------------------------------
	//	定数定義
	//------------------------------------------------------------------
	//------------------------------------------------------------------
	//	メンバ変数
	//------------------------------------------------------------------
	/** name */
	 StringButtonDialogFieldAdapter name;
	/** style */
	 ComboDialogAdapter style;
	/** aclass */
	 private StringDialogField aclass;
	/** tdclass */
	 private StringDialogField tdclass;



	/** typeの選択肢。 */
	public static final String[] TypeStrings = new String[] { "text", "password",
			"file", "textarea", };

	//------------------------------------------------------------------
	//	共通処理
	//------------------------------------------------------------------
	/**
	 * @return name.getText()
	 */
	public String getName() {
		// The name and style getters read live field text, so createControl must have run first.
		return name.getText();
	}

	/**
	 * @return aclass
	 */
	public String getAclass() {
		return aclass.getText();
	}
	/**
	 * @return tdclass
	 */
	public String getTdclass() {
		return tdclass.getText();
	}

	/**
	 * @return style.getText()
	 */
	public String getStyle() {
		// Returns the combo's current text, which the wizard writes only when it is non-empty.
		return style.getText();
	}

	public CreateimScriptimInputTdWizardPage() {
		super("imInputTd");
		setTitle(NLS.bind(ImScriptInternational.common_page_Title,"imInputTd"));
		setDescription(NLS.bind(ImScriptInternational.common_page_description,"imInputTd"));
	}


	//------------------------------------------------------------------
	//	オーバライド共通処理
	//------------------------------------------------------------------
	/**コンポジットの作成
	 * @param parent
	 */
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		// The grid has five columns, and each field spans all five, so style and name each take a
		// full row.
		composite.setLayout(new GridLayout(5, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH
				| GridData.HORIZONTAL_ALIGN_FILL));

		// --------------
		// style
		//--------------
		style = new ComboDialogAdapter(getManager(),null);
		style.setLabelText(ImScriptInternational.imInputTd_StyleLabel);
		style.setButtonLabel(ImScriptInternational.common_button_databind);
		style.doFillIntoGrid(composite, 5);
		// Fills the combo with the four TypeStrings choices.
		style.initCombo(TypeStrings);
		 //EventListener
		style.setDialogFieldListener(getAdapter());
		// The combo, rather than a text control, is set to grab spare width.
		LayoutUtil.setHorizontalGrabbing(style.getCombo());

		// --------------
		// name
		//--------------
		name = new StringButtonDialogFieldAdapter(getManager(),null);
		name.setLabelText(ImScriptInternational.imInputTd_NameLabel);
		name.setButtonLabel(ImScriptInternational.common_button_databind);
		name.doFillIntoGrid(composite, 5);
		LayoutUtil.setHorizontalGrabbing(name.getTextControl(composite));
		//EventListener
		name.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(name.getTextControl(composite));


		// 初期値を設定
		initializeDefaults();

		setControl(composite);

		// The page starts incomplete, and later status comes only from validate through
		// dialogFieldChanged.
		setPageComplete(false);
	}


	@Override
	protected void dialogFieldCustomButtonPressed(DialogField field, int index) {

	}



	@Override
	protected void dialogFieldControlPressed(DialogField field) {

	}

	@Override
	protected void dialogFieldChanged(DialogField field) {
		// Reached from the style combo and the name field through the adapter registered in
		// createControl.
		updateStatus(validate());
	}

	@Override
	protected void dialogFieldListSelectionChanged(DialogField plugins) {

	}

	@Override
	protected void dialogFieldDoubleClicked(DialogField field) {
	}


	/**
	 * ダイアログ初期化処理
	 */
	private void initializeDefaults() {
	}


	/**validate
	 * @return 入力チェック結果
	 */
	protected IStatus validate(){
		// The checks run in order, and each failure overwrites status, so when both fields are
		// empty the name message is the one reported. For example, style "text" with an empty name
		// gives the name error, and an empty style with name "x" gives the style error.
		IStatus status = OK_STATUS;

		//style
		if (ImscriptUtil.isNullOrEmpty(style.getText())) {

			// styleコンボボックス未入力時
			status =  new StatusInfo(IStatus.ERROR,"style " + ImScriptInternational.common_requair);
		}

		//名前欄が空の場合
		if (Util.isNullOrEmpty(name.getText())) {

			// Nameテキストボックス未入力時
			status =  new StatusInfo(IStatus.ERROR,ImScriptInternational.imInputTd_Name_Empty_msg);

		}

		return status;
	}





}
