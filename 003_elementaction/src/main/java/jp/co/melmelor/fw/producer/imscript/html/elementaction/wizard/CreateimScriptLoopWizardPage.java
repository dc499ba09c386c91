/*
 * Wizard page that collects the three loop attributes: count, action and index, each a text field
 * with a databind button. All three are required. validate reports the first missing one, and both
 * field edits and custom button presses revalidate. The fields are package-private so
 * CreateimScriptLoopWizard can read their databind flags; they are null until createControl has
 * run.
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
 * <p>Title:loop </p>
 */
public class CreateimScriptLoopWizardPage extends AbstractCreateElementWizardPage {

    /**
     * Read by the loop wizard for both its text and isDatabindVar.
     */
    StringButtonDialogFieldAdapter count;

    StringButtonDialogFieldAdapter index;

    StringButtonDialogFieldAdapter action;

    @SuppressWarnings("nls")
	public CreateimScriptLoopWizardPage(IEditorInput input, int style) {
        super("loop");
        setTitle(NLS.bind(ImScriptInternational.common_page_Title, "loop"));
        setDescription(NLS.bind(ImScriptInternational.common_page_description, "loop"));
    }

	/**
	 * Checks the fields in the order count, action, index and stops at the first missing one. For
	 * example, count 5 with an empty action gives the error action plus the required text, and
	 * index is not checked. OK_STATUS is returned only when all three are non-empty.
	 */
	protected IStatus validate() {
        IStatus status = OK_STATUS;
        if (ImscriptUtil.isNullOrEmpty(count.getText())) {
			status = new StatusInfo(IStatus.ERROR, "count " + ImScriptInternational.common_requair);
        } else if (ImscriptUtil.isNullOrEmpty(action.getText())) {
			status = new StatusInfo(IStatus.ERROR, "action " + ImScriptInternational.common_requair);
        } else if (ImscriptUtil.isNullOrEmpty(index.getText())) {
			status = new StatusInfo(IStatus.ERROR, "index " + ImScriptInternational.common_requair);
        }
        return status;
    }

    @Override
    public void createControl(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout(6, false);
        composite.setLayout(layout);
        GridData data = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(data);

        count = new StringButtonDialogFieldAdapter(getManager(), null);
        count.setLabelText(ImScriptInternational.loop_count);
		count.setButtonLabel(ImScriptInternational.common_button_databind);
        count.doFillIntoGrid(composite, 6);
        // Only count grabs extra width; action and index keep their natural text width.
        LayoutUtil.setHorizontalGrabbing(count.getTextControl(composite));
        count.setDialogFieldListener(getAdapter());

        action = new StringButtonDialogFieldAdapter(getManager(), null);
        action.setLabelText(ImScriptInternational.loop_action);
		action.setButtonLabel(ImScriptInternational.common_button_databind);
        action.doFillIntoGrid(composite, 6);
        action.setDialogFieldListener(getAdapter());

		index = new StringButtonDialogFieldAdapter(getManager(), null);
        index.setLabelText(ImScriptInternational.loop_index);
		index.setButtonLabel(ImScriptInternational.common_button_databind);
        index.doFillIntoGrid(composite, 6);
        index.setDialogFieldListener(getAdapter());

        setControl(composite);
        // The page starts incomplete until validate first passes.
        setPageComplete(false);
    }

    @Override
	protected void dialogFieldControlPressed(DialogField field) {

    }

	/**
	 * A custom button press revalidates the same way a text change does.
	 */
	@Override
    protected void dialogFieldCustomButtonPressed(DialogField dialogfield, int i) {
    	// 校验状态
        updateStatus(validate());
    }

    @Override
	protected void dialogFieldChanged(DialogField field) {
    	updateStatus(validate());
    }

    @Override
	protected void dialogFieldListSelectionChanged(DialogField dialogfield) {
    }

    @Override
	protected void dialogFieldDoubleClicked(DialogField dialogfield) {
    }

	/**
	 * The getters return raw text; the wizard omits any attribute whose value is null or empty.
	 */
	public String getAction() {
		return action.getText();
	}

	public String getCount() {
		return count.getText();
	}

	public String getIndex() {
		return index.getText();
	}

}
