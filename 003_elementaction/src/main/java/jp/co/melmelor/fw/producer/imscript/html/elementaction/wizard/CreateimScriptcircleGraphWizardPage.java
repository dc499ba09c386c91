/*
 * Collects the attributes of a circle graph element on one wizard page: data, image width, image
 * height and a margin caption, each a text field with a databind button. createControl builds the
 * fields and registers the page's adapter on all of them. dialogFieldChanged re-runs validate on
 * every edit. The wizard reads the values through the getters and through the package-visible
 * fields. data, width and height are required, and the two size fields must be numeric unless they
 * are bound. marginCaption is never checked, so an empty caption still leaves the page valid.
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

public class CreateimScriptcircleGraphWizardPage extends AbstractCreateElementWizardPage {
	public static final String[]	formatTypeStrings	 = { "", "standard", "compact", "horizontal", "vertical" };

	StringButtonDialogFieldAdapter	data;

	StringButtonDialogFieldAdapter	imageWidth;

	StringButtonDialogFieldAdapter	imageHeight;

	StringButtonDialogFieldAdapter	marginCaption;

	public CreateimScriptcircleGraphWizardPage(IEditorInput input, int style) {
		super("circleGraph");
		setTitle(NLS.bind(ImScriptInternational.common_page_Title, "circleGraph"));
		setDescription(NLS.bind(ImScriptInternational.common_page_description, "circleGraph"));
	}

	protected void dialogFieldControlPressed(DialogField dialogfield) {
	}

	protected void dialogFieldCustomButtonPressed(DialogField dialogfield, int buttonIndex) {

	}

	protected void dialogFieldChanged(DialogField dialogfield) {
		updateStatus(validate());
	}

	protected void dialogFieldListSelectionChanged(DialogField dialogfield) {

	}

	protected void dialogFieldDoubleClicked(DialogField dialogfield) {

	}

	/**
	 * The else-if chain reports only the first empty required field. The two numeric checks can
	 * then overwrite it, so the final status carries the last failing check. For example, empty
	 * data with imageHeight set to "x" yields the imageHeight number message.
	 */
	protected IStatus validate() {
		IStatus status = OK_STATUS;
		if (ImscriptUtil.isNullOrEmpty(data.getText())) {
			status = new StatusInfo(IStatus.ERROR, "data " + ImScriptInternational.common_requair);
		} else if (ImscriptUtil.isNullOrEmpty(imageWidth.getText())) {
			status = new StatusInfo(IStatus.ERROR, "imageWidth " + ImScriptInternational.common_requair);
		} else if (ImscriptUtil.isNullOrEmpty(imageHeight.getText())) {
			status = new StatusInfo(IStatus.ERROR, "imageHeight " + ImScriptInternational.common_requair);
		}
		// data and marginCaption are not checked for numbers, and a width or height set through
		// the databind button skips the check.
		if (!imageWidth.isDatabindVar() && !ImscriptUtil.isNumeric(imageWidth.getText())) {
			status = new StatusInfo(IStatus.ERROR, "imageWidth " + ImScriptInternational.common_input_number_msg);
		}
		if (!imageHeight.isDatabindVar() && !ImscriptUtil.isNumeric(imageHeight.getText())) {
			status = new StatusInfo(IStatus.ERROR, "imageHeight " + ImScriptInternational.common_input_number_msg);
		}
		return status;
	}

	/**
	 * Builds one row per field in a six-column grid, in the order data, imageWidth, imageHeight,
	 * marginCaption. Every field spans all six columns and shares the same listener.
	 */
	public void createControl(Composite parent) {
		initializeDialogUnits(parent);
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(6, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		/**
		 * data
		 */
		data = new StringButtonDialogFieldAdapter(getManager(), null);
		// The data, width and height labels reuse the bar graph resource keys, so both pages show
		// the same label text for these three fields.
		data.setLabelText(ImScriptInternational.bardatalabel);
		data.setButtonLabel(ImScriptInternational.common_button_databind);
		data.doFillIntoGrid(composite, 6);
		data.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(data.getTextControl(composite));
		/**
		 * imageWidth
		 */
		imageWidth = new StringButtonDialogFieldAdapter(getManager(), null);
		imageWidth.setLabelText(ImScriptInternational.bariwlabel);
		imageWidth.setButtonLabel(ImScriptInternational.common_button_databind);
		imageWidth.doFillIntoGrid(composite, 6);
		imageWidth.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(imageWidth.getTextControl(composite));
		/**
		 * imageHeight
		 */
		imageHeight = new StringButtonDialogFieldAdapter(getManager(), null);
		imageHeight.setLabelText(ImScriptInternational.barihlabel);
		imageHeight.setButtonLabel(ImScriptInternational.common_button_databind);
		imageHeight.doFillIntoGrid(composite, 6);
		imageHeight.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(imageHeight.getTextControl(composite));

		/**
		 * marginCaption
		 */
		marginCaption = new StringButtonDialogFieldAdapter(getManager(), null);
		marginCaption.setLabelText(ImScriptInternational.circlemarginCaption);
		marginCaption.setButtonLabel(ImScriptInternational.common_button_databind);
		marginCaption.doFillIntoGrid(composite, 6);
		marginCaption.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(marginCaption.getTextControl(composite));

		setControl(composite);
		// Finish stays disabled at first because the three required fields start empty.
		setPageComplete(false);

	}

	private void initializeDefaults() {
	}

	/**
	 * The getters return the field text as typed, which may be empty. The wizard checks for empty
	 * text before it emits each attribute.
	 */
	public String getData() {
		return data.getText();
	}

	public String getMarginCaption() {
		return marginCaption.getText();
	}

	public String getImageHeight() {
		return imageHeight.getText();
	}

	public String getImageWidth() {
		return imageWidth.getText();
	}
}
