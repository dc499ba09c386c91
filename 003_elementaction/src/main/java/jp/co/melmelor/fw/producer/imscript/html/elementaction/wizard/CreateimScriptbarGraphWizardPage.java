/*
 * Collects the six attributes of a bar graph element on one wizard page and reports whether they
 * can be used. createControl builds one text field with a databind button for each attribute and
 * registers the page's adapter on every field. dialogFieldChanged re-runs validate and passes the
 * result to updateStatus. The getters return the raw text of each field. The fields themselves are
 * package-visible, so code in the same package can also check isDatabindVar on them. All fields
 * are null until createControl has run, so validate and the getters must not be called before
 * that.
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

public class CreateimScriptbarGraphWizardPage extends AbstractCreateElementWizardPage {
	public static final String[]	formatTypeStrings	 = { "", "standard", "compact", "horizontal", "vertical" };

	/**
	 * Each adapter pairs a text field with a databind button. validate skips the numeric check for
	 * any field whose isDatabindVar is true, so a bound value may be non-numeric text.
	 */
	StringButtonDialogFieldAdapter	data;

	StringButtonDialogFieldAdapter	imageWidth;

	StringButtonDialogFieldAdapter	imageHeight;

	StringButtonDialogFieldAdapter	dataMin;

	StringButtonDialogFieldAdapter	dataMax;

	StringButtonDialogFieldAdapter	scaleCount;

	/**
	 * The element name "barGraph" is bound into the shared title and description patterns through
	 * NLS.bind, so only that name differs from other element pages that use the same resources.
	 */
	public CreateimScriptbarGraphWizardPage(IEditorInput input, int style) {
		super("barGraph");
		setTitle(NLS.bind(ImScriptInternational.common_page_Title, "barGraph"));
		setDescription(NLS.bind(ImScriptInternational.common_page_description, "barGraph"));
	}

	protected void dialogFieldControlPressed(DialogField dialogfield) {
	}

	protected void dialogFieldCustomButtonPressed(DialogField dialogfield, int buttonIndex) {

	}

	/**
	 * Any change in any field re-validates the whole page, so the status always reflects all six
	 * fields and not just the one that was edited.
	 */
	protected void dialogFieldChanged(DialogField dialogfield) {
		updateStatus(validate());
	}

	protected void dialogFieldListSelectionChanged(DialogField dialogfield) {

	}

	protected void dialogFieldDoubleClicked(DialogField dialogfield) {

	}

	/**
	 * Works in two passes. The else-if chain reports only the first empty field, in the order
	 * data, imageWidth, imageHeight, dataMin, dataMax, scaleCount. Then each independent numeric
	 * check may replace that status. The returned status therefore carries the message of the last
	 * failing check: for example, empty data with scaleCount set to "abc" ends with the scaleCount
	 * number message. OK_STATUS survives only if every check passes.
	 */
	protected IStatus validate() {
		IStatus status = OK_STATUS;
		if (ImscriptUtil.isNullOrEmpty(data.getText())) {
			status = new StatusInfo(IStatus.ERROR, "data " + ImScriptInternational.common_requair);
		} else if (ImscriptUtil.isNullOrEmpty(imageWidth.getText())) {
			status = new StatusInfo(IStatus.ERROR, "imageWidth " + ImScriptInternational.common_requair);
		} else if (ImscriptUtil.isNullOrEmpty(imageHeight.getText())) {
			status = new StatusInfo(IStatus.ERROR, "imageHeight " + ImScriptInternational.common_requair);
		} else if (ImscriptUtil.isNullOrEmpty(dataMin.getText())) {
			status = new StatusInfo(IStatus.ERROR, "dataMin " + ImScriptInternational.common_requair);
		} else if (ImscriptUtil.isNullOrEmpty(dataMax.getText())) {
			status = new StatusInfo(IStatus.ERROR, "dataMax " + ImScriptInternational.common_requair);
		} else if (ImscriptUtil.isNullOrEmpty(scaleCount.getText())) {
			status = new StatusInfo(IStatus.ERROR, "scaleCount " + ImScriptInternational.common_requair);
		}

		// data has no numeric check. A field bound through the databind button is exempt, so only
		// literal values of the five size and scale fields must be numeric.
		if (!imageWidth.isDatabindVar() && !ImscriptUtil.isNumeric(imageWidth.getText())) {
			status = new StatusInfo(IStatus.ERROR, "imageWidth " + ImScriptInternational.common_input_number_msg);
		}
		if (!imageHeight.isDatabindVar() && !ImscriptUtil.isNumeric(imageHeight.getText())) {
			status = new StatusInfo(IStatus.ERROR, "imageHeight " + ImScriptInternational.common_input_number_msg);
		}
		if (!dataMin.isDatabindVar() && !ImscriptUtil.isNumeric(dataMin.getText())) {
			status = new StatusInfo(IStatus.ERROR, "dataMin " + ImScriptInternational.common_input_number_msg);
		}
		if (!dataMax.isDatabindVar() && !ImscriptUtil.isNumeric(dataMax.getText())) {
			status = new StatusInfo(IStatus.ERROR, "dataMax " + ImScriptInternational.common_input_number_msg);
		}
		if (!scaleCount.isDatabindVar() && !ImscriptUtil.isNumeric(scaleCount.getText())) {
			status = new StatusInfo(IStatus.ERROR, "scaleCount " + ImScriptInternational.common_input_number_msg);
		}
		return status;
	}

	/**
	 * Builds the page body. Every field is created with the page's manager, then labelled, given
	 * the databind button, laid out and hooked to the listener. The order of creation is the order
	 * of rows on screen.
	 */
	public void createControl(Composite parent) {
		initializeDialogUnits(parent);
		Composite composite = new Composite(parent, SWT.NONE);
		// The six columns match the span of 6 passed to every doFillIntoGrid call, so each field
		// fills a whole row and the fields stack vertically.
		composite.setLayout(new GridLayout(6, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		/**
		 * data
		 */
		data = new StringButtonDialogFieldAdapter(getManager(), null);
		data.setLabelText(ImScriptInternational.bardatalabel);
		data.setButtonLabel(ImScriptInternational.common_button_databind);
		data.doFillIntoGrid(composite, 6);
		// The same adapter listens on every field, so all six report their changes through one
		// path into this page.
		data.setDialogFieldListener(getAdapter());
		// Lets the text control take spare horizontal space when the dialog is resized, while the
		// label and button keep their size.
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
		 * dataMin
		 */
		dataMin = new StringButtonDialogFieldAdapter(getManager(), null);
		dataMin.setLabelText(ImScriptInternational.barimilabel);
		dataMin.setButtonLabel(ImScriptInternational.common_button_databind);
		dataMin.doFillIntoGrid(composite, 6);
		dataMin.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(dataMin.getTextControl(composite));
		/**
		 * dataMax
		 */
		dataMax = new StringButtonDialogFieldAdapter(getManager(), null);
		dataMax.setLabelText(ImScriptInternational.barimxabel);
		dataMax.setButtonLabel(ImScriptInternational.common_button_databind);
		dataMax.doFillIntoGrid(composite, 6);
		dataMax.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(dataMax.getTextControl(composite));
		/**
		 * scaleCount
		 */
		scaleCount = new StringButtonDialogFieldAdapter(getManager(), null);
		scaleCount.setLabelText(ImScriptInternational.barsclabel);
		scaleCount.setButtonLabel(ImScriptInternational.common_button_databind);
		scaleCount.doFillIntoGrid(composite, 6);
		scaleCount.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(scaleCount.getTextControl(composite));

		setControl(composite);
		// The page starts incomplete because all required fields are empty, so validate would fail
		// until the user fills them in.
		setPageComplete(false);

	}

	private void initializeDefaults() {
	}

	/**
	 * Each getter returns the field's current text unchanged, which may be empty, and depends on
	 * createControl having created the field.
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
