/*
 * Builds a wizard page of nine labelled text fields for the settings of a portFolio element, each
 * with a data-bind button, and checks them whenever a field changes. createControl must run first.
 * It creates every field, lays each across the full width of a six-column grid, and registers the
 * page's adapter as the field listener. Each field change then calls dialogFieldChanged, which
 * re-runs validate and passes the result to updateStatus. The getters return the raw text of the
 * fields.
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
public class CreateimScriptPortFolioWizardPage extends AbstractCreateElementWizardPage {
	public static final String[] formatTypeStrings = { "", "standard", "compact", "horizontal", "vertical" };

	/**
	 * These adapters stay null until createControl assigns them, so validate and every getter
	 * throw NullPointerException if they are called before the control exists.
	 */
	StringButtonDialogFieldAdapter data;
	StringButtonDialogFieldAdapter imageWidth;
	StringButtonDialogFieldAdapter imageHeight;
	StringButtonDialogFieldAdapter xDataSize;
	StringButtonDialogFieldAdapter yDataSize;
	StringButtonDialogFieldAdapter xScaleCount;
	StringButtonDialogFieldAdapter yScaleCount;
	StringButtonDialogFieldAdapter xCenterPoint;
	StringButtonDialogFieldAdapter yCenterPoint;

	/**
	 * コンストラクタ
	 */
	public CreateimScriptPortFolioWizardPage(IEditorInput input, int style) {
		// NLS.bind fills the placeholder of each message template with portFolio, and the same
		// literal is the page name passed to the superclass.
		super("portFolio");
		setTitle(NLS.bind(ImScriptInternational.common_page_Title,
				"portFolio"));
		setDescription(NLS.bind(ImScriptInternational.common_page_description,
				"portFolio"));
	}

	protected void dialogFieldControlPressed(DialogField field) {
	}

	protected void dialogFieldCustomButtonPressed(DialogField field, int index) {
	}

	protected void dialogFieldChanged(DialogField field) {
		// Every edit of any field re-validates all nine fields, not only the changed one, so the
		// status handed to updateStatus covers the whole page.
		updateStatus(validate());
	}

	protected void dialogFieldListSelectionChanged(DialogField field) {
	}

	protected void dialogFieldDoubleClicked(DialogField field) {
	}

	protected IStatus validate() {
		// This stays OK_STATUS only when no check below fails; each failing check replaces it with
		// a new ERROR StatusInfo whose message is the field name followed by a localized text.
		IStatus status = OK_STATUS;
		// The required checks form one else-if chain, so at most one empty field is reported: the
		// first in the order data, imageWidth, imageHeight, xDataSize, xScaleCount, xCenterPoint,
		// yDataSize, yScaleCount, yCenterPoint. For example, with both imageHeight and
		// yCenterPoint empty, only imageHeight is named.
		if (ImscriptUtil.isNullOrEmpty(data.getText())) {
			status = new StatusInfo(IStatus.ERROR, "data "
					+ ImScriptInternational.common_requair);
		} else if (ImscriptUtil.isNullOrEmpty(imageWidth.getText())) {
			status = new StatusInfo(IStatus.ERROR, "imageWidth "
					+ ImScriptInternational.common_requair);
		} else if (ImscriptUtil.isNullOrEmpty(imageHeight.getText())) {
			status = new StatusInfo(IStatus.ERROR, "imageHeight "
					+ ImScriptInternational.common_requair);
		} else if (ImscriptUtil.isNullOrEmpty(xDataSize.getText())) {
			status = new StatusInfo(IStatus.ERROR, "xDataSize "
					+ ImScriptInternational.common_requair);
		} else if (ImscriptUtil.isNullOrEmpty(xScaleCount.getText())) {
			status = new StatusInfo(IStatus.ERROR, "xScaleCount "
					+ ImScriptInternational.common_requair);
		} else if (ImscriptUtil.isNullOrEmpty(xCenterPoint.getText())) {
			status = new StatusInfo(IStatus.ERROR, "xCenterPoint "
					+ ImScriptInternational.common_requair);
		}else if (ImscriptUtil.isNullOrEmpty(yDataSize.getText())) {
			status = new StatusInfo(IStatus.ERROR, "yDataSize "
					+ ImScriptInternational.common_requair);
		} else if (ImscriptUtil.isNullOrEmpty(yScaleCount.getText())) {
			status = new StatusInfo(IStatus.ERROR, "yScaleCount "
					+ ImScriptInternational.common_requair);
		} else if (ImscriptUtil.isNullOrEmpty(yCenterPoint.getText())) {
			status = new StatusInfo(IStatus.ERROR, "yCenterPoint "
					+ ImScriptInternational.common_requair);
		}
		
		// The numeric checks are separate ifs that run after the required chain, so each failure
		// overwrites whatever status is already set and the last failing one wins, replacing any
		// required-field message too. A field whose isDatabindVar() is true skips its check, and
		// data is never checked as a number. For example, with imageWidth set to abc and yDataSize
		// set to xyz, neither data-bound, the result names yDataSize.
		if(!imageWidth.isDatabindVar() && !ImscriptUtil.isNumeric(imageWidth.getText())) {
			status = new StatusInfo(IStatus.ERROR, "imageWidth "
					+ ImScriptInternational.common_input_number_msg);			
		}		
		if(!imageHeight.isDatabindVar() && !ImscriptUtil.isNumeric(imageHeight.getText())) {
			status = new StatusInfo(IStatus.ERROR, "imageHeight "
					+ ImScriptInternational.common_input_number_msg);			
		}		
		if(!xScaleCount.isDatabindVar() && !ImscriptUtil.isNumeric(xScaleCount.getText())) {
			status = new StatusInfo(IStatus.ERROR, "xScaleCount "
					+ ImScriptInternational.common_input_number_msg);			
		}
		if(!xCenterPoint.isDatabindVar() && !ImscriptUtil.isNumeric(xCenterPoint.getText())) {
			status = new StatusInfo(IStatus.ERROR, "xCenterPoint "
					+ ImScriptInternational.common_input_number_msg);			
		}
		if(!yScaleCount.isDatabindVar() && !ImscriptUtil.isNumeric(yScaleCount.getText())) {
			status = new StatusInfo(IStatus.ERROR, "yScaleCount "
					+ ImScriptInternational.common_input_number_msg);			
		}
		if(!yCenterPoint.isDatabindVar() && !ImscriptUtil.isNumeric(yCenterPoint.getText())) {
			status = new StatusInfo(IStatus.ERROR, "yCenterPoint "
					+ ImScriptInternational.common_input_number_msg);			
		}
		// xDataSize and yDataSize are checked last, so their numeric messages take precedence over
		// those of every other field.
		if(!xDataSize.isDatabindVar() && !ImscriptUtil.isNumeric(xDataSize.getText())) {
			status = new StatusInfo(IStatus.ERROR, "xDataSize "
					+ ImScriptInternational.common_input_number_msg);			
		}
		if(!yDataSize.isDatabindVar() && !ImscriptUtil.isNumeric(yDataSize.getText())) {
			status = new StatusInfo(IStatus.ERROR, "yDataSize "
					+ ImScriptInternational.common_input_number_msg);			
		}
		return status;
	}

	public void createControl(Composite parent) {
		initializeDialogUnits(parent);
		Composite composite = new Composite(parent, SWT.NONE);
		// Every field fills all six columns through doFillIntoGrid(composite, 6), so each takes
		// its own row; the creation order below is the top-to-bottom order on the page and matches
		// the order of the required checks in validate.
		composite.setLayout(new GridLayout(6, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		// Each field repeats the same five steps: create the adapter with the page's manager, set
		// its label and data-bind button text, add it to the grid, register getAdapter() as its
		// listener so edits reach dialogFieldChanged, and let its text control grab spare
		// horizontal space. A field without the listener step would never trigger validation.
		data = new StringButtonDialogFieldAdapter(getManager(), null);
		data.setLabelText(ImScriptInternational.portdata);
		data.setButtonLabel(ImScriptInternational.common_button_databind);
		data.doFillIntoGrid(composite, 6);
		data.setDialogFieldListener(getAdapter());
		LayoutUtil
				.setHorizontalGrabbing(data.getTextControl(composite));

		imageWidth = new StringButtonDialogFieldAdapter(getManager(), null);
		imageWidth.setLabelText(ImScriptInternational.portimw);
		imageWidth.setButtonLabel(ImScriptInternational.common_button_databind);
		imageWidth.doFillIntoGrid(composite, 6);
		imageWidth.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(imageWidth
				.getTextControl(composite));

		imageHeight = new StringButtonDialogFieldAdapter(getManager(), null);
		imageHeight.setLabelText(ImScriptInternational.portimh);
		imageHeight
				.setButtonLabel(ImScriptInternational.common_button_databind);
		imageHeight.doFillIntoGrid(composite, 6);
		imageHeight.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(imageHeight
				.getTextControl(composite));

		xDataSize = new StringButtonDialogFieldAdapter(getManager(), null);
		xDataSize.setLabelText(ImScriptInternational.portxdatasize);
		xDataSize
				.setButtonLabel(ImScriptInternational.common_button_databind);
		xDataSize.doFillIntoGrid(composite, 6);
		xDataSize.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(xDataSize
				.getTextControl(composite));

		xScaleCount = new StringButtonDialogFieldAdapter(getManager(), null);
		xScaleCount.setLabelText(ImScriptInternational.portxcount);
		xScaleCount.setButtonLabel(ImScriptInternational.common_button_databind);
		xScaleCount.doFillIntoGrid(composite, 6);
		xScaleCount.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(xScaleCount
				.getTextControl(composite));

		xCenterPoint = new StringButtonDialogFieldAdapter(getManager(), null);
		xCenterPoint.setLabelText(ImScriptInternational.portxpoint);
		xCenterPoint
				.setButtonLabel(ImScriptInternational.common_button_databind);
		xCenterPoint.doFillIntoGrid(composite, 6);
		xCenterPoint.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(xCenterPoint
				.getTextControl(composite));

		yDataSize = new StringButtonDialogFieldAdapter(getManager(), null);
		yDataSize.setLabelText(ImScriptInternational.portydatasize);
		yDataSize
				.setButtonLabel(ImScriptInternational.common_button_databind);
		yDataSize.doFillIntoGrid(composite, 6);
		yDataSize.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(yDataSize
				.getTextControl(composite));

		yScaleCount = new StringButtonDialogFieldAdapter(getManager(), null);
		yScaleCount.setLabelText(ImScriptInternational.portycount);
		yScaleCount.setButtonLabel(ImScriptInternational.common_button_databind);
		yScaleCount.doFillIntoGrid(composite, 6);
		yScaleCount.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(yScaleCount
				.getTextControl(composite));

		yCenterPoint = new StringButtonDialogFieldAdapter(getManager(), null);
		yCenterPoint.setLabelText(ImScriptInternational.portypoint);
		yCenterPoint
				.setButtonLabel(ImScriptInternational.common_button_databind);
		yCenterPoint.doFillIntoGrid(composite, 6);
		yCenterPoint.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(yCenterPoint
				.getTextControl(composite));
		setControl(composite);

		// The page starts incomplete, and createControl itself does not call validate, so the
		// empty fields show no message until a later status update.
		setPageComplete(false);
	}

	private void initializeDefaults() {

	}

	/**
	 * Each getter returns the field text exactly as typed, with no trimming or number parsing.
	 */
	public String getData() {
		return this.data.getText();
	}

	public String getxDataSize() {
		return this.xDataSize.getText();
	}
	
	public String getyDataSize() {
		return this.yDataSize.getText();
	}

	public String getImageHeight() {
		return imageHeight.getText();
	}

	public String getImageWidth() {
		return imageWidth.getText();
	}

	public String getxScaleCount() {
		return xScaleCount.getText();
	}
	
	public String getyScaleCount() {
		return yScaleCount.getText();
	}

	/**
	 * getxCenterP and getyCenterP return the text of xCenterPoint and yCenterPoint respectively.
	 */
	public String getxCenterP() {
		return xCenterPoint.getText();
	}
	
	public String getyCenterP() {
		return yCenterPoint.getText();
	}

}
