/*
 * A status dialog for viewing or editing one parameter's name, type and description, which builds
 * a new Parameter from the fields when OK passes validation. The constructor stores the parameter
 * to show and whether fields are editable. createDialogArea builds a three-column grid and then
 * calls refreshView to copy that parameter into the widgets and apply the edit flag. The Select
 * button opens a TypeDialog, putting its display string in the read-only type field and its ID in
 * type_ID, which becomes the new parameter's type. Callers read the result through getObjectMember
 * after the dialog closes.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.api.dialog;

import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.IParameter;
import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.impl.Parameter;
import jp.co.melmelor.fw.producer.imscript.javascript.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.api.LanguageAPI;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.StatusDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ParameterDialog extends StatusDialog {

    /**
     * Parameter shown when the dialog opens; when it is null the fields start empty.
     */
    private IParameter fparam;

    /**
     * Stays null until OK succeeds with a non-blank name, so callers get null after Cancel.
     */
    IParameter newParameter = null;

    Text text_Name;

    Text text_Type;
    /**
     * Type identifier, kept apart from the type name on screen. It is set from the stored
     * parameter or from TypeDialog and passed to the new Parameter; it stays empty if no type was
     * chosen.
     */
    String type_ID = "";
    Button button_Select;

    Text text_Description;

    /**
     * False makes name, description and Select read-only, while OK stays usable.
     */
    boolean enableFlag = true;

    public ParameterDialog(Shell parentShell, IParameter param,boolean enableFlag) {
        super(parentShell);
        fparam = param;
        this.enableFlag = enableFlag;

    }

    /* (非 Javadoc)
     * @see org.eclipse.jface.dialogs.Dialog#configureShell(org.eclipse.swt.widgets.Shell)
     */
    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText(ImScriptInternational.API_ParameterDialog_Title);
    }

    public IParameter getObjectMember(){
        return newParameter;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
       // Three columns: label, field, and a third cell that only the type row fills, with the
       // Select button.
       Composite container = (Composite) super.createDialogArea(parent);
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 3;
        container.setLayout(gridLayout);

        Label label_Name = new Label(container, SWT.NONE);
        label_Name.setText(ImScriptInternational.API_Param_Name);

        text_Name = new Text(container, SWT.BORDER);
        text_Name.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        // Filler for the third column of the name row, which keeps the grid aligned.
        new Label(container, SWT.NONE);
        Label label_Type = new Label(container, SWT.NONE);
        label_Type.setText(ImScriptInternational.API_Param_Type);

        text_Type = new Text(container, SWT.BORDER);
        text_Type.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        // The type can only be set through Select, so this text holds the display name while
        // type_ID holds the identifier.
        text_Type.setEditable(false);

        button_Select = new Button(container, SWT.NONE);

        button_Select.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
        button_Select.setText(ImScriptInternational.API_Button_Select);
        button_Select.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                TypeDialog dialog = new TypeDialog(container.getShell());
                // Only OK in TypeDialog changes the type; cancelling it keeps the previous choice.
                if(dialog.open()==IDialogConstants.OK_ID){
                    text_Type.setText(dialog.getTypeString());
                    type_ID= dialog.getTypeID();
                }
            }
        });
        Label label_Description = new Label(container, SWT.NONE);
        label_Description.setText(ImScriptInternational.API_Description);

        text_Description = new Text(container, SWT.BORDER | SWT.WRAP | SWT.MULTI
                | SWT.V_SCROLL);
        // The description spans six grid rows; the empty labels below take up the cells around it.
        GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, false, 1, 6);
        gridData.heightHint = 160;
        text_Description.setLayoutData(gridData);

        // dummy
        new Label(container, SWT.NONE);
        new Label(container, SWT.NONE);
        new Label(container, SWT.NONE);
        new Label(container, SWT.NONE);

        // Must run after every widget exists, since refreshView and enableAll write into them.
        refreshView();

        return container;
    }

    protected void createButtonsForButtonBar(Composite parent) {
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
        createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL,
                false);
    }

    @Override
    protected Point getInitialSize() {
        return new Point(500, 300);
    }

    /**
     * Fills the widgets only when the stored parameter is non-null with a non-blank name; the edit
     * flag is applied either way. The type lookup lowercases the stored type, so 'String' is
     * looked up as 'string'. An unmapped type shows an empty name, but type_ID still keeps the raw
     * type.
     */
    public void refreshView(){

        if (fparam != null) {

            if (fparam.getName().trim().length() != 0) {

                text_Name.setText(fparam.getName());
                Object typeObject = LanguageAPI.getInstance().getIDNameMap().get(fparam.getType().toLowerCase());
                String typeName = "";

                if(typeObject!=null){
                    typeName = (String) typeObject;
                }
                text_Type.setText(typeName);
                type_ID =fparam.getType();

                if (fparam.getDescription() != null) {
                    text_Description.setText(fparam.getDescription());
                }

            }

        }
        enableAll(enableFlag);

    }

    /* (非 Javadoc)
     * @see org.eclipse.jface.dialogs.Dialog#okPressed()
     */
    @Override
    protected void okPressed() {

        // On a validation failure the error status is set and the dialog stays open; only success
        // reaches super.okPressed and closes it.
        if (doValidation()) {

            // The blank-name check guards construction, so newParameter is only built from a
            // usable name.
            if (text_Name.getText() != null
                    && !text_Name.getText().trim().equals("")) {
                newParameter = new Parameter(text_Name.getText(), type_ID);
                // The description is taken as typed and may be an empty string.
                newParameter.setDescription(text_Description.getText());
            }
            super.okPressed();
        }
    }

    /**
     * The type text is left out because it is always read-only; disabling Select is what locks the
     * type.
     */
    private void enableAll(boolean flag) {
        text_Name.setEditable(flag);
        text_Description.setEditable(flag);
        button_Select.setEnabled(flag);

    }

    /**
     * @return 正常ならtrue、に失敗なら false
     */
    private boolean doValidation() {

        // Only the name is checked; a blank type or description is accepted.
        boolean result = true;

        if (!(text_Name.getText() != null && !text_Name.getText().trim().equals(""))) {

            // Reports the failure through the StatusDialog status area.
            updateStatus(new StatusInfo(IStatus.ERROR,
                ImScriptInternational.API_DetaiDialog_Validation_Name_Message));
            result = false;
        }

        return result;
    }

}
