/*
 * Provides the page on which a condition element's validity value is entered and its negative flag
 * is set. createControl nests a six-column group, holding the validity field and the negative
 * check box, inside a two-column composite, then marks the page incomplete. Changes to the field
 * arrive through the adapter at dialogFieldChanged, and toggling the check box also reruns
 * validate. In both cases updateStatus receives the result. Only validity is required.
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
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IEditorInput;

public class CreateimScriptConditionWizardPage extends AbstractCreateElementWizardPage {

    /**
     * Public, and read by the wizard for both its text and its data-bind flag. It stays null until
     * createControl has run.
     */
    public StringButtonDialogFieldAdapter validity;
    /**
     * Read only through getnegative, which reports whether the box is ticked.
     */
    private Button                        negative;

    /**
     * コンストラクタです。
     * 
     * @param input エディターインプット
     * @param style スタイル
     */
    public CreateimScriptConditionWizardPage(IEditorInput input, int style) {
        super("condition");
        setTitle(NLS.bind(ImScriptInternational.common_page_Title, "condition"));
        setDescription(NLS.bind(ImScriptInternational.common_page_description, "condition"));
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
     */
    public void createControl(Composite parent) {
        initializeDialogUnits(parent);

        Composite composite = new Composite(parent, SWT.NONE);
        // The two outer columns hold the inner six-column group that createRequireGroup builds.
        GridLayout layout = new GridLayout(2, false);
        composite.setLayout(layout);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));

        createRequireGroup(composite);
        initializeDefaults();
        setControl(composite);
        setPageComplete(false);
    }
    
    private void createRequireGroup(Composite parent){

        initializeDialogUnits(parent);
        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout(6, false);
        composite.setLayout(layout);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));

        validity = new StringButtonDialogFieldAdapter(getManager(), null);
        validity.setLabelText(ImScriptInternational.conditionvallabel);
        validity.setButtonLabel(ImScriptInternational.common_button_databind);
        validity.doFillIntoGrid(composite, 6);
        validity.setDialogFieldListener(getAdapter());
        LayoutUtil.setHorizontalGrabbing(validity.getTextControl(composite));

        // The label and the check box follow the validity row as the next cells of the same
        // six-column grid.
        Label navlabel = new Label(composite, SWT.LEFT);
        navlabel.setText(ImScriptInternational.conditionnavlabel);
        negative = new Button(composite, SWT.CHECK);
        negative.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                // The status is recomputed on each toggle. Because validate looks only at
                // validity, ticking or clearing the box by itself never changes the result.
                CreateimScriptConditionWizardPage.this.updateStatus(validate());
            }

            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });
    }

    public String getvalidity() {
        return validity.getText();
    }

    /**
     * True when the box is ticked; the wizard then writes a bare negative attribute.
     */
    public boolean getnegative() {
        return negative.getSelection();
    }

    public String getNegative() {
        return "";
    }

    protected IStatus validate() {
        IStatus status = OK_STATUS;

        // A null or empty validity text gives an error status whose message starts with the
        // attribute name.
        if (ImscriptUtil.isNullOrEmpty(validity.getText())) {
            status = new StatusInfo(IStatus.ERROR, "validity " + ImScriptInternational.common_requair);
        }

        return status;
    }

    private void createColorGroup(Composite parent) {

    }

    private void createOtherGroup(Composite parent) {

    }

    protected void dialogFieldControlPressed(DialogField field) {
    }

    protected void dialogFieldCustomButtonPressed(DialogField dialogfield, int i) {
    }

    protected void dialogFieldChanged(DialogField field) {
        this.updateStatus(validate());
    }

    protected void dialogFieldListSelectionChanged(DialogField dialogfield) {
    }

    protected void dialogFieldDoubleClicked(DialogField dialogfield) {
    }

    private void initializeDefaults() {
    }

}
