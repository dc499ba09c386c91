/*
 * Provides the wizard page on which the calendar element's year, month, group and format are
 * entered. createControl lays the four fields out as full rows of a six-column grid, each with a
 * data-bind button, and registers the shared adapter from getAdapter as their listener. Field
 * changes reach dialogFieldChanged, which reruns validate and passes the result to updateStatus.
 * Year and month are required, while group and format may stay empty. The getters return the text
 * that the calendar wizard turns into tag attributes.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.ImscriptUtil;
import jp.co.melmelor.fw.producer.imscript.html.property.databind.ComboDialogAdapter;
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

public class CreateimScriptCalendarWizardPage extends AbstractCreateElementWizardPage {

    /** formatType */
    public final static String[] formatTypeStrings = { "", "standard", "compact", "horizontal", "vertical" };

    /**
     * Package-private so the wizard in the same package can read each field's data-bind flag. All
     * four are null until createControl has run.
     */
    StringButtonDialogFieldAdapter yearField;
    StringButtonDialogFieldAdapter monthField;
    StringButtonDialogFieldAdapter groupField;
    ComboDialogAdapter             formateType;

    /**
     * コンストラクタです。
     * 
     * @param input エディターインプット
     * @param style スタイル
     */
    public CreateimScriptCalendarWizardPage(IEditorInput input, int style) {
        super("calendar");
        setTitle(NLS.bind(ImScriptInternational.common_page_Title, "calendar"));
        setDescription(NLS.bind(ImScriptInternational.common_page_description, "calendar"));
    }

    protected void dialogFieldControlPressed(DialogField dialogfield) {
    }

    protected void dialogFieldCustomButtonPressed(DialogField dialogfield, int i) {
    }

    protected void dialogFieldChanged(DialogField dialogfield) {
        // Every edit to any field recomputes the status of the whole page, not just of the edited
        // field.
        this.updateStatus(validate());
    }

    protected void dialogFieldListSelectionChanged(DialogField dialogfield) {
    }

    protected void dialogFieldDoubleClicked(DialogField dialogfield) {
    }

    protected IStatus validate() {
        IStatus status = OK_STATUS;

        // The checks run in order and only the first failure is reported. With both year and month
        // empty the message names year; once year is filled, it names month.
        if (ImscriptUtil.isNullOrEmpty(yearField.getText())) {
            status = new StatusInfo(IStatus.ERROR, "year " + ImScriptInternational.common_requair);
        } else if (ImscriptUtil.isNullOrEmpty(monthField.getText())) {
            status = new StatusInfo(IStatus.ERROR, "month " + ImScriptInternational.common_requair);
        }

        return status;
    }

    /**
     * Creates the controls.
     * 
     * @param parent
     *            the parent control
     */
    public void createControl(Composite parent) {
        initializeDialogUnits(parent);

        Composite composite = new Composite(parent, SWT.NONE);
        // Six columns match the span passed to each doFillIntoGrid call, so every field occupies
        // exactly one row.
        GridLayout layout = new GridLayout(6, false);
        composite.setLayout(layout);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));

        yearField = new StringButtonDialogFieldAdapter(getManager(), null);
        yearField.setLabelText(ImScriptInternational.yearlabel);
        yearField.setButtonLabel(ImScriptInternational.common_button_databind);
        yearField.doFillIntoGrid(composite, 6);
        // The shared adapter receives this field's events, which is how typing here ends up in
        // dialogFieldChanged.
        yearField.setDialogFieldListener(getAdapter());
        LayoutUtil.setHorizontalGrabbing(yearField.getTextControl(composite));

        monthField = new StringButtonDialogFieldAdapter(getManager(), null);
        monthField.setLabelText(ImScriptInternational.monthlabel);
        monthField.setButtonLabel(ImScriptInternational.common_button_databind);
        monthField.doFillIntoGrid(composite, 6);
        monthField.setDialogFieldListener(getAdapter());
        LayoutUtil.setHorizontalGrabbing(monthField.getTextControl(composite));

        groupField = new StringButtonDialogFieldAdapter(getManager(), null);
        groupField.setLabelText(ImScriptInternational.grouplabel);
        groupField.setButtonLabel(ImScriptInternational.common_button_databind);
        groupField.doFillIntoGrid(composite, 6);
        groupField.setDialogFieldListener(getAdapter());
        LayoutUtil.setHorizontalGrabbing(groupField.getTextControl(composite));

        formateType = new ComboDialogAdapter(getManager(), null);
        formateType.setLabelText(ImScriptInternational.formatelabel);
        formateType.setButtonLabel(ImScriptInternational.common_button_databind);
        formateType.doFillIntoGrid(composite, 6);
        formateType.setDialogFieldListener(getAdapter());
        // The combo offers the five entries of formatTypeStrings, the empty one included.
        formateType.initCombo(formatTypeStrings);

        setControl(composite);
        // The page starts incomplete before anything is typed, so it depends on later validation
        // to change that state.
        setPageComplete(false);
    }

    /**
     * 年を返します。
     * 
     * @return 年
     */
    public String getYear() {
        // Requires createControl to have run, since yearField is built there, and the same holds
        // for the other getters.
        return yearField.getText();
    }

    /**
     * 月を返します。
     * 
     * @return 月
     */
    public String getMonth() {
        return monthField.getText();
    }

    /**
     * グループを返します。
     * 
     * @return グループ
     */
    public String getGroup() {
        return groupField.getText();
    }

    /**
     * フォーマットタイプを返します。
     * 
     * @return フォーマットタイプ
     */
    public String getFormatType() {
        return formateType.getText();
    }

}
