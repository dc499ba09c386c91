/*
 * Wizard page holding the eight retry values, each in a text field with a databind button on its
 * own row. The fields are package-private, so the retry wizard in the same package reads their
 * text through the getters and their databind flags directly. Only a text change triggers
 * validation. validate requires name and the five bpw codes in a fixed order, while method and
 * target stay optional. The page starts incomplete when its controls are created, and the other
 * dialog-field callbacks do nothing.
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

/**
 * 再試行ダイアログ
 */
public class CreateimScriptRetryWizardPage extends AbstractCreateElementWizardPage {

	/**
	 * The first required value; validate reports it before any bpw code.
	 */
	StringButtonDialogFieldAdapter name;

	/**
	 * Optional: validate ignores it, and the wizard writes the attribute only when the text is
	 * non-empty.
	 */
	StringButtonDialogFieldAdapter method;

	StringButtonDialogFieldAdapter target;

	/**
	 * First of the five required bpw codes, which validate checks in declaration order.
	 */
	StringButtonDialogFieldAdapter bpw_process_def_cd;

	StringButtonDialogFieldAdapter bpw_version_cd;

	StringButtonDialogFieldAdapter bpw_process_cd;

	StringButtonDialogFieldAdapter bpw_activity_cd;

	/**
	 * Last value checked by validate, so its message appears only once every other required field
	 * is filled.
	 */
	StringButtonDialogFieldAdapter bpw_parameter_cds;

	/**
	 * コンストラクタ
	 * 
	 * @param input
	 * @param style
	 */
	public CreateimScriptRetryWizardPage(IEditorInput input, int style) {
		super("retry");
		// The title and description drop the word retry into the shared message patterns.
		setTitle(NLS.bind(ImScriptInternational.common_page_Title, "retry"));
		setDescription(NLS.bind(ImScriptInternational.common_page_description, "retry"));
	}

	@Override
	protected void dialogFieldControlPressed(DialogField dialogField) {
	}

	@Override
	protected void dialogFieldCustomButtonPressed(DialogField dialogField, int buttonIndex) {
	}

	@Override
	protected void dialogFieldChanged(DialogField dialogField) {
		// Every edit in any field revalidates all fields and refreshes the page status.
		updateStatus(validate());
	}

	@Override
	protected void dialogFieldListSelectionChanged(DialogField dialogField) {
	}

	@Override
	protected void dialogFieldDoubleClicked(DialogField dialogField) {
	}

	@Override
	protected IStatus validate() {
		IStatus status = OK_STATUS;

		// Checks stop at the first empty value, so only one message shows. Example: with name and
		// bpw_process_def_cd filled but bpw_version_cd empty, the message is bpw_version_cd
		// followed by the required text.
		if (Util.isNullOrEmpty(name.getText())) {
			status = new StatusInfo(StatusInfo.ERROR,"name "+ ImScriptInternational.common_requair);
		} else if (Util.isNullOrEmpty(bpw_process_def_cd.getText())) {
			status = new StatusInfo(StatusInfo.ERROR,"bpw_process_def_cd "+ImScriptInternational.common_requair);
		} else if (Util.isNullOrEmpty(bpw_version_cd.getText())) {
			status = new StatusInfo(StatusInfo.ERROR,"bpw_version_cd "+ImScriptInternational.common_requair);
		} else if (Util.isNullOrEmpty(bpw_process_cd.getText())) {
			status = new StatusInfo(StatusInfo.ERROR,"bpw_process_cd "+ImScriptInternational.common_requair);
		} else if (Util.isNullOrEmpty(bpw_activity_cd.getText())) {
			status = new StatusInfo(StatusInfo.ERROR,"bpw_activity_cd "+ImScriptInternational.common_requair);
		} else if (Util.isNullOrEmpty(bpw_parameter_cds.getText())) {
			status = new StatusInfo(StatusInfo.ERROR,"bpw_parameter_cds "+ImScriptInternational.common_requair);
		}
		return status;
	}

