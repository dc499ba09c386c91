/*
 * Collects six settings of a radarChart element as text fields, each with a data-bind button, and
 * reports the first empty one as an error. createControl gives each field its own full-width row
 * in a six-column grid and registers the page's adapter as the listener. Every field change then
 * runs validate and passes the result to updateStatus. The fields are public because
 * CreateimScriptRadarChartWizard reads both their text and their isDatabindVar() flags when it
 * writes the element.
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
 * このクラスは、サーバーページ機能のwizard処理を実装しています。
 * 
 */
public class CreateimScriptRadarChartWizardPage extends AbstractCreateElementWizardPage {
	public static final String[] formatTypeStrings = { "", "standard", "compact", "horizontal", "vertical" };  

	/**
	 * All six adapters are null until createControl runs, so validate, the getters and the
	 * wizard's finish code depend on the control having been created first.
	 */
	public StringButtonDialogFieldAdapter data;
	
	public StringButtonDialogFieldAdapter imageWidth;
	public StringButtonDialogFieldAdapter imageHeight;
	public StringButtonDialogFieldAdapter dataMin;
	public StringButtonDialogFieldAdapter dataMax;
	public StringButtonDialogFieldAdapter scaleCount;

	/**
	 * コンストラクタ
	 */
	public CreateimScriptRadarChartWizardPage(IEditorInput input, int style) {
		// radarChart is both the page name and the value bound into the title and description
		// templates.
		super("radarChart");
		setTitle(NLS.bind(ImScriptInternational.common_page_Title, "radarChart"));
		setDescription(NLS.bind(ImScriptInternational.common_page_description, "radarChart"));
	}

	protected void dialogFieldControlPressed(DialogField field) {
	}

	protected void dialogFieldCustomButtonPressed(DialogField field, int index) {
	}

	protected void dialogFieldChanged(DialogField field) {
		// Any field change re-validates all six fields, not only the one that changed.
		updateStatus(validate());
	}

	protected void dialogFieldListSelectionChanged(DialogField field) {
	}

	protected void dialogFieldDoubleClicked(DialogField field) {
	}

	protected IStatus validate() {
		IStatus status = OK_STATUS;
		// One else-if chain, so only the first empty field is named, in the order data,
		// imageWidth, imageHeight, dataMin, dataMax, scaleCount; for example, with dataMin and
		// scaleCount both empty, the message names dataMin. There is no numeric check here, so any
		// non-empty text passes, bound or not.
		if (ImscriptUtil.isNullOrEmpty(data.getText())) {
			status = new StatusInfo(IStatus.ERROR, "data "
					+ ImScriptInternational.common_requair);
		} else if (ImscriptUtil.isNullOrEmpty(imageWidth.getText())) {
			status = new StatusInfo(IStatus.ERROR, "imageWidth "
					+ ImScriptInternational.common_requair);
		} else if (ImscriptUtil.isNullOrEmpty(imageHeight.getText())) {
			status = new StatusInfo(IStatus.ERROR, "imageHeight "
					+ ImScriptInternational.common_requair);
		} else if (ImscriptUtil.isNullOrEmpty(dataMin.getText())) {
			status = new StatusInfo(IStatus.ERROR, "dataMin "
					+ ImScriptInternational.common_requair);
		} else if (ImscriptUtil.isNullOrEmpty(dataMax.getText())) {
			status = new StatusInfo(IStatus.ERROR, "dataMax "
					+ ImScriptInternational.common_requair);
		} else if (ImscriptUtil.isNullOrEmpty(scaleCount.getText())) {
			status = new StatusInfo(IStatus.ERROR, "scaleCount "
					+ ImScriptInternational.common_requair);
		}
		// OK_STATUS comes back unchanged when all six fields have text.
		return status;
	}

	public void createControl(Composite parent) {
		initializeDialogUnits(parent);
		Composite composite = new Composite(parent, SWT.NONE);
		// Every field spans all six columns, so each takes its own row, created top to bottom in
		// the same order that validate checks them.
		composite.setLayout(new GridLayout(6, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		// Each field follows the same steps: adapter with the page's manager, label from
		// ImScriptInternational, data-bind button label, grid placement, getAdapter() as listener
		// so edits reach dialogFieldChanged, and horizontal grabbing for the text control.
		data = new StringButtonDialogFieldAdapter(getManager(), null);
		data.setLabelText(ImScriptInternational.bardatalabel);
		data.setButtonLabel(ImScriptInternational.common_button_databind);
		data.doFillIntoGrid(composite, 6);
		data.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(data
				.getTextControl(composite));

		imageWidth = new StringButtonDialogFieldAdapter(getManager(), null);
		imageWidth.setLabelText(ImScriptInternational.bariwlabel);
		imageWidth.setButtonLabel(ImScriptInternational.common_button_databind);
		imageWidth.doFillIntoGrid(composite, 6);
		imageWidth.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(imageWidth
				.getTextControl(composite));

		imageHeight = new StringButtonDialogFieldAdapter(getManager(), null);
		imageHeight.setLabelText(ImScriptInternational.barihlabel);
		imageHeight.setButtonLabel(ImScriptInternational.common_button_databind);
		imageHeight.doFillIntoGrid(composite, 6);
		imageHeight.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(imageHeight
				.getTextControl(composite));

		dataMin = new StringButtonDialogFieldAdapter(getManager(), null);
		dataMin.setLabelText(ImScriptInternational.barimilabel);
		dataMin.setButtonLabel(ImScriptInternational.common_button_databind);
		dataMin.doFillIntoGrid(composite, 6);
		dataMin.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(dataMin
				.getTextControl(composite));
		
		dataMax = new StringButtonDialogFieldAdapter(getManager(), null);
		dataMax.setLabelText(ImScriptInternational.barimxabel);
		dataMax.setButtonLabel(ImScriptInternational.common_button_databind);
		dataMax.doFillIntoGrid(composite, 6);
		dataMax.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(dataMax
				.getTextControl(composite));
		
		scaleCount = new StringButtonDialogFieldAdapter(getManager(), null);
		scaleCount.setLabelText(ImScriptInternational.barsclabel);
		scaleCount.setButtonLabel(ImScriptInternational.common_button_databind);
		scaleCount.doFillIntoGrid(composite, 6);
		scaleCount.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(scaleCount
				.getTextControl(composite));
		
		setControl(composite);	
		
		// The page starts incomplete, and createControl does not call validate, so no message
		// appears until a later status update.
		setPageComplete(false);
	}

	private void initializeDefaults() {

	}

	/**
	 * The getters return the raw field text; the wizard leaves out any attribute whose getter
	 * returns an empty string.
	 */
	public String getData() {
		return this.data.getText();
	}

	public String getDataMax() {
		return this.dataMax.getText();
	}
	
	public String getDataMin() {
		return this.dataMin.getText();
	}

	public String getImageHeight() {
		return this.imageHeight.getText();
	}

	public String getImageWidth() {
		return this.imageWidth.getText();
	}

	public String getScaleCount() {
		return this.scaleCount.getText();
	}

}
