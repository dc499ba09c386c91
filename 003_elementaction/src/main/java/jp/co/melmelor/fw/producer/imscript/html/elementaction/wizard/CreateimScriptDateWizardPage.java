/*
 * Provides the date element's page with two text fields, value and format, each with a data-bind
 * button and each laid out as a full row of a six-column grid. Field changes come back through the
 * adapter to dialogFieldChanged, which passes the result of validate to updateStatus. Both fields
 * are required, and the getters hand their text to the date wizard.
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

public class CreateimScriptDateWizardPage extends AbstractCreateElementWizardPage {
    
    /** formatType */
    public final static String[]   formatTypeStrings    = {"", "standard", "compact", "horizontal", "vertical"};
    
    /**
     * Package-private so the wizard can read their data-bind flags. Both are null until
     * createControl has run.
     */
    StringButtonDialogFieldAdapter valueField;
    /**
     * A plain text field with a data-bind button, not a combo, so any format text can be typed.
     */
    StringButtonDialogFieldAdapter formateType;

    /**
     * コンストラクタです。
     * 
     * @param input エディターインプット
     * @param style スタイル
     */
    public CreateimScriptDateWizardPage(IEditorInput input,int style) {
        super("date");
        setTitle(NLS.bind(ImScriptInternational.common_page_Title, "date"));
        setDescription(NLS.bind(ImScriptInternational.common_page_description, "date"));
    }

    protected void dialogFieldControlPressed(DialogField dialogfield) {
    }

    protected void dialogFieldCustomButtonPressed(DialogField dialogfield, int i) {
    }

    protected void dialogFieldChanged(DialogField dialogfield) {
        this.updateStatus(validate());
    }

    protected void dialogFieldListSelectionChanged(DialogField dialogfield) {
    }

    protected void dialogFieldDoubleClicked(DialogField dialogfield) {
    }

    protected IStatus validate() {
        IStatus status = OK_STATUS;

        // value is checked before format, so only the first missing one is named. With both empty,
        // the message starts with "value ".
        if (Util.isNullOrEmpty(valueField.getText())) {
            status = new StatusInfo(IStatus.ERROR, "value " + ImScriptInternational.common_requair);
        } else if (Util.isNullOrEmpty(formateType.getText())) {
            status = new StatusInfo(IStatus.ERROR, "format " + ImScriptInternational.common_requair);
        }

        return status;
    }

    /**
     * Creates the controls.
     * 
     * @param parent the parent control
     */
    public void createControl(Composite parent) {

        initializeDialogUnits(parent);

        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout(6, false);
        composite.setLayout(layout);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));

        valueField = new StringButtonDialogFieldAdapter(getManager(), null);
        valueField.setLabelText(ImScriptInternational.decision_value);
        valueField.setButtonLabel(ImScriptInternational.common_button_databind);
        valueField.doFillIntoGrid(composite, 6);
        valueField.setDialogFieldListener(getAdapter());
        LayoutUtil.setHorizontalGrabbing(valueField.getTextControl(composite));

        // The format field gets the same text-and-button control as value, so the format is typed
        // rather than picked from a list.
        formateType = new StringButtonDialogFieldAdapter(getManager(), null);
        formateType.setLabelText(ImScriptInternational.date_formatlabel);
        formateType.setButtonLabel(ImScriptInternational.common_button_databind);
        formateType.doFillIntoGrid(composite, 6);
        LayoutUtil.setHorizontalGrabbing(formateType.getTextControl(composite));
        formateType.setDialogFieldListener(getAdapter());
           
        setControl(composite);
        // The page starts incomplete before either field has been edited.
        setPageComplete(false);
    }
    
    /**
     * 値を返します。
     * 
     * @return 値
     */
    public String getValue() {
        return valueField.getText();
    }

    /**
     * フォーマットを返します。
     * 
     * @return フォーマット
     */
    public String getFormatType() {
        return formateType.getText();
    }
}
