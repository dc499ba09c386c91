/*
 * Wizard page holding seven data-bind text fields for a draft tag: name, method, target and four
 * bpw codes. createControl builds them top to bottom in that order and marks the page incomplete.
 * Each text change reruns validate and passes its status to updateStatus. validate requires name
 * and the four bpw codes but not method or target, and reports only the first missing one.
 * CreateimScriptDraftWizard reads the texts through the getters and the data-bind flags straight
 * from the package-private fields.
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

public class CreateimScriptDraftWizardPage extends
		AbstractCreateElementWizardPage {
	

	/**
	 * Package-private so the wizard in the same package can call isDatabindVar on each field; all
	 * seven stay null until createControl runs.
	 */
	StringButtonDialogFieldAdapter name;
	StringButtonDialogFieldAdapter method;
	StringButtonDialogFieldAdapter target;
	StringButtonDialogFieldAdapter bpw_process_def_cd;
	StringButtonDialogFieldAdapter bpw_version_cd;
	StringButtonDialogFieldAdapter bpw_activity_cd;
	StringButtonDialogFieldAdapter bpw_parameter_cds;
	
	
	/**
	 * The fixed word draft is the page name and is also bound into the title and description
	 * messages.
	 */
	public CreateimScriptDraftWizardPage(IEditorInput input,int type) {
		super("draft");
        setTitle(NLS.bind(ImScriptInternational.common_page_Title, "draft"));
        setDescription(NLS.bind(ImScriptInternational.common_page_description, "draft"));
	}


	@Override
	protected void dialogFieldControlPressed(DialogField field) {
	
		
	}

	/**
	 * The data-bind button does not trigger revalidation here; the status is recomputed only in
	 * dialogFieldChanged.
	 */
	@Override
	protected void dialogFieldCustomButtonPressed(DialogField field, int index) {
	}

	/**
	 * Reached on text changes of any of the seven fields, since each is registered with
	 * getAdapter() as its listener.
	 */
	@Override
	protected void dialogFieldChanged(DialogField field) {
        updateStatus(validate());		
	}

	@Override
	protected void dialogFieldListSelectionChanged(DialogField field) {
		
	}

	@Override
	protected void dialogFieldDoubleClicked(DialogField field) {
		
	}

	/**
	 * Checks run in a fixed order and return at the first empty field, so the message names one
	 * attribute. For example, with name and bpw_process_def_cd filled but bpw_version_cd and
	 * bpw_activity_cd both empty, the error names bpw_version_cd. OK_STATUS is returned only when
	 * all five required fields have text.
	 */
	@Override
	protected IStatus validate() {
        IStatus status = OK_STATUS;
        if(Util.isNullOrEmpty(name.getText())){
            return new StatusInfo(IStatus.ERROR,"name "+ImScriptInternational.common_requair); 
        }else if(Util.isNullOrEmpty(bpw_process_def_cd.getText())){
            return new StatusInfo(IStatus.ERROR,"bpw_process_def_cd "+ImScriptInternational.common_requair); 
        }else if(Util.isNullOrEmpty(bpw_version_cd.getText())){
            return new StatusInfo(IStatus.ERROR,"bpw_version_cd "+ImScriptInternational.common_requair); 
        }else if(Util.isNullOrEmpty(bpw_activity_cd.getText())){
            return new StatusInfo(IStatus.ERROR,"bpw_activity_cd "+ImScriptInternational.common_requair); 
        }else if(Util.isNullOrEmpty(bpw_parameter_cds.getText())){
            return new StatusInfo(IStatus.ERROR,"bpw_parameter_cds "+ImScriptInternational.common_requair); 
        }
        return status;
	}

	@Override
	public void createControl(Composite parent) {
        initializeDialogUnits(parent);
        Composite composite = new Composite(parent, SWT.NONE);
        // Six columns, with each field spanning all six, so the fields stack one per row in
        // creation order.
        composite.setLayout(new GridLayout(6, false));
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        
        //name
        name = new StringButtonDialogFieldAdapter(this.getManager(),null);
        name.setLabelText(ImScriptInternational.ApproveNameLabel);
		name.setButtonLabel(ImScriptInternational.common_button_databind);
        name.doFillIntoGrid(composite, 6);
        name.setDialogFieldListener(getAdapter());
        // The text control takes any extra horizontal space in its row.
        LayoutUtil.setHorizontalGrabbing(name.getTextControl(composite));
        
        
		//method
		method = new StringButtonDialogFieldAdapter(this.getManager(),null);
		method.setLabelText(ImScriptInternational.DraftMethodLabel);
		method.setButtonLabel(ImScriptInternational.common_button_databind);
        method.doFillIntoGrid(composite, 6);
        method.setDialogFieldListener(getAdapter());
        LayoutUtil.setHorizontalGrabbing(method.getTextControl(composite));
    	
        
        //target
        target = new StringButtonDialogFieldAdapter(this.getManager(),null);
        target.setLabelText(ImScriptInternational.DraftTargetLabel);
		target.setButtonLabel(ImScriptInternational.common_button_databind);
        target.doFillIntoGrid(composite, 6);
        target.setDialogFieldListener(getAdapter());
        LayoutUtil.setHorizontalGrabbing(target.getTextControl(composite));
	
        
       	//bpw_process_def_cd
		bpw_process_def_cd = new StringButtonDialogFieldAdapter(this.getManager(),null);
        bpw_process_def_cd.setLabelText(ImScriptInternational.DraftBPW_process_def_cdLabel);
		bpw_process_def_cd.setButtonLabel(ImScriptInternational.common_button_databind);
		bpw_process_def_cd.doFillIntoGrid(composite, 6);
		bpw_process_def_cd.setDialogFieldListener(getAdapter());
        LayoutUtil.setHorizontalGrabbing(bpw_process_def_cd.getTextControl(composite));
        
       	//bpw_version_cd
		bpw_version_cd = new StringButtonDialogFieldAdapter(this.getManager(),null);
		bpw_version_cd.setLabelText(ImScriptInternational.DraftBPW_version_cdLabel);
		bpw_version_cd.setButtonLabel(ImScriptInternational.common_button_databind);
		bpw_version_cd.doFillIntoGrid(composite, 6);
		bpw_version_cd.setDialogFieldListener(getAdapter());
        LayoutUtil.setHorizontalGrabbing(bpw_version_cd.getTextControl(composite));
        
       	//bpw_activity_cd
		bpw_activity_cd = new StringButtonDialogFieldAdapter(this.getManager(),null);
		bpw_activity_cd.setLabelText(ImScriptInternational.DraftBPW_activity_cdLabel);
		bpw_activity_cd.setButtonLabel(ImScriptInternational.common_button_databind);
		bpw_activity_cd.doFillIntoGrid(composite, 6);
		bpw_activity_cd.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(bpw_activity_cd.getTextControl(composite));
		
			
       	//bpw_parameter_cds
		bpw_parameter_cds = new StringButtonDialogFieldAdapter(this.getManager(),null);
		bpw_parameter_cds.setLabelText(ImScriptInternational.DraftBPW_parameter_cdsLabel);
		bpw_parameter_cds.setButtonLabel(ImScriptInternational.common_button_databind);
		bpw_parameter_cds.doFillIntoGrid(composite, 6);
		bpw_parameter_cds.setDialogFieldListener(getAdapter());
        LayoutUtil.setHorizontalGrabbing(bpw_parameter_cds.getTextControl(composite));
   
		// Completion starts false before any validation has run, so a new, empty page is not
		// reported complete.
		setControl(composite);
		//OKボタン選択不可にする
		setPageComplete(false);
	}


	/**
	 * Each getter returns the field text as is; the wizard tests the result for null or empty
	 * before writing that attribute, and a call before createControl fails because the field is
	 * still null.
	 */
	public String getBpw_activity_cd() {
		return bpw_activity_cd.getText();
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


	public String getBpw_parameter_cds() {
		return bpw_parameter_cds.getText();
	}
}
