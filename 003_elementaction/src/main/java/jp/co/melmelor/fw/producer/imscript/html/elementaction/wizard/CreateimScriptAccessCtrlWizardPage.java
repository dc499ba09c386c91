/*
 * Builds a wizard page with a required text field and a true/false combo, both with data-binding
 * buttons, and exposes their text to the owning wizard. createControl creates the two fields and
 * registers the page adapter as their listener. Text edits and double-clicks then run validate and
 * pass the result to updateStatus. The page starts incomplete, and the getters read fields that
 * are only assigned in createControl, so they must not be called before the control exists.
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

public class CreateimScriptAccessCtrlWizardPage extends AbstractCreateElementWizardPage {

	ComboDialogAdapter style;
	StringButtonDialogFieldAdapter nameField;
	
	/**
	 * Choices loaded into the combo in createControl, in this order.
	 */
	public final static String[] TypeStrings = {"true", "false"};

	public CreateimScriptAccessCtrlWizardPage(IEditorInput input,
			int style) {
		super("accessCtrl");

		setTitle(NLS.bind(ImScriptInternational.common_page_Title, "accessCtrl"));
		setDescription(NLS.bind(ImScriptInternational.common_page_description,
				"accessCtrl"));
	}

	protected void dialogFieldControlPressed(DialogField dialogfield) {

	}

	protected void dialogFieldCustomButtonPressed(DialogField dialogfield,
			int buttonIndex) {

	}

	/**
	 * Re-runs validation on each edit to either field and hands the result to the base page's
	 * updateStatus.
	 */
	protected void dialogFieldChanged(DialogField dialogfield) {
		updateStatus(validate());

	}

	protected void dialogFieldListSelectionChanged(DialogField dialogfield) {

	}

	protected void dialogFieldDoubleClicked(DialogField dialogfield) {
		updateStatus(validate());

	}

	/**
	 * Reports an error only when ImscriptUtil.isNullOrEmpty is true for the first field's text.
	 * The combo is not checked, so an empty combo still yields OK_STATUS.
	 */
	protected IStatus validate(){
		IStatus status = OK_STATUS;
		if (ImscriptUtil.isNullOrEmpty(nameField.getText())){
			status = new StatusInfo(IStatus.ERROR,
					"controller " + ImScriptInternational.common_requair);
		}
		return status;
	}

	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		// Six columns, and each field is filled into the grid with a span of 6, so each field
		// takes a row of its own.
		composite.setLayout(new GridLayout(6, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		nameField = new StringButtonDialogFieldAdapter(getManager(), null);
		nameField.setLabelText(ImScriptInternational.controll);
		nameField.setButtonLabel(ImScriptInternational.common_button_databind);
		nameField.doFillIntoGrid(composite, 6);
		nameField.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(nameField.getTextControl(composite));

		style = new ComboDialogAdapter(getManager(), null);
		style.setLabelText(ImScriptInternational.defaultshow);
		style.setButtonLabel(ImScriptInternational.common_button_databind);
		style.doFillIntoGrid(composite, 6);
		style.setDialogFieldListener(getAdapter());
		style.initCombo(TypeStrings);

		setControl(composite);
		// The page starts incomplete; validation runs only after a field event.
		setPageComplete(false);
	}

	/**
	 * Reads nameField, so this works only after createControl has assigned it.
	 */
	public String getName() {
		return nameField.getText();
	}

	public String getStyle() {
		return style.getText();
	}
}
