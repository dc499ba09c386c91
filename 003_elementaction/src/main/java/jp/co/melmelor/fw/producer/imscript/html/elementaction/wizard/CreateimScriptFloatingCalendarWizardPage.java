/*
 * Collects the values for a floatingCalendar tag: element, year and month are required, and the
 * calendar id is optional. createControl creates a data-bind capable adapter per value, each
 * spanning a row of a six-column grid. It also registers the page adapter as listener, so every
 * edit calls dialogFieldChanged, which reruns validate and passes its status to updateStatus.
 * validate reports only the first missing required field. The owning wizard reads the getters and
 * the package-visible adapters, which stay null until createControl runs.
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

public class CreateimScriptFloatingCalendarWizardPage extends AbstractCreateElementWizardPage {

	/**
	 * Five entries: an empty string followed by four format names.
	 */
	public static final String[] formatTypeStrings = new String[] { "",
			"standard", "compact", "horizontal", "vertical" };
	/**
	 * Package-visible so the wizard can query each adapter's data-bind flag; these are null until
	 * createControl runs.
	 */
	StringButtonDialogFieldAdapter elementId;
	StringButtonDialogFieldAdapter calendIdField;
	StringButtonDialogFieldAdapter year;
	StringButtonDialogFieldAdapter month;

	/**
	 * Sets the page name, plus a title and description built from the shared localized templates
	 * with "floatingCalendar" substituted.
	 */
	public CreateimScriptFloatingCalendarWizardPage(IEditorInput input,
			int style) {
		super("floatingCalendar");
		setTitle(NLS.bind(ImScriptInternational.common_page_Title,
				"floatingCalendar"));
		setDescription(NLS.bind(
				ImScriptInternational.common_page_description,
				"floatingCalendar"));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void dialogFieldControlPressed(DialogField dialogField) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void dialogFieldCustomButtonPressed(DialogField dialogField,
			int buttonIndex) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void dialogFieldChanged(DialogField dialogField) {
		// Reached through the listener on each field, so any edit re-checks every required value.
		updateStatus(validate());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void dialogFieldListSelectionChanged(DialogField dialogField) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void dialogFieldDoubleClicked(DialogField dialogField) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected IStatus validate() {
		IStatus status = OK_STATUS;
		// Order is element, year, month, stopping at the first empty one. calendIdField is not
		// checked, so a blank calendar id still yields OK_STATUS. Example: with element and year
		// filled and month blank, the error message starts with "month ".
		if (ImscriptUtil.isNullOrEmpty(this.elementId.getText()))
			status = new StatusInfo(IStatus.ERROR, "element "
					+ ImScriptInternational.common_requair);
		else if (ImscriptUtil.isNullOrEmpty(this.year.getText()))
			status = new StatusInfo(IStatus.ERROR, "year "
					+ ImScriptInternational.common_requair);
		else if (ImscriptUtil.isNullOrEmpty(this.month.getText()))
			status = new StatusInfo(IStatus.ERROR, "month "
					+ ImScriptInternational.common_requair);
		return status;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void createControl(Composite parent) {
		initializeDialogUnits(parent);

		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(6, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		elementId = new StringButtonDialogFieldAdapter(getManager(), null);
		// Unlike the other labels, this one is a fixed literal rather than a localized resource;
		// the (*) marks it as required.
		elementId.setLabelText("element(*):");

		elementId.setButtonLabel(ImScriptInternational.common_button_databind);
		elementId.doFillIntoGrid(composite, 6);
		elementId.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(elementId.getTextControl(composite));
		year = new StringButtonDialogFieldAdapter(getManager(), null);
		year.setLabelText(ImScriptInternational.yearlabel);

		year.setButtonLabel(ImScriptInternational.common_button_databind);
		year.doFillIntoGrid(composite, 6);
		year.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(year.getTextControl(composite));
		month = new StringButtonDialogFieldAdapter(getManager(), null);
		month.setLabelText(ImScriptInternational.monthlabel);

		month.setButtonLabel(ImScriptInternational.common_button_databind);
		month.doFillIntoGrid(composite, 6);
		month.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(month.getTextControl(composite));
		// No validation covers this field; the wizard leaves out its attribute when it is blank.
		calendIdField = new StringButtonDialogFieldAdapter(getManager(), null);
		calendIdField.setLabelText(ImScriptInternational.calendIdlabel);

		calendIdField.setButtonLabel(ImScriptInternational.common_button_databind);
		calendIdField.doFillIntoGrid(composite, 6);
		calendIdField.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(calendIdField.getTextControl(composite));
		setControl(composite);
		// Marked incomplete at creation because the three required fields start empty.
		setPageComplete(false);
	}

	public String getElement() {
		return this.elementId.getText();
	}

	public String getYear() {
		return year.getText();
	}

	public String getMonth() {
		return month.getText();
	}

	/**
	 * The wizard writes this text out as the calenderId attribute.
	 */
	public String getCalanderID() {
		return calendIdField.getText();
	}

}
