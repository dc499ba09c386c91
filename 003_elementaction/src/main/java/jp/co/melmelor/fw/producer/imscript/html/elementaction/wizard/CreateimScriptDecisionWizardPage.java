/*
 * Wizard page that collects the case and value attributes of a decision tag in two text fields,
 * each with a data-bind button. createControl builds the fields and starts the page as incomplete.
 * Each text change and each button press reruns validate, which needs both fields filled, and
 * passes the result to updateStatus. The wizard then reads the texts through the getters and the
 * data-bind flags through the public fields.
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

public class CreateimScriptDecisionWizardPage extends AbstractCreateElementWizardPage{

	/**
	 * Public so the wizard can call isDatabindVar directly; both fields stay null until
	 * createControl runs.
	 */
	public StringButtonDialogFieldAdapter decisionCase;
	public StringButtonDialogFieldAdapter decisionValue;
	
	public CreateimScriptDecisionWizardPage(IEditorInput input,int type) {
		super("decision");
        setTitle(NLS.bind(ImScriptInternational.common_page_Title, "decision"));
        setDescription(NLS.bind(ImScriptInternational.common_page_description, "decision"));
	}


	protected void dialogFieldControlPressed(DialogField field) {
	}

	protected void dialogFieldCustomButtonPressed(DialogField field, int index) {
        // Revalidates after the data-bind button as well as after typing, so both kinds of field
        // event refresh the status.
        updateStatus(validate());
	}

	protected void dialogFieldChanged(DialogField field) {
        updateStatus(validate());
	}

	protected void dialogFieldListSelectionChanged(DialogField field) {

	}

	protected void dialogFieldDoubleClicked(DialogField field) {

	}

	/**
	 * value is checked before case, so when both are empty the error names only value; OK_STATUS
	 * comes back only when both have text.
	 */
	protected IStatus validate() {
        IStatus status = OK_STATUS;
  
        
        if(ImscriptUtil.isNullOrEmpty(decisionValue.getText())){
        	status =new StatusInfo(IStatus.ERROR,"value "+ImScriptInternational.common_requair); 
        }else if(ImscriptUtil.isNullOrEmpty(decisionCase.getText())){
        	status =new StatusInfo(IStatus.ERROR,"case "+ImScriptInternational.common_requair); 
        }
        return status;
	}


	
	public void createControl(Composite parent) {
        initializeDialogUnits(parent);
        Composite composite = new Composite(parent, SWT.NONE);
        // Each field fills all six columns, so every field sits on its own row, value above case.
        composite.setLayout(new GridLayout(6, false));
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));

        
        decisionValue = new StringButtonDialogFieldAdapter(this.getManager(),null);
        decisionValue.setLabelText(ImScriptInternational.decision_value);
		decisionValue.setButtonLabel(ImScriptInternational.common_button_databind);
        decisionValue.doFillIntoGrid(composite, 6);
        decisionValue.setDialogFieldListener(getAdapter());
        LayoutUtil.setHorizontalGrabbing(decisionValue.getTextControl(composite));
        
        decisionCase = new StringButtonDialogFieldAdapter(this.getManager(),null);
        decisionCase.setLabelText(ImScriptInternational.decision_case);
		decisionCase.setButtonLabel(ImScriptInternational.common_button_databind);
        decisionCase.doFillIntoGrid(composite, 6);
        decisionCase.setDialogFieldListener(getAdapter());
		// Completion starts false before validate has run, so a new, empty page is not reported
		// complete.
		setControl(composite);
		//OKボタン選択不可にする
		setPageComplete(false);
	}

	/**
	 * Returns the field text as is; the wizard compares it with the empty string before writing
	 * the attribute, and a call before createControl fails because the field is still null.
	 */
	public String getDecisionCase() {
		return decisionCase.getText();
	}

	public String getDecisionValue() {
		return decisionValue.getText();
	}

}
