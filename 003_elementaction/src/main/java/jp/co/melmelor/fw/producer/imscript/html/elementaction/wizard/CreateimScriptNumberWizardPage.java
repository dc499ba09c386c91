/*
 * Wizard page that collects the value and format of a number element, each in a text field with a
 * data-binding button. createControl builds both fields on a six-column grid and makes the page's
 * adapter their listener, so each edit calls dialogFieldChanged, which passes validate's result to
 * updateStatus. Both fields are required. CreateimScriptNumberWizard reads the valueField and
 * formateType fields and the getters after the controls exist.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.ImscriptUtil;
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

public class CreateimScriptNumberWizardPage extends AbstractCreateElementWizardPage {

	public static final String[] formatTypeStrings ={"","standard","compact","horizontal","vertical"};
	StringButtonDialogFieldAdapter formateType;
	StringButtonDialogFieldAdapter valueField;
	public CreateimScriptNumberWizardPage(IEditorInput input,int messageKind) {
		super("number");
		// The literal "number" is used as the page name and as the argument to the title and
		// description templates.
		this.setTitle(NLS.bind(ImScriptInternational.common_page_Title, "number"));
		this.setDescription(NLS.bind(ImScriptInternational.common_page_description, "number"));
	}	
	
	@Override
	protected void dialogFieldControlPressed(DialogField field) {
		
	}
	
	@Override
	protected void dialogFieldCustomButtonPressed(DialogField field, int index) {
		
		
	}

	@Override
	protected void dialogFieldChanged(DialogField field) {
		updateStatus(validate());
	}

	@Override
	protected void dialogFieldListSelectionChanged(DialogField field) {
		
	}
	
	@Override 
	protected void dialogFieldDoubleClicked(DialogField field){
	}
	
	/**
	 * The value is checked first, so when both fields are blank only the value error ("value "
	 * plus the localized required text) is reported; the format error appears once the value is
	 * filled in.
	 */
	protected IStatus validate() {
		IStatus status = OK_STATUS;
		if (ImscriptUtil.isNullOrEmpty(valueField.getText()))
			return status = new StatusInfo(IStatus.ERROR, "value " + ImScriptInternational.common_requair); //$NON-NLS-1$
		else if (ImscriptUtil.isNullOrEmpty(formateType.getText()))
			return status = new StatusInfo(IStatus.ERROR, "format " + ImScriptInternational.common_requair); //$NON-NLS-1$
		return status;
	}
	
	@Override
	public void createControl(Composite parent) {
		initializeDialogUnits(parent);
		Composite composite = new Composite(parent, SWT.NONE);
		// Each field spans all six columns, giving one row per field.
		composite.setLayout(new GridLayout(6, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		valueField = new StringButtonDialogFieldAdapter(getManager(),null);
		valueField.setLabelText(ImScriptInternational.Numbervaluelabel);
		valueField.setButtonLabel(ImScriptInternational.common_button_databind);
		valueField.doFillIntoGrid(composite, 6);
		LayoutUtil.setHorizontalGrabbing(valueField.getTextControl(composite));
		// The page adapter listens to both fields, so typing in either one validates the whole
		// page.
		valueField.setDialogFieldListener(getAdapter());
		
		formateType = new StringButtonDialogFieldAdapter(getManager(),null);
		formateType.setLabelText(ImScriptInternational.Numberformatlabel);
		formateType.setButtonLabel(ImScriptInternational.common_button_databind);
		formateType.doFillIntoGrid(composite, 6);
		LayoutUtil.setHorizontalGrabbing(formateType.getTextControl(composite));
		formateType.setDialogFieldListener(getAdapter());
		
		setControl(composite);
		// The page starts incomplete and changes only after a field edit triggers validation.
		setPageComplete(false);
	}
	/**
	 * Returns the raw field text; the wizard treats an empty string as no value attribute.
	 */
	public String getValue(){
		return valueField.getText();
	}
	public String getFormatType(){
		return formateType.getText();
	}
}
