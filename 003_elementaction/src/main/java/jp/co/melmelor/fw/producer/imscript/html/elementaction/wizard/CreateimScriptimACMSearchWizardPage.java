/*
 * Provides the single page of the common search wizard: one required text field for the object
 * name. createControl builds the field, shows the required-name error at once and marks the page
 * incomplete. Each change re-runs validate through dialogFieldChanged. The wizard reads the value
 * through getSearchName.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;

/**
 * 共通検索画面のページ
 */
public class CreateimScriptimACMSearchWizardPage extends AbstractCreateElementWizardPage {
    private StringDialogField         searchName;
	
	public CreateimScriptimACMSearchWizardPage(IEditorInput input, int style) {
	    super("CreateimScriptimACMSearchWizardPage");
		setTitle("共通検索画面");
		setDescription("ポップアップする検索画面へはオブジェクト形式で条件をセットすることができます");
	}
	
	protected void dialogFieldControlPressed(DialogField dialogfield) {
	}
	
	protected void dialogFieldCustomButtonPressed(DialogField dialogfield, int buttonIndex) {
		
	}
	
	protected void dialogFieldChanged(DialogField dialogfield) {
		updateStatus(validate());
	}
	
	protected void dialogFieldListSelectionChanged(DialogField dialogfield) {
		
	}
	
	protected void dialogFieldDoubleClicked(DialogField dialogfield) {
		
	}
	
	/**
	 * 画面を構成
	 * 
	 */
	public void createControl(Composite parent) {
		initializeDialogUnits(parent);
		Composite composite = new Composite(parent, SWT.NONE);
		// With four columns and a span of 4, the label and text of the single field fill one row.
		composite.setLayout(new GridLayout(4, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		searchName = new StringDialogField();
		searchName.setLabelText("オブジェクトの名称(*)：");
		searchName.doFillIntoGrid(composite, 4);
		searchName.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(searchName.getTextControl(composite));
		// The error is shown before any input because the name starts empty and is required.
		super.setErrorMessage("オブジェクトの名称は必須です");
		setControl(composite);
		setPageComplete(false);
	}
	
	/**
	 * Validate
	 * 
	 */
	protected IStatus validate() {
		IStatus status = OK_STATUS;
		// Only presence is checked; this page places no limit on what the name contains.
		if (Util.isNullOrEmpty(searchName.getText())) {
		    status = new StatusInfo(IStatus.ERROR, "オブジェクトの名称は必須です");
		}
		return status;
	}
	
	/**
	 * Returns the field itself rather than its text, so a caller that calls getText sees the value
	 * as it is at that moment.
	 */
	public StringDialogField getSearchName() {
		return searchName;
	}
}