	/**
	 * コントロール生成
	 */
	public void createControl(Composite parent) {
		initializeDialogUnits(parent);

		Composite composite = new Composite(parent, SWT.NONE);
		// Six columns, with each field filling all six, give one row per field. The order below is
		// the order on screen and matches the attribute order in the wizard.
		composite.setLayout(new GridLayout(6, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		// Each field gets the page's listener adapter, which routes text changes to
		// dialogFieldChanged and so to validate.
		name = new StringButtonDialogFieldAdapter(getManager(),null);
		name.setLabelText(ImScriptInternational.RetryNameLabel);
		name.setButtonLabel(ImScriptInternational.common_button_databind);
		name.doFillIntoGrid(composite, 6);
		name.setDialogFieldListener(getAdapter());
		// Every text box is set to take spare horizontal width, so it widens with the page.
		LayoutUtil.setHorizontalGrabbing(name.getTextControl(composite));

		method = new StringButtonDialogFieldAdapter(getManager(),null);
		method.setLabelText(ImScriptInternational.RetryMethodLabel);
		method.setButtonLabel(ImScriptInternational.common_button_databind);
		method.doFillIntoGrid(composite, 6);
		method.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(method.getTextControl(composite));

		target = new StringButtonDialogFieldAdapter(getManager(),null);
		target.setLabelText(ImScriptInternational.RetryTargetLabel);
		target.setButtonLabel(ImScriptInternational.common_button_databind);
		target.doFillIntoGrid(composite, 6);
		target.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(target.getTextControl(composite));

		bpw_process_def_cd = new StringButtonDialogFieldAdapter(getManager(),null);
		bpw_process_def_cd
				.setLabelText(ImScriptInternational.RetryBPW_process_def_cdLabel);
		bpw_process_def_cd.setButtonLabel(ImScriptInternational.common_button_databind);
		bpw_process_def_cd.doFillIntoGrid(composite, 6);
		bpw_process_def_cd.setDialogFieldListener(getAdapter());
		LayoutUtil
				.setHorizontalGrabbing(bpw_process_def_cd.getTextControl(composite));

		bpw_version_cd = new StringButtonDialogFieldAdapter(getManager(),null);
		bpw_version_cd
				.setLabelText(ImScriptInternational.RetryBPW_version_cdLabel);
		bpw_version_cd.setButtonLabel(ImScriptInternational.common_button_databind);
		bpw_version_cd.doFillIntoGrid(composite, 6);
		bpw_version_cd.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(bpw_version_cd.getTextControl(composite));

		bpw_process_cd = new StringButtonDialogFieldAdapter(getManager(),null);
		bpw_process_cd
				.setLabelText(ImScriptInternational.RetryBPW_process_cdLabel);
		bpw_process_cd.setButtonLabel(ImScriptInternational.common_button_databind);
		bpw_process_cd.doFillIntoGrid(composite, 6);
		bpw_process_cd.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(bpw_process_cd.getTextControl(composite));

		bpw_activity_cd = new StringButtonDialogFieldAdapter(getManager(),null);
		bpw_activity_cd
				.setLabelText(ImScriptInternational.RetryBPW_activity_cdLabel);
		bpw_activity_cd.setButtonLabel(ImScriptInternational.common_button_databind);
		bpw_activity_cd.doFillIntoGrid(composite, 6);
		bpw_activity_cd.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(bpw_activity_cd.getTextControl(composite));

		bpw_parameter_cds = new StringButtonDialogFieldAdapter(getManager(),null);
		bpw_parameter_cds
				.setLabelText(ImScriptInternational.RetryBPW_parameter_cds);
		bpw_parameter_cds.setButtonLabel(ImScriptInternational.common_button_databind);
		bpw_parameter_cds.doFillIntoGrid(composite, 6);
		bpw_parameter_cds.setDialogFieldListener(getAdapter());
		LayoutUtil
				.setHorizontalGrabbing(bpw_parameter_cds.getTextControl(composite));

		setControl(composite);
		// The page opens incomplete because name and the bpw codes start empty.
		setPageComplete(false);

	}

	/**
	 * The getters return each field's current text. The wizard compares it with the empty string
	 * to decide whether the attribute is written.
	 */
	public String getBpw_parameter_cds() {
		return bpw_parameter_cds.getText();
	}

	public String getBpw_activity_cd() {
		return bpw_activity_cd.getText();
	}

	public String getBpw_process_cd() {
		return bpw_process_cd.getText();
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

}
