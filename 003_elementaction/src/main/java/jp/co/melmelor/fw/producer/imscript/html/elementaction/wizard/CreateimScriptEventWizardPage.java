/*
 * Collects six required text values for the event tag: name, receive, focus, onChange, init and
 * time. createControl builds one data-bind capable field adapter per value, lays each across a
 * six-column grid and registers the page adapter as its listener. Every edit therefore reaches
 * dialogFieldChanged, which reruns validate and hands the status to updateStatus. validate reports
 * only the first empty field, in that fixed order. The owning wizard reads the getters and the
 * package-visible adapters directly, so these exist only after createControl has run.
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

public class CreateimScriptEventWizardPage extends
		AbstractCreateElementWizardPage {

	/**
	 * Five entries: an empty string followed by four format names.
	 */
	public static final String[] formatTypeStrings = new String[] { "",
		 "standard", "compact", "horizontal", "vertical" };
	/**
	 * Package-visible so CreateimScriptEventWizard can read each adapter's data-bind flag; all six
	 * stay null until createControl runs.
	 */
	StringButtonDialogFieldAdapter receive;
	StringButtonDialogFieldAdapter name;
	StringButtonDialogFieldAdapter onChange;
	StringButtonDialogFieldAdapter focus;
	StringButtonDialogFieldAdapter init;
	StringButtonDialogFieldAdapter time;

	/**
	 * Sets the page name, plus a title and description built from the shared localized templates
	 * with "event" substituted.
	 */
	public CreateimScriptEventWizardPage(IEditorInput input,int style) {
		super("event");
		setTitle(NLS.bind(ImScriptInternational.common_page_Title,"event"));
		setDescription(NLS.bind(ImScriptInternational.common_page_description,"event"));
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
	protected void dialogFieldCustomButtonPressed(DialogField dialogField,int buttonIndex) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void dialogFieldChanged(DialogField dialogField) {
		// Reached through the listener registered on each field, so any edit re-checks all six
		// values, not just the changed one.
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
		// Checks run in the order name, receive, focus, onChange, init, time and stop at the first
		// empty one. For example, with name filled and receive blank, the message is "receive "
		// followed by the localized required text, whatever the later fields hold. OK_STATUS is
		// returned only when all six are non-empty.
		IStatus status = OK_STATUS;
		if (Util.isNullOrEmpty(this.name.getText()))
			status = new StatusInfo(IStatus.ERROR, "name " + ImScriptInternational.common_requair);
		else if (Util.isNullOrEmpty(this.receive.getText()))
			status = new StatusInfo(IStatus.ERROR, "receive " + ImScriptInternational.common_requair);
		else if (Util.isNullOrEmpty(this.focus.getText()))
			status = new StatusInfo(IStatus.ERROR, "focus " + ImScriptInternational.common_requair);
		else if (Util.isNullOrEmpty(this.onChange.getText()))
			status = new StatusInfo(IStatus.ERROR, "onChange " + ImScriptInternational.common_requair);
		else if (Util.isNullOrEmpty(this.init.getText()))
			status = new StatusInfo(IStatus.ERROR, "init " + ImScriptInternational.common_requair);
		else if (Util.isNullOrEmpty(this.time.getText()))
			status = new StatusInfo(IStatus.ERROR, "time " + ImScriptInternational.common_requair);
		return status;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void createControl(Composite parent) {
		initializeDialogUnits(parent);

		Composite composite = new Composite(parent, SWT.NONE);
		// Six columns, matching the span of 6 passed to each field, so every field takes a full
		// row.
		composite.setLayout(new GridLayout(6, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		
		// The second constructor argument is null for every field on this page.
		name = new StringButtonDialogFieldAdapter(getManager(), null);
		name.setLabelText(ImScriptInternational.Eventnamelabel);
	
		name.setButtonLabel(ImScriptInternational.common_button_databind);
		name.doFillIntoGrid(composite, 6);
		// Lets the text box take up extra width when the dialog is resized.
		LayoutUtil.setHorizontalGrabbing(name.getTextControl(composite));
		// Without this listener, edits to the field would never reach dialogFieldChanged and the
		// status would not be recomputed.
		name.setDialogFieldListener(getAdapter());
		
		receive = new StringButtonDialogFieldAdapter(getManager(), null);
		receive.setLabelText(ImScriptInternational.EventReceivelabel);
	
		receive.setButtonLabel(ImScriptInternational.common_button_databind);
		receive.doFillIntoGrid(composite, 6);
		LayoutUtil.setHorizontalGrabbing(receive.getTextControl(composite));
		receive.setDialogFieldListener(getAdapter());
		
		focus = new StringButtonDialogFieldAdapter(getManager(), null);
		focus.setLabelText(ImScriptInternational.Eventfocuslabel);
	
		focus.setButtonLabel(ImScriptInternational.common_button_databind);
		focus.doFillIntoGrid(composite, 6);
		LayoutUtil.setHorizontalGrabbing(focus.getTextControl(composite));
		focus.setDialogFieldListener(getAdapter());
		
		onChange = new StringButtonDialogFieldAdapter(getManager(), null);
		onChange.setLabelText(ImScriptInternational.EventonChangelabel);
	
		onChange.setButtonLabel(ImScriptInternational.common_button_databind);
		onChange.doFillIntoGrid(composite, 6);
		LayoutUtil.setHorizontalGrabbing(onChange.getTextControl(composite));
		onChange.setDialogFieldListener(getAdapter());
		
		init = new StringButtonDialogFieldAdapter(getManager(), null);
		init.setLabelText(ImScriptInternational.Eventinitlabel);
	
		init.setButtonLabel(ImScriptInternational.common_button_databind);
		init.doFillIntoGrid(composite, 6);
		LayoutUtil.setHorizontalGrabbing(init.getTextControl(composite));
		init.setDialogFieldListener(getAdapter());
		
		time = new StringButtonDialogFieldAdapter(getManager(), null);
		time.setLabelText(ImScriptInternational.Eventtimelabel);
	
		time.setButtonLabel(ImScriptInternational.common_button_databind);
		time.doFillIntoGrid(composite, 6);
		LayoutUtil.setHorizontalGrabbing(time.getTextControl(composite));
		time.setDialogFieldListener(getAdapter());

		setControl(composite);
		// Marked incomplete at creation because all six required fields start empty.
		setPageComplete(false);
	}

	private void initializeDefaults() {

	}

	/**
	 * Getters return the raw field text; the wizard treats null and empty alike and omits that
	 * attribute.
	 */
	public String getName() {
		return this.name.getText();
	}

	public String getReceive() {
		return receive.getText();
	}
	
	public String getFocus() {
		return focus.getText();
	}
	
	public String getChange() {
		return onChange.getText();
	}

	public String getInit() {
		return init.getText();
	}
	
	public String getTime() {
		return time.getText();
	}

	

}
