/*
 * Wizard page that gathers the attributes of an imListControl element. It has three text fields
 * with databind buttons (total records, current page, rows per page) and two combos (sort target,
 * sort order). createControl builds them top to bottom in a six-column grid and presets current
 * page to 1 and rows per page to 10. Edits to maxRecord and currentPage reach dialogFieldChanged
 * through the page adapter, which reruns validate, and validate requires only maxRecord.
 * CreateimScriptListControlWizard reads the public getters and the package-private fields, so both
 * are usable only after createControl.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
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
 * {@link CreateimScriptListControlWizard} のデフォルトページ。
 * 新規作成するアイコンに依存するプロパティを定義する。
 * <br>動的にプロパティを設定する場合、ウィザードクラスの{@link CreateimScriptListControlWizard#addPages()}にてプロパティの設定を行う。
 */
public class CreateimScriptListControlWizardPage extends AbstractCreateElementWizardPage {
	/** リスト内全レコードの合計 */
	StringButtonDialogFieldAdapter maxRecord;
	/** カレントページ */
	StringButtonDialogFieldAdapter currentPage;
	/** ページごとの行数 */
	StringButtonDialogFieldAdapter pageLine;
	/** ソート対象の選択肢 */
	public static final String[] TypeStrings = new String[]{"true","false"};
	/** ソート順の選択肢 */
	public static final String[] orderStrings = new String[]{"asc","desc"};
	/** ソート対象 */
	ComboDialogAdapter sortDisplay;
	/** ソート順 */
	ComboDialogAdapter sortOrder;

	public CreateimScriptListControlWizardPage(IEditorInput input,int style) {
		// The page is named after the tag, and the same name fills the title and description
		// templates through NLS.bind.
		super("imListControl");
		setTitle(NLS.bind(ImScriptInternational.common_page_Title,"imListControl"));
		setDescription(NLS.bind(ImScriptInternational.common_page_description,"imListControl"));
	}


	/**
	 * コントロールを生成する。
	 */
	@Override
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(6, false));
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL
				| GridData.GRAB_VERTICAL | GridData.HORIZONTAL_ALIGN_FILL
				| GridData.VERTICAL_ALIGN_FILL));

				//maxRecordエリアの生成
				maxRecord = new StringButtonDialogFieldAdapter(this.getManager(),null);
				maxRecord.setLabelText(ImScriptInternational.listcontrol_maxRecord);
				maxRecord.setButtonLabel(ImScriptInternational.common_button_databind);
				maxRecord.doFillIntoGrid(composite,6);
				// Only maxRecord and currentPage get the page adapter as listener. Edits to the
				// other three controls do not call dialogFieldChanged.
				maxRecord.setDialogFieldListener(getAdapter());
				LayoutUtil.setHorizontalGrabbing(this.maxRecord.getTextControl(composite));
				//currentPageエリアの生成
				currentPage = new StringButtonDialogFieldAdapter(this.getManager(),null);
				currentPage.setLabelText(ImScriptInternational.listcontrol_currentPage);
				currentPage.setButtonLabel(ImScriptInternational.common_button_databind);
				currentPage.doFillIntoGrid(composite,6);
				currentPage.setDialogFieldListener(getAdapter());
				// Current page starts at 1 and rows per page at 10, so both go into the tag unless
				// the user clears or changes them.
				currentPage.setText("1");
				LayoutUtil.setHorizontalGrabbing(this.currentPage.getTextControl(composite));
				//pageLineエリアの生成
				pageLine = new StringButtonDialogFieldAdapter(this.getManager(),null);
				pageLine.setLabelText(ImScriptInternational.listcontrol_pageLine);
				pageLine.setButtonLabel(ImScriptInternational.common_button_databind);
				// The default text is set before doFillIntoGrid here, while currentPage gets its
				// default after.
				pageLine.setText("10");
				pageLine.doFillIntoGrid(composite,6);
				LayoutUtil.setHorizontalGrabbing(this.pageLine.getTextControl(composite));
				//sortDisplayエリアの生成
				sortDisplay = new ComboDialogAdapter(this.getManager(),null);
				sortDisplay.setLabelText(ImScriptInternational.listcontrol_sortDisplay);
				sortDisplay.setButtonLabel(ImScriptInternational.common_button_databind);
				sortDisplay.doFillIntoGrid(composite,6);
				// The sort target combo offers the choices true and false; getSortDisplay returns
				// the combo's text.
				sortDisplay.initCombo(TypeStrings);
				//sortOrderエリアの生成
				sortOrder = new ComboDialogAdapter(this.getManager(),null);
				sortOrder.setLabelText(ImScriptInternational.listcontrol_sortOrder);
				sortOrder.setButtonLabel(ImScriptInternational.common_button_databind);
				sortOrder.doFillIntoGrid(composite,6);
				// The sort order choices are asc and desc, read back through getSortOrder.
				sortOrder.initCombo(orderStrings);

		setControl(composite);
		// The page starts incomplete, before maxRecord has been validated.
		setPageComplete(false);
	}

	@Override
	protected void dialogFieldControlPressed(DialogField field) {
	}
	@Override
	protected void dialogFieldCustomButtonPressed(DialogField field,int index) {
	}

	@Override
	protected void dialogFieldChanged(DialogField field) {
		// The status is recomputed from scratch on each reported change, not patched from the last
		// result.
		IStatus status = validate();
		this.updateStatus(status);

	}

	@Override
	protected void dialogFieldListSelectionChanged(DialogField field) {
	}

	@Override
	protected void dialogFieldDoubleClicked(DialogField field) {
	}


	protected IStatus validate() {
		IStatus status = OK_STATUS;
		//maxRecordの必須チェック
		if (Util.isNullOrEmpty(maxRecord.getText())) {
			status = new StatusInfo(IStatus.ERROR,ImScriptInternational.listcontrol_Empty_msg);
		}
		return status;
	}
	/**
	 * ソート順を取得する。
	 * @return ソート順
	 */
	public String getSortOrder(){
		return sortOrder.getText();
	}
	/**
	 * リスト内全レコードの合計を取得する。
	 * @return リスト内全レコードの合計
	 */
	public String getMaxRecord(){
		// The wizard reads this through its own getMaxRecord and passes the result to isAppend
		// before writing the attribute.
		return maxRecord.getText();
	}
	/**
	 * ページごとの行数を取得する。
	 * @return ページごとの行数
	 */
	public String getPageLine(){
		return pageLine.getText();
	}
	/**
	 * カレントページを取得する。
	 * @return カレントページ
	 */
	public String getCurrentPage(){
		return currentPage.getText();
	}
	/**
	 * ソート対象を取得する。
	 * @return ソート対象
	 */
	public String getSortDisplay(){
		return sortDisplay.getText();
	}
}
