/*
 * Builds the line-graph wizard page: six labelled text fields, each with a databind button, for
 * data, imageWidth, imageHeight, dataMin, dataMax and scaleCount. createControl must run before
 * validate or any getter, since it is what creates the fields. Each field edit reaches
 * dialogFieldChanged, which revalidates the whole form and reports the result through
 * updateStatus. The wizard then reads the texts through the getters and the databind flags through
 * the fields themselves.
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

/**
 * 
 * 折れ線グラフアイコン作成用ウィザードページクラス
 **/
public class CreateimScriptlineGraphWizardPage extends AbstractCreateElementWizardPage{

    public static final String[] formatTypeStrings = new String[] {
            "",
            "standard",
            "compact",
            "horizontal",
            "vertical"
            };

	/**
	 * Package-private so the wizard can read each field's isDatabindVar(); all six stay null until
	 * createControl runs.
	 */
	StringButtonDialogFieldAdapter data,imageWidth,imageHeight,dataMin,dataMax,scaleCount;


	/**
	 * Title and description are the shared message templates with "lineGraph" bound in.
	 */
	public CreateimScriptlineGraphWizardPage(IEditorInput input, int style) {
		super("lineGraph");
		setTitle(NLS.bind(ImScriptInternational.common_page_Title,"lineGraph"));
		setDescription(NLS.bind(ImScriptInternational.common_page_description,"lineGraph"));
	}

	protected void dialogFieldControlPressed(DialogField dialogfield) {
	}

	protected void dialogFieldCustomButtonPressed(DialogField dialogfield, int index) {
	}

	/**
	 * Every change revalidates all six fields, not only the edited one.
	 */
	protected void dialogFieldChanged(DialogField dialogfield) {
		updateStatus(validate());
	}

	protected void dialogFieldListSelectionChanged(DialogField dialogfield) {
	}

	protected void dialogFieldDoubleClicked(DialogField dialogfield) {
	}

