/*
 * Builds the input page for the approve element: seven text fields with data-binding buttons, for
 * name, method, target and four bpw codes. createControl creates the fields and registers the page
 * adapter as their listener. Text changes run validate and pass the result to updateStatus; the
 * other field events do nothing. The fields are package-visible because
 * CreateimScriptApproveWizard reads each adapter's isDatabindVar flag directly. The getters return
 * each field's raw text to the same wizard. Both uses depend on createControl having run, since
 * the fields are unassigned before it.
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

public class CreateimScriptApproveWizardPage extends AbstractCreateElementWizardPage{


	/**
	 * Each adapter holds the entered text and the isDatabindVar flag the wizard reads when it
	 * builds the tag.
	 */
	StringButtonDialogFieldAdapter name;
	StringButtonDialogFieldAdapter method;
	StringButtonDialogFieldAdapter target;
	StringButtonDialogFieldAdapter bpw_process_def_cd;
	StringButtonDialogFieldAdapter  bpw_version_cd;
	StringButtonDialogFieldAdapter  bpw_process_cd;
	StringButtonDialogFieldAdapter  bpw_activity_cd;


	/**
	 * Binds the fixed text "approve" into the shared title and description patterns through NLS.
	 */
	public CreateimScriptApproveWizardPage(IEditorInput input,
			int style) {
		super("approve");

		setTitle(NLS.bind(ImScriptInternational.common_page_Title, "approve"));
		setDescription(NLS.bind(ImScriptInternational.common_page_description,
				"approve"));
	}

	protected void dialogFieldControlPressed(DialogField dialogfield) {

	}

	protected void dialogFieldCustomButtonPressed(DialogField dialogfield,
			int buttonIndex) {

	}

	/**
	 * Only text changes re-validate; double-clicks and button presses leave the status as it is.
	 */
	protected void dialogFieldChanged(DialogField dialogfield) {
		updateStatus(validate());

	}

	protected void dialogFieldListSelectionChanged(DialogField dialogfield) {

	}

	protected void dialogFieldDoubleClicked(DialogField dialogfield) {

	}

	/**
	 * Checks the required fields in a fixed order and reports only the first empty one, as the
	 * field name followed by the shared required message. Method and target are optional and never
	 * checked. For example, with name filled but bpw_process_def_cd and bpw_version_cd empty, the
	 * error names bpw_process_def_cd. Once that field is filled, the next change reports
	 * bpw_version_cd.
	 */
	protected IStatus validate(){
		IStatus status = OK_STATUS;
		if (Util.isNullOrEmpty(name.getText())){
			status = new StatusInfo(IStatus.ERROR,
					"name " + ImScriptInternational.common_requair);
		}else if(Util.isNullOrEmpty(bpw_process_def_cd.getText())){
			status = new StatusInfo(IStatus.ERROR,
					"bpw_process_def_cd " + ImScriptInternational.common_requair);
		}else if(Util.isNullOrEmpty(bpw_version_cd.getText())){
			status = new StatusInfo(IStatus.ERROR,
					"bpw_version_cd " + ImScriptInternational.common_requair);
		}else if(Util.isNullOrEmpty(bpw_process_cd.getText())){
			status = new StatusInfo(IStatus.ERROR,
					"bpw_process_cd " + ImScriptInternational.common_requair);
		}else if(Util.isNullOrEmpty(bpw_activity_cd.getText())){
			status = new StatusInfo(IStatus.ERROR,
					"bpw_activity_cd " + ImScriptInternational.common_requair);
		}
		return status;
	}

	public void createControl(Composite parent) {
		// Must come before the fields are built, so dialog-unit conversions on this page have font
		// metrics to work from.
		initializeDialogUnits(parent);
		Composite composite = new Composite(parent, SWT.NONE);
		// Six columns, with every field spanning 6, so each label, text and button set occupies
		// its own row.
		composite.setLayout(new GridLayout(6, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		name = new StringButtonDialogFieldAdapter(getManager(), null);
		name.setLabelText(ImScriptInternational.ApproveNameLabel);
		name.setButtonLabel(ImScriptInternational.common_button_databind);
		name.doFillIntoGrid(composite, 6);
		name.setDialogFieldListener(getAdapter());
		// Lets the text control take extra horizontal space when the page widens.
		LayoutUtil.setHorizontalGrabbing(name.getTextControl(composite));

		method = new StringButtonDialogFieldAdapter(getManager(), null);
		method.setLabelText(ImScriptInternational.ApproveMethodLabel);
		method.setButtonLabel(ImScriptInternational.common_button_databind);
		method.doFillIntoGrid(composite, 6);
		method.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(method.getTextControl(composite));

		target = new StringButtonDialogFieldAdapter(getManager(), null);
		target.setLabelText(ImScriptInternational.ApproveTargetLabel);
		target.setButtonLabel(ImScriptInternational.common_button_databind);
		target.doFillIntoGrid(composite, 6);
		target.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(target.getTextControl(composite));

		bpw_process_def_cd = new StringButtonDialogFieldAdapter(getManager(), null);
		bpw_process_def_cd.setLabelText(ImScriptInternational.ApproveBPW_process_def_cdLabel);
		bpw_process_def_cd.setButtonLabel(ImScriptInternational.common_button_databind);
		bpw_process_def_cd.doFillIntoGrid(composite, 6);
		bpw_process_def_cd.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(bpw_process_def_cd.getTextControl(composite));


		bpw_version_cd = new StringButtonDialogFieldAdapter(getManager(), null);
		bpw_version_cd.setLabelText(ImScriptInternational.ApproveBPW_version_cdLabel);
		bpw_version_cd.setButtonLabel(ImScriptInternational.common_button_databind);
		bpw_version_cd.doFillIntoGrid(composite, 6);
		bpw_version_cd.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(bpw_version_cd.getTextControl(composite));


		bpw_process_cd = new StringButtonDialogFieldAdapter(getManager(), null);
		bpw_process_cd.setLabelText(ImScriptInternational.ApproveBPW_process_cdLabel);
		bpw_process_cd.setButtonLabel(ImScriptInternational.common_button_databind);
		bpw_process_cd.doFillIntoGrid(composite, 6);
		bpw_process_cd.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(bpw_process_cd.getTextControl(composite));

		bpw_activity_cd = new StringButtonDialogFieldAdapter(getManager(), null);
		bpw_activity_cd.setLabelText(ImScriptInternational.ApproveBPW_activity_cdLabel);
		bpw_activity_cd.setButtonLabel(ImScriptInternational.common_button_databind);
		bpw_activity_cd.doFillIntoGrid(composite, 6);
		bpw_activity_cd.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(bpw_activity_cd.getTextControl(composite));


		setControl(composite);
		// The page starts incomplete; validation runs only after a field's text changes.
		setPageComplete(false);
	}

	/**
	 * Each getter returns its field's current text, and the wizard skips any attribute whose text
	 * is empty.
	 */
	public String getBpw_activity_cd() {
		return bpw_activity_cd.getText();
	}

	public String getBpw_process_cd() {
		return bpw_process_cd.getText();
	}

	public String getBpw_process_def_cd() {
		return bpw_process_def_cd.getText();
	}

	public String getBpw_version_cd() {
		return bpw_version_cd.getText();
	}

	public String getMethod() {
		return method.getText();
	}

	public String getName() {
		return name.getText();
	}

	public String getTarget() {
		return target.getText();
	}

}
