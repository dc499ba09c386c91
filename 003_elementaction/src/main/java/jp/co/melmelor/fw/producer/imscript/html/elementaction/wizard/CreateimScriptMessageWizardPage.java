/*
 * Wizard page that collects three values for a message element: id, locale and args, each in a
 * text field with a data-binding button. createControl builds the fields on a six-column grid and
 * registers the page's adapter as their listener, so every edit reaches dialogFieldChanged, which
 * passes the result of validate to updateStatus. Only the id is required. The fields are created
 * in createControl, so validate and the getters work only after the controls have been built.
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

public class CreateimScriptMessageWizardPage extends AbstractCreateElementWizardPage {

	public static final String[] formatTypeStrings ={"","standard","compact","horizontal","vertical"};
	StringButtonDialogFieldAdapter id;
	StringButtonDialogFieldAdapter locale;
	StringButtonDialogFieldAdapter args;
	
	/**
	 * The literal "message" names the page and fills the placeholder in the shared title and
	 * description templates.
	 */
	public CreateimScriptMessageWizardPage(IEditorInput input,int messageKind) {
		super("message");
		this.setTitle(NLS.bind(ImScriptInternational.common_page_Title, "message"));
		this.setDescription(NLS.bind(ImScriptInternational.common_page_description, "message"));
	}	
	
	@Override
	protected void dialogFieldControlPressed(DialogField field) {
		
	}
	
	@Override
	protected void dialogFieldCustomButtonPressed(DialogField field, int index) {
		
		
	}

	@Override
	protected void dialogFieldChanged(DialogField field) {
		// Validation runs again on every edit, so the reported status always matches the current
		// field text.
		updateStatus(validate());
	}

	@Override
	protected void dialogFieldListSelectionChanged(DialogField field) {
		
	}
	
	@Override 
	protected void dialogFieldDoubleClicked(DialogField field){
	}
	
	/**
	 * Returns an error only when the id text is null or empty; a blank id yields an ERROR whose
	 * message is "id " followed by the localized required text, while blank locale or args still
	 * give OK_STATUS.
	 */
	protected IStatus validate() {
		IStatus status = OK_STATUS;
		if (ImscriptUtil.isNullOrEmpty(id.getText()))
			return status = new StatusInfo(IStatus.ERROR, "id " + ImScriptInternational.common_requair); //$NON-NLS-1$
		return status;
	}
	
	@Override
	public void createControl(Composite parent) {
		initializeDialogUnits(parent);
		Composite composite = new Composite(parent, SWT.NONE);
		// Each field is filled across all six columns, so its label, text and button share one row
		// and the three fields stack vertically.
		composite.setLayout(new GridLayout(6, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		id = new StringButtonDialogFieldAdapter(getManager(),null);
		id.setLabelText(ImScriptInternational.messageid);
		id.setButtonLabel(ImScriptInternational.common_button_databind);
		id.doFillIntoGrid(composite, 6);
		id.setDialogFieldListener(getAdapter());
		// Lets the id text control take the extra width when the dialog is resized.
		LayoutUtil.setHorizontalGrabbing(id.getTextControl(composite));
		id.setDialogFieldListener(this.getAdapter());
		
		locale = new StringButtonDialogFieldAdapter(getManager(),null);
		locale.setLabelText(ImScriptInternational.messagelocal);
		locale.setButtonLabel(ImScriptInternational.common_button_databind);
		locale.doFillIntoGrid(composite, 6);
		locale.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(locale.getTextControl(composite));
		
		args = new StringButtonDialogFieldAdapter(getManager(),null);
		args.setLabelText(ImScriptInternational.messageargs);
		args.setButtonLabel(ImScriptInternational.common_button_databind);
		args.doFillIntoGrid(composite, 6);
		args.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(args.getTextControl(composite));
		setControl(composite);
		// The page starts incomplete, so it stays incomplete until a field edit triggers
		// validation.
		setPageComplete(false);
	}
	/**
	 * The getters return the raw field text, which may be empty for locale and args.
	 */
	public String getId(){
		return id.getText();
	}
	public String getLocal(){
		return locale.getText();
	}
	public String getArgs(){
		return args.getText();
	}
	
	
}
