/*
 * Collects the attribute values for an imScript subDraft tag in eight text fields, each with a
 * data-bind button, and keeps the page status in step with them. createControl builds the fields
 * and registers the page adapter as their listener, so every text change runs validate and passes
 * the result to updateStatus. validate requires name and all five bpw_ codes, while method and
 * target may stay empty. The wizard reads the entered text through the getters and each field's
 * data-bind flag through the package-visible fields, which exist only after createControl has run.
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
 * imScriptサブドラフト要素を入力するためのページ
 */
public class CreateimScriptSubdraftWizardPage  extends AbstractCreateElementWizardPage {
	/**
	 * All eight adapters are null until createControl runs; validate and every getter dereference
	 * them, so none of these may be called earlier.
	 */
	StringButtonDialogFieldAdapter name;
	StringButtonDialogFieldAdapter method;
	StringButtonDialogFieldAdapter target;
	StringButtonDialogFieldAdapter bpw_process_def_cd;
	StringButtonDialogFieldAdapter bpw_version_cd;
	StringButtonDialogFieldAdapter bpw_process_cd;
	StringButtonDialogFieldAdapter bpw_activity_cd;
	StringButtonDialogFieldAdapter bpw_parameter_cds;


	/**
	 * コンストラクタ
	 * @param input エディタ入力値
	 * @param style スタイル
	 */
	public CreateimScriptSubdraftWizardPage(IEditorInput input,int style) {
		// Input and style are not kept; only the page name, title and description, the last two
		// bound with "subDraft", are set.
		super("subDraft");
		setTitle(NLS.bind(ImScriptInternational.common_page_Title, "subDraft"));
		setDescription(NLS.bind(ImScriptInternational.common_page_description, "subDraft"));
	}

	/**
	 * Only text changes matter to this page: control presses, custom-button presses, list
	 * selection and double clicks all reach empty handlers.
	 */
	@Override
	protected void dialogFieldControlPressed(DialogField field) {
	}

	@Override
	protected void dialogFieldCustomButtonPressed(DialogField field,
			int buttonIndex) {
	}

	@Override
	protected void dialogFieldChanged(DialogField field) {
		// The whole page is revalidated after any single field edit, so the status reflects the
		// first required field that is still empty.
		updateStatus(validate());
	}

	@Override
	protected void dialogFieldListSelectionChanged(DialogField field) {
	}

	@Override
	protected void dialogFieldDoubleClicked(DialogField field) {
	}

	/**
	 * 入力エラーの確認
	 * @return 正常な場合は OK_STATUS
	 */
	protected IStatus validate() {
		// Checks run in a fixed order and stop at the first empty required field, so only one
		// error is reported at a time. For example, with name and bpw_process_def_cd filled but
		// bpw_version_cd and bpw_parameter_cds empty, the message is "bpw_version_cd " followed by
		// the localized required text.
		IStatus status = OK_STATUS;
		if(Util.isNullOrEmpty(name.getText())){
			status = new StatusInfo(IStatus.ERROR, "name " + ImScriptInternational.common_requair);
		}else if(Util.isNullOrEmpty(bpw_process_def_cd.getText())){
			status = new StatusInfo(IStatus.ERROR, "bpw_process_def_cd " + ImScriptInternational.common_requair);
		}else if(Util.isNullOrEmpty(bpw_version_cd.getText())){
			status = new StatusInfo(IStatus.ERROR, "bpw_version_cd " + ImScriptInternational.common_requair);
		}else if(Util.isNullOrEmpty(bpw_process_cd.getText())){
			status = new StatusInfo(IStatus.ERROR, "bpw_process_cd " + ImScriptInternational.common_requair);
		}else if(Util.isNullOrEmpty(bpw_activity_cd.getText())){
			status = new StatusInfo(IStatus.ERROR, "bpw_activity_cd " + ImScriptInternational.common_requair);
		}else if(Util.isNullOrEmpty(bpw_parameter_cds.getText())){
			status = new StatusInfo(IStatus.ERROR, "bpw_parameter_cds " + ImScriptInternational.common_requair);
		}

		return status;
	}

