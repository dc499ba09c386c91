/*
 * Wizard page with one required field, headerData, entered as text with a databind button.
 * createControl builds it in a six-column grid and sets the page adapter as its listener. Each
 * edit then calls dialogFieldChanged, which runs validate and hands the status to updateStatus.
 * The wizard reads the value through getHeaderData and reads the field's databind flag directly,
 * so both need createControl to have run.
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
 * {@link CreateimScriptListHeaderWizard} のデフォルトページ。
 * 新規作成するアイコンに依存するプロパティを定義する。
 * <br>動的にプロパティを設定する場合、ウィザードクラスの{@link CreateimScriptListHeaderWizard#addPages()}にてプロパティの設定を行う。
 */
public class CreateimScriptListHeaderWizardPage extends AbstractCreateElementWizardPage {

	/** ヘッダデータの値 */
	StringButtonDialogFieldAdapter headerData;

	public CreateimScriptListHeaderWizardPage(IEditorInput input,int style) {
		// The page is named after the tag, and the same name fills the title and description
		// templates.
		super("imListHeader");
		setTitle(NLS.bind(ImScriptInternational.common_page_Title,"imListHeader"));
		setDescription(NLS.bind(ImScriptInternational.common_page_description,"imListHeader"));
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

				//headerDataエリアの生成
				this.headerData = new StringButtonDialogFieldAdapter(this.getManager(),null);
				this.headerData.setLabelText(ImScriptInternational.imlistheader_headerdata);
				this.headerData.setButtonLabel(ImScriptInternational.common_button_databind);
				this.headerData.doFillIntoGrid(composite,6);
				this.headerData.setDialogFieldListener(getAdapter());
				// The text control takes the spare horizontal width, and the field spans all six
				// columns.
				LayoutUtil.setHorizontalGrabbing(this.headerData.getTextControl(composite));


		setControl(composite);
		// The page starts incomplete, before headerData has been validated.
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
		// Runs on each edit of headerData, the only field on this page.
		IStatus status = validate();
		this.updateStatus(status);
	}

	@Override
	protected void dialogFieldListSelectionChanged(DialogField field) {
	}

	@Override
	protected void dialogFieldDoubleClicked(DialogField field) {
	}

	/**
	 * 必須チェック
	 * @return チェック結果
	 */
	protected IStatus validate() {
		IStatus status = OK_STATUS;
		//headerDataの必須チェック
		if (Util.isNullOrEmpty(headerData.getText())) {
			// Null or empty text, as judged by Util.isNullOrEmpty, gives an ERROR with the
			// header-empty message; otherwise the status stays OK_STATUS.
			status = new StatusInfo(IStatus.ERROR,ImScriptInternational.imlistheader_empty_msg);
		}
		return status;
	}

	/**
	 * headerDataを取得する。
	 * @return headerData
	 */
	public String getHeaderData(){
		return headerData.getText();
	}
}