	/**
	 * このメソッドは親クラスより継承しオーバーライドしています。
	 */
	protected IStatus validate() {
		// Starts from the parent's OK status, and each failing check below replaces it, so the
		// result carries at most one message.
		IStatus status = OK_STATUS;
		
        // The required checks form an else-if chain, so only the first empty field in the order
        // data, imageWidth, imageHeight, dataMin, dataMax, scaleCount is reported. For example,
        // with imageHeight and scaleCount both empty, this chain yields the imageHeight message.
        if(ImscriptUtil.isNullOrEmpty(data.getText()))
        	status = new StatusInfo(IStatus.ERROR,"data "+ImScriptInternational.common_requair);
        else if(ImscriptUtil.isNullOrEmpty(imageWidth.getText()))
        	status = new StatusInfo(IStatus.ERROR,"imageWidth "+ImScriptInternational.common_requair);
        else if(ImscriptUtil.isNullOrEmpty(imageHeight.getText()))
        	status = new StatusInfo(IStatus.ERROR,"imageHeight "+ImScriptInternational.common_requair);
        else if(ImscriptUtil.isNullOrEmpty(dataMin.getText()))
        	status = new StatusInfo(IStatus.ERROR,"dataMin "+ImScriptInternational.common_requair);
        else if(ImscriptUtil.isNullOrEmpty(dataMax.getText()))
        	status = new StatusInfo(IStatus.ERROR,"dataMax "+ImScriptInternational.common_requair);
        else if(ImscriptUtil.isNullOrEmpty(scaleCount.getText()))
        	status = new StatusInfo(IStatus.ERROR,"scaleCount "+ImScriptInternational.common_requair);
        
		// These numeric checks run after the required checks and skip fields bound to a variable,
		// so a numeric error replaces whatever the required check found. When several fields fail, the last
		// failing one in this order, scaleCount last, decides the message. The data field is never
		// checked for being a number.
		if(!imageWidth.isDatabindVar() && !ImscriptUtil.isNumeric(imageWidth.getText()))
			status = new StatusInfo(IStatus.ERROR,"imageWidth "+ImScriptInternational.common_input_number_msg);
		if(!imageHeight.isDatabindVar() && !ImscriptUtil.isNumeric(imageHeight.getText()))
			status = new StatusInfo(IStatus.ERROR,"imageHeight "+ImScriptInternational.common_input_number_msg);
		if(!dataMin.isDatabindVar() && !ImscriptUtil.isNumeric(dataMin.getText()))
			status = new StatusInfo(IStatus.ERROR,"dataMin "+ImScriptInternational.common_input_number_msg);
		if(!dataMax.isDatabindVar() && !ImscriptUtil.isNumeric(dataMax.getText()))
			status = new StatusInfo(IStatus.ERROR,"dataMax "+ImScriptInternational.common_input_number_msg);
		if(!scaleCount.isDatabindVar() && !ImscriptUtil.isNumeric(scaleCount.getText()))
			status = new StatusInfo(IStatus.ERROR,"scaleCount "+ImScriptInternational.common_input_number_msg);
		
		return status;	
	}	
	
	
	/**
	 * Lays out a six-column grid and gives each field all six columns, so every field sits on its
	 * own row with its text box taking the spare width.
	 */
	public void createControl(Composite parent) {
		initializeDialogUnits(parent);

		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(6, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		// The same steps repeat for every field: label, databind button label, grid placement, a
		// listener from getAdapter() to receive its edits, and horizontal grabbing for the text
		// box.
		data = new StringButtonDialogFieldAdapter(getManager(),null);
		data.setLabelText(ImScriptInternational.bardatalabel);
		data.setButtonLabel(ImScriptInternational.common_button_databind);
		data.doFillIntoGrid(composite, 6);
		data.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(data.getTextControl(composite));

		imageWidth = new StringButtonDialogFieldAdapter(getManager(),null);
		imageWidth.setLabelText(ImScriptInternational.bariwlabel);
		imageWidth.setButtonLabel(ImScriptInternational.common_button_databind);
		imageWidth.doFillIntoGrid(composite, 6);
		imageWidth.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(imageWidth.getTextControl(composite));

		imageHeight = new StringButtonDialogFieldAdapter(getManager(),null);
		imageHeight.setLabelText(ImScriptInternational.barihlabel);
		imageHeight.setButtonLabel(ImScriptInternational.common_button_databind);
		imageHeight.doFillIntoGrid(composite, 6);
		imageHeight.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(imageHeight.getTextControl(composite));

		dataMin = new StringButtonDialogFieldAdapter(getManager(),null);
		dataMin.setLabelText(ImScriptInternational.barimilabel);
		dataMin.setButtonLabel(ImScriptInternational.common_button_databind);
		dataMin.doFillIntoGrid(composite, 6);
		dataMin.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(dataMin.getTextControl(composite));

		dataMax = new StringButtonDialogFieldAdapter(getManager(),null);
		dataMax.setLabelText(ImScriptInternational.barimxabel);
		dataMax.setButtonLabel(ImScriptInternational.common_button_databind);
		dataMax.doFillIntoGrid(composite, 6);
		dataMax.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(dataMax.getTextControl(composite));

		scaleCount = new StringButtonDialogFieldAdapter(getManager(),null);
		scaleCount.setLabelText(ImScriptInternational.barsclabel);
		scaleCount.setButtonLabel(ImScriptInternational.common_button_databind);
		scaleCount.doFillIntoGrid(composite, 6);
		scaleCount.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(scaleCount.getTextControl(composite));
		
		setControl(composite);

		// The page starts incomplete, so the wizard cannot finish on a blank form.
		setPageComplete(false);
	}
	
	private void initializeDefaults()
	{
		
	}

	/**
	 * The getters return the raw field text with no trimming; the wizard leaves out any attribute
	 * whose text is empty.
	 */
	public String getData() {
		return data.getText();
	}

	public String getDataMax() {
		return dataMax.getText();
	}

	public String getDataMin() {
		return dataMin.getText();
	}

	public String getImageHeight() {
		return imageHeight.getText();
	}

	public String getImageWidth() {
		return imageWidth.getText();
	}

	public String getScaleCount() {
		return scaleCount.getText();
	}
}