	@Override
	public void createControl(Composite parent) {
		initializeDialogUnits(parent);
		Composite composite = new Composite(parent, SWT.NONE);
		// There are six columns, and each field fills all six through doFillIntoGrid, so every
		// field takes one full row of label, text box and data-bind button.
		GridLayout layout = new GridLayout(6, false);
		composite.setLayout(layout);
		GridData gd = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(gd);

		// name
		name = new StringButtonDialogFieldAdapter(this.getManager(),null);
		// Like all eight adapters, the one built just above takes getManager(), so setManager must
		// be called before the control is created, as the wizard's addPages does.
		name.setLabelText(ImScriptInternational.SubdraftNameLabel);
		name.setButtonLabel(ImScriptInternational.common_button_databind);
		name.doFillIntoGrid(composite, 6);
		// The page adapter becomes the listener, which routes this field's edits into
		// dialogFieldChanged.
		name.setDialogFieldListener(this.getAdapter());
		LayoutUtil.setHorizontalGrabbing(name.getTextControl(composite));

		// method
		method = new StringButtonDialogFieldAdapter(this.getManager(),null);
		method.setLabelText(ImScriptInternational.SubdraftMethodLabel);
		method.setButtonLabel(ImScriptInternational.common_button_databind);
		method.doFillIntoGrid(composite, 6);
		method.setDialogFieldListener(this.getAdapter());
		LayoutUtil.setHorizontalGrabbing(method.getTextControl(composite));

		// target
		target = new StringButtonDialogFieldAdapter(this.getManager(),null);
		target.setLabelText(ImScriptInternational.SubdraftTargetLabel);
		target.setButtonLabel(ImScriptInternational.common_button_databind);
		target.doFillIntoGrid(composite, 6);
		target.setDialogFieldListener(this.getAdapter());
		LayoutUtil.setHorizontalGrabbing(target.getTextControl(composite));

		// bpw_process_def_cd
		bpw_process_def_cd = new StringButtonDialogFieldAdapter(this.getManager(),null);
		bpw_process_def_cd.setLabelText(ImScriptInternational.SubdraftBPW_process_def_cdLabel);
		bpw_process_def_cd.setButtonLabel(ImScriptInternational.common_button_databind);
		bpw_process_def_cd.doFillIntoGrid(composite, 6);
		bpw_process_def_cd.setDialogFieldListener(this.getAdapter());
		LayoutUtil.setHorizontalGrabbing(bpw_process_def_cd.getTextControl(composite));

		// bpw_version_cd
		bpw_version_cd = new StringButtonDialogFieldAdapter(this.getManager(),null);
		bpw_version_cd.setLabelText(ImScriptInternational.SubdraftBPW_version_cdLabel);
		bpw_version_cd.setButtonLabel(ImScriptInternational.common_button_databind);
		bpw_version_cd.doFillIntoGrid(composite, 6);
		bpw_version_cd.setDialogFieldListener(this.getAdapter());
		LayoutUtil.setHorizontalGrabbing(bpw_version_cd.getTextControl(composite));

		// bpw_process_cd
		bpw_process_cd = new StringButtonDialogFieldAdapter(this.getManager(),null);
		bpw_process_cd.setLabelText(ImScriptInternational.SubdraftBPW_process_cdLabel);
		bpw_process_cd.setButtonLabel(ImScriptInternational.common_button_databind);
		bpw_process_cd.doFillIntoGrid(composite, 6);
		bpw_process_cd.setDialogFieldListener(this.getAdapter());
		LayoutUtil.setHorizontalGrabbing(bpw_process_cd.getTextControl(composite));

		// bpw_activity_cd
		bpw_activity_cd = new StringButtonDialogFieldAdapter(this.getManager(),null);
		bpw_activity_cd.setLabelText(ImScriptInternational.SubdraftBPW_activity_cdLabel);
		bpw_activity_cd.setButtonLabel(ImScriptInternational.common_button_databind);
		bpw_activity_cd.doFillIntoGrid(composite, 6);
		bpw_activity_cd.setDialogFieldListener(this.getAdapter());
		LayoutUtil.setHorizontalGrabbing(bpw_activity_cd.getTextControl(composite));

		// bpw_parameter_cds
		bpw_parameter_cds = new StringButtonDialogFieldAdapter(this.getManager(),null);
		bpw_parameter_cds.setLabelText(ImScriptInternational.SubdraftBPW_parameter_cds);
		bpw_parameter_cds.setButtonLabel(ImScriptInternational.common_button_databind);
		bpw_parameter_cds.doFillIntoGrid(composite, 6);
		bpw_parameter_cds.setDialogFieldListener(this.getAdapter());
		LayoutUtil.setHorizontalGrabbing(bpw_parameter_cds.getTextControl(composite));


		setControl(composite);
		// The page is marked incomplete at creation, before any field has been edited and
		// validated.
		setPageComplete(false);
	}
	/** bpw_parameter_cds */
	public String getBpw_parameter_cds(){
		return bpw_parameter_cds.getText();
	}
	/** bpw_activity_cd */
	public String getBpw_activity_cd(){
		return bpw_activity_cd.getText();
	}
	/** bpw_process_cd */
	public String getBpw_process_cd(){
		return bpw_process_cd.getText();
	}
	/** bpw_process_def_cd */
	public String getBpw_process_def_cd(){
		return bpw_process_def_cd.getText();
	}
	/** bpw_version_cd */
	public String getBpw_version_cd(){
		return bpw_version_cd.getText();
	}
	/** method */
	public String getMethod(){
		return method.getText();
	}
	/** name */
	public String getName(){
		return name.getText();
	}
	/** target */
	public String getTarget(){
		return target.getText();
	}
}
