/*
 * Collects the name, width, height and restrict values for a richtextarea element on one wizard
 * page and reports whether they are acceptable. createControl builds four text fields with
 * data-bind buttons and routes their change events to the page adapter. Each change calls
 * validate, and its status goes to updateStatus. The owning wizard reads values through the
 * getters and checks isDatabindVar on the public fields directly, so those fields are non-null
 * only after createControl.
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

public class CreateimScriptRichTextAreaWizardPage extends AbstractCreateElementWizardPage {
	public static final String[] formatTypeStrings = { "", "standard", "compact","horizontal","vertical"};
	public  StringButtonDialogFieldAdapter name;
	public  StringButtonDialogFieldAdapter imageWidth;
	public  StringButtonDialogFieldAdapter imageHeight;
	public StringButtonDialogFieldAdapter restrict;
	
	/**
	 * The page name and the text bound into the title and description are both the tag name
	 * richtextarea.
	 */
	public CreateimScriptRichTextAreaWizardPage(IEditorInput input ,int type) {
		super("richtextarea");
		setTitle(NLS.bind(ImScriptInternational.common_page_Title, "richtextarea"));
		setDescription(NLS.bind(ImScriptInternational.common_page_description, "richtextarea"));
	}
	
	@Override
	protected void dialogFieldControlPressed(DialogField dialogfield) {
				
	}
	
	@Override
	protected void dialogFieldCustomButtonPressed(DialogField dialogfield,
			int index) {
		
	}
	
	/**
	 * Runs on an edit to any of the four fields, since each was given this page's adapter as its
	 * listener.
	 */
	protected void dialogFieldChanged(DialogField dialogfield) {
		updateStatus(validate());
	}

	@Override
	protected void dialogFieldListSelectionChanged(DialogField dialogfield) {
				
	}
	@Override
	protected void dialogFieldDoubleClicked(DialogField dialogfield) {
				
	}
	
	/**
	 * The checks run in sequence and each failure replaces the previous status, so only the last
	 * failing check is reported. For example, with an empty name and a height of "abc", the height
	 * message is shown. Width and height are tested for numbers only when they are not data-bound,
	 * and restrict is not checked.
	 */
	protected IStatus validate() {
		IStatus status = OK_STATUS;
		if (ImscriptUtil.isNullOrEmpty(name.getText())) {
			status = new StatusInfo(
					IStatus.ERROR,
					"name " + ImScriptInternational.common_requair);
		}
		if (!imageWidth.isDatabindVar() && !ImscriptUtil.isNumeric(imageWidth.getText())) {
			status = new StatusInfo(
					IStatus.ERROR,
					"width " + ImScriptInternational.common_input_number_msg);
		}
		if (!imageHeight.isDatabindVar() && !ImscriptUtil.isNumeric(imageHeight.getText())) {
			status = new StatusInfo(
					IStatus.ERROR,
					"height " + ImScriptInternational.common_input_number_msg);
		}
		
		return status;
	}
	
	public void createControl(Composite parent) {
		initializeDialogUnits(parent);

		Composite composite = new Composite(parent, SWT.NONE);
		// Six columns, and every field is filled into all six, so each field takes a full row with
		// its text control stretched horizontally.
		composite.setLayout(new GridLayout(6, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		name = new StringButtonDialogFieldAdapter(getManager(),null);
		name.setLabelText("name(*):");
		name.setButtonLabel(ImScriptInternational.common_button_databind);
		name.doFillIntoGrid(composite, 6);
		name.setDialogFieldListener(this.getAdapter());
		LayoutUtil.setHorizontalGrabbing(name.getTextControl(composite));
		
		imageWidth = new StringButtonDialogFieldAdapter(getManager(),null);
		imageWidth.setLabelText("width:");
		imageWidth.setButtonLabel(ImScriptInternational.common_button_databind);
		imageWidth.doFillIntoGrid(composite, 6);
		imageWidth.setDialogFieldListener(this.getAdapter());
		LayoutUtil.setHorizontalGrabbing(imageWidth.getTextControl(composite));
		
		imageHeight = new StringButtonDialogFieldAdapter(getManager(),null);
		imageHeight.setLabelText("height:");
		imageHeight.setButtonLabel(ImScriptInternational.common_button_databind);
		imageHeight.doFillIntoGrid(composite, 6);
		imageHeight.setDialogFieldListener(this.getAdapter());
		LayoutUtil.setHorizontalGrabbing(imageHeight.getTextControl(composite));
		
		restrict = new StringButtonDialogFieldAdapter(getManager(),null);
		restrict.setLabelText("restrict:");
		restrict.setButtonLabel(ImScriptInternational.common_button_databind);
		restrict.doFillIntoGrid(composite, 6);
		restrict.setDialogFieldListener(this.getAdapter());
		LayoutUtil.setHorizontalGrabbing(restrict.getTextControl(composite));
		
		setControl(composite);
		// The page starts incomplete, so Finish waits for a field edit and the
		// updateStatus(validate()) call that follows it.
		setPageComplete(false);
	}
	
	private void initializeDefaults() {
		
	}
	
	/**
	 * The getters return the raw field text, untrimmed; the wizard applies its own empty checks.
	 */
	public String getName() {
		return name.getText();
	}

	public String getImageHeight() {
		return imageHeight.getText();
	}
	
	public String getImageWidth() {
		return imageWidth.getText();
	}
	
	public String getRestrict() {
		return restrict.getText();
	}
}
