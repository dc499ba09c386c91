/*
 * Provides the input page for the backToMenu wizard: two plain text fields, a name and a value,
 * which CreateimScriptBackToMenuWizard reads through getName and getReceive. validate accepts any
 * input, so text changes only pass OK_STATUS to updateStatus. Neither field is required; an empty
 * value leads the wizard to write an icon attribute instead.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;

public class CreateimScriptBackToMenuWizardPage extends AbstractCreateElementWizardPage{

	public final static String[] formatTypeStrings = { "" ,"standard", "compact", "horizontal", "vertical" };
	
	StringDialogField receive;
	StringDialogField nameField;
	
	public CreateimScriptBackToMenuWizardPage(IEditorInput input,
			int style) {
		super("WindowTitle");

		setTitle(ImScriptInternational.Hiddenpage_Title);
		setDescription(ImScriptInternational.Hidden_description);
	}

	protected void dialogFieldControlPressed(DialogField dialogfield) {

	}

	protected void dialogFieldCustomButtonPressed(DialogField dialogfield,
			int buttonIndex) {

	}

	protected void dialogFieldChanged(DialogField dialogfield) {
		updateStatus(validate());

	}

	protected void dialogFieldListSelectionChanged(DialogField dialogfield) {
		
	}

	protected void dialogFieldDoubleClicked(DialogField dialogfield) {

	}

	/**
	 * Returns OK_STATUS whatever the fields hold.
	 */
	protected IStatus validate(){
		IStatus status = OK_STATUS;
		return status;
	}

	public void createControl(Composite parent) {
		initializeDialogUnits(parent);
		Composite composite = new Composite(parent, SWT.NONE);
		// Two columns, with each field spanning both, so each field's label and text share one
		// row.
		composite.setLayout(new GridLayout(2, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		nameField = new StringDialogField();
		nameField.setLabelText(ImScriptInternational.Eventnamelabel);
		nameField.doFillIntoGrid(composite, 2);
		LayoutUtil.setHorizontalGrabbing(nameField.getTextControl(composite));
		nameField.setDialogFieldListener(getAdapter());
		
		receive = new StringDialogField();
		receive.setLabelText(ImScriptInternational.Hiddenvaluelabel);
		receive.doFillIntoGrid(composite, 2);
		LayoutUtil.setHorizontalGrabbing(receive.getTextControl(composite));
		receive.setDialogFieldListener(getAdapter());
		
		initializeDefaults();

		setControl(composite);
		// The page starts incomplete; the text-change handler is the only place in this page that
		// updates the status.
		setPageComplete(false);
	}

	private void initializeDefaults() {
		
	}

	/**
	 * Both getters read fields assigned in createControl, so they need the control to exist first.
	 */
	public String getName() {
		return nameField.getText();
	}

	public String getReceive() {
		return receive.getText();
	}

}
