/*
 * Wizard page that collects the list, index and item values for a repeat element, each in a text
 * field with a databind button. createControl lays the fields out and opens the page incomplete.
 * Every text change and button press runs validate and passes the result to updateStatus. validate
 * checks item first and then list, so index may stay empty. The three fields are public because
 * the wizard reads both their text and their databind flags when it builds the tag. A separate
 * type field, filled from a Java type search dialog, is reached through getType and setType.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.ImscriptUtil;
import jp.co.melmelor.fw.producer.imscript.html.property.databind.StringButtonDialogFieldAdapter;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.internal.core.search.JavaWorkspaceScope;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.dialogs.TypeSelectionDialog2;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringButtonDialogField;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 *  リピートダイアログ
 */
public class CreateimScriptRepeatWizardPage extends
		AbstractCreateElementWizardPage {

	/**
	 * 定　数
	 */
	public static final String[] selectTypeStrings = { "true", "false" };

	/**
	 * Read by the wizard for their text and for isDatabindVar, which decides the marker written
	 * before each value.
	 */
	public StringButtonDialogFieldAdapter item;
	public StringButtonDialogFieldAdapter index;
	public StringButtonDialogFieldAdapter listField;

	// 種別
	private StringButtonDialogField type;
	
	/**
	 * コンストラクタ
	 *  
	 */
	public CreateimScriptRepeatWizardPage() {
		super("repeat");
		setTitle(NLS.bind(ImScriptInternational.common_page_Title, "repeat"));
		setDescription(NLS.bind(ImScriptInternational.common_page_description, "repeat"));
	}

	/**
	 * コントロール生成
	 */
	public void createControl(Composite parent) {
		initializeDialogUnits(parent);

		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		// 必須項目
		createRequireGroup(composite);

		// 初期値の設定
		initializeDefaults();
		
		setControl(composite);
		// The page opens marked incomplete, since the required item and list fields start empty.
		setPageComplete(false);
	}


	/**
	 * 必須項目を生成します
	 * @param parent 親コントロール
	 */
	private void createRequireGroup(Composite parent) {
		initializeDialogUnits(parent);

		Composite composite = new Composite(parent, SWT.NONE);
		// Six columns, with each field filling all six, put every field on its own row in the
		// order created below.
		composite.setLayout(new GridLayout(6, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		// Created with the page's listener adapter but never laid out in the composite, so it only
		// holds the type name chosen in the search dialog.
		type = new StringButtonDialogField(getAdapter());

		this.listField = new StringButtonDialogFieldAdapter(getManager(),null);
		listField.setLabelText(ImScriptInternational.repeat_list);
		listField.setButtonLabel(ImScriptInternational.common_button_databind);
		listField.doFillIntoGrid(composite, 6);
		listField.setDialogFieldListener(getAdapter());				
		// Only the list text box is set to take spare horizontal width.
		LayoutUtil.setHorizontalGrabbing(listField
				.getTextControl(composite));

		index = new StringButtonDialogFieldAdapter(getManager(),null);
		index.setLabelText(ImScriptInternational.repeat_index);
		index.setButtonLabel(ImScriptInternational.common_button_databind);
		index.doFillIntoGrid(composite, 6);
		index.setDialogFieldListener(getAdapter());
		
		item = new StringButtonDialogFieldAdapter(getManager(),null);
		item.setLabelText(ImScriptInternational.repeat_item);
		item.setButtonLabel(ImScriptInternational.common_button_databind);
		item.doFillIntoGrid(composite, 6);
		item.setDialogFieldListener(getAdapter());
		
	}

	/**
	 * The getters return the raw field text. The wizard compares it with the empty string to
	 * decide whether an attribute is written.
	 */
	public  String getItem(){
		return item.getText();
	}
	public  String getIndex(){
		return index.getText();
	}
	public  String getList(){
		return listField.getText();
	}
	@Override
	protected IStatus validate() {
		IStatus status = OK_STATUS;
		// Only the first missing value is reported: if both item and list are empty, the message
		// names item. Index is never checked.
		if(ImscriptUtil.isNullOrEmpty(item.getText()) ){
			status = new StatusInfo(StatusInfo.ERROR,"item "+ImScriptInternational.common_requair);
		}else if(ImscriptUtil.isNullOrEmpty(listField.getText()) ){
			status = new StatusInfo(StatusInfo.ERROR,"list "+ImScriptInternational.common_requair);
		}
		return status;
	}
	
	/**
	 * 色を生成します
	 * @param parent 親コントロール
	 */
	private void createColorGroup(Composite parent) {

	}

	/**
	 * その他項目を生成します
	 * @param parent 親コントロール
	 */
	private void createOtherGroup(Composite parent) {
	}

	/**
	 * ボタン押下
	 */
	@Override
	protected void dialogFieldControlPressed(DialogField dialogField) {
		// Status is refreshed before the dialog opens, so a button press also updates the page's
		// message even if the dialog is cancelled.
		IStatus _status = validate();
		updateStatus(_status);
		try {


			// 型選択ダイアログ
			TypeSelectionDialog2 dialog = new TypeSelectionDialog2(
					getShell(), true, this.getWizard().getContainer(),
					new JavaWorkspaceScope(), 5);
			// The title and message come from the shared message bundle, looked up by key.
			dialog.setTitle(ImartMessages
					.getString("designer.dialog.common.ClassSearch.title"));

			dialog.setMessage(ImartMessages
					.getString("designer.dialog.common.ClassSearch.message"));

			if (dialog.open() == Window.CANCEL)
				return;

			// Only the first selected type is used. A null or empty result leaves the type field
			// unchanged.
			Object[] types = dialog.getResult();
			if (types != null && types.length != 0) {
				IType type = null;
				type = (IType) types[0];

				this.type.setText(type.getFullyQualifiedName());
			}

		} catch (Exception e) {
			// Any failure is printed and swallowed, so the page stays open with its fields as they
			// were.
			e.printStackTrace();
		}
	}

	/**
	 * ボタン押下（カスタム）
	 */
	@Override
	protected void dialogFieldCustomButtonPressed(DialogField dialogField,
			int index) {
		IStatus _status = validate();
		updateStatus(_status);
	}

	/**
	 * テキストの変更
	 */
	@Override
	protected void dialogFieldChanged(DialogField field) {
		IStatus _status = validate();
		updateStatus(_status);

	}

	/**
	 * 一覧の選択変更
	 */
	@Override
	protected void dialogFieldListSelectionChanged(DialogField field) {
	}

	/**
	 * ダブルクリック
	 */
	@Override
	protected void dialogFieldDoubleClicked(DialogField field) {
	}

	/**
	 * 初期値の設定
	 * 
	 */
	private void initializeDefaults() {
	}

	/**
	 * Needs createControl to have run first; before that, the type field is null.
	 */
	public String getType() {
		return type.getText();
	}

	public void setType(StringButtonDialogField type) {
		// Copies the text of the given field instead of keeping the field, so later edits to the
		// argument do not reach this page.
		this.type.setText(type.getText());
	}
}
