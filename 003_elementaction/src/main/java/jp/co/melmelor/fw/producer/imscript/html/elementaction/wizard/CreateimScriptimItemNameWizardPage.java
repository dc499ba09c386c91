/*
 * Provides the imItemName input page in a six-column grid: a name field with a databind button on
 * one row and a labelled require checkbox below it. Only the name field is wired to the page
 * adapter, so edits to it run validate and pass the result to updateStatus, while toggling the
 * checkbox runs no validation. The page starts incomplete and is rejected while the name is empty.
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
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * <p>タイトル: imItemName input
 * <p>説明: imItemName input
 */

public class CreateimScriptimItemNameWizardPage extends AbstractCreateElementWizardPage {

	//------------------------------------------------------------------
	//	メンバ変数
	//------------------------------------------------------------------

	/** name */
	 StringButtonDialogFieldAdapter name;
	/** attr */
	 private StringDialogField attr;
	/** require */
	 private Button require;

	 //------------------------------------------------------------------
	//	共通処理
	//------------------------------------------------------------------
	/**
	 * @return name.getText()
	 */
	public String getName() {
		// Reads the live field text, so createControl must have run first.
		return name.getText();
	}

	/**
	 * @return require.getSelection()
	 */
	public  boolean getRequire(){
		// Reads the checkbox's current selection directly from the SWT widget, so it fails once
		// the page's controls are disposed.
		return require.getSelection();
	}


	public CreateimScriptimItemNameWizardPage() {
		super("imItemName");
		setTitle(NLS.bind(ImScriptInternational.common_page_Title,"imItemName"));
		setDescription(NLS.bind(ImScriptInternational.common_page_description,"imItemName"));
	}

	//------------------------------------------------------------------
	//	オーバライド共通処理
	//------------------------------------------------------------------
	/**コンポジットの作成
	 * @param parent
	 */
	public void createControl(Composite parent) {
		 Composite composite = new Composite(parent, SWT.NONE);
		 // The grid has six columns: the name field spans all six, and the label and checkbox then
		 // fill the first two cells of the next row.
		 composite.setLayout(new GridLayout(6,false));
		 composite.setLayoutData(new GridData(GridData.FILL_BOTH | GridData.HORIZONTAL_ALIGN_FILL));

		// --------------
		// name
		//--------------
		name = new StringButtonDialogFieldAdapter(getManager(),null);
		name.setLabelText(ImScriptInternational.imItemName_NameLabel);
		name.setButtonLabel(ImScriptInternational.common_button_databind);
		name.doFillIntoGrid(composite, 6);
		LayoutUtil.setHorizontalGrabbing(name.getTextControl(composite));
		//EventListener
		name.setDialogFieldListener(getAdapter());

		// --------------
		// require
		//--------------
		Label labelRequire = new Label(composite, SWT.LEFT);
		labelRequire.setText(ImScriptInternational.imItemName_RequestLabel);
		// The checkbox gets no listener, so its state matters only when the wizard reads it at
		// finish.
		require = new Button(composite, SWT.CHECK);

		setControl(composite);
		// The page starts incomplete, and its status changes only through dialogFieldChanged when
		// the name is edited.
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
		updateStatus(validate());
	}

	@Override
	protected void dialogFieldListSelectionChanged(DialogField plugins) {

	}

	@Override
	protected void dialogFieldDoubleClicked(DialogField field) {
	}


	/**
	 * 入力チェック
	 * @return 入力チェック結果
	 */
	protected IStatus validate(){
		
		// Only the name is checked. An empty name yields the error status whatever the checkbox
		// shows, and any non-empty name yields OK_STATUS.
		IStatus status = OK_STATUS;

		//名前欄が空の場合
		if (Util.isNullOrEmpty(name.getText())) {

			// Nameテキストボックス未入力時
			status = new StatusInfo(IStatus.ERROR,ImScriptInternational.imItemName_Empty_msg);

		}

		return status;
	}

}
