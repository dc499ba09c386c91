/*
 * Wizard page that collects the loginUser attributes: style and cache are combos with fixed
 * choices, and locale, date and separator are free text fields. Every field also has a databind
 * button. Each field reports changes to the page adapter, which routes them to dialogFieldChanged.
 * That method revalidates, and only style is required. The fields are not private, so
 * CreateimScriptLoginUserWizard reads their text and databind flags directly; they stay null until
 * createControl has run.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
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

/**
 * <p>Title:loginUser </p>
 */
public class CreateimScriptLoginUserWizardPage extends AbstractCreateElementWizardPage {

    /**
     * Text field with a databind button for the locale attribute; the wizard reads isDatabindVar
     * from it when building the tag.
     */
    StringButtonDialogFieldAdapter local;

    StringButtonDialogFieldAdapter date;

    StringButtonDialogFieldAdapter separator;

    /**
     * Public so the wizard can read style.isDatabindVar; null until createControl.
     */
    public ComboDialogAdapter style;

    public ComboDialogAdapter cache;

    /**
     * Choices offered in the cache combo.
     */
    @SuppressWarnings("nls")
    public static final String[] TypeStrings = { "true", "false" };

    /**
     * Choices offered in the style combo; style is the only field validate requires.
     */
    @SuppressWarnings("nls")
    public static final String[] StyleStrings = { "name", "code", "kana", "attach" };

    /**
     * The input and style arguments are not stored; the title and description bind the literal
     * loginUser into localized patterns.
     */
    @SuppressWarnings("nls")
	public CreateimScriptLoginUserWizardPage(IEditorInput input, int style) {
        super("loginUser");
        setTitle(NLS.bind(ImScriptInternational.common_page_Title, "loginUser"));
        setDescription(NLS.bind(ImScriptInternational.common_page_description, "loginUser"));
    }

    @Override
	@SuppressWarnings("nls")
    public void createControl(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        // Six columns, and every field fills all six through doFillIntoGrid(composite, 6), so each
        // field gets a row of its own.
        GridLayout layout = new GridLayout(6, false);
        composite.setLayout(layout);
        GridData data = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(data);

		style = new ComboDialogAdapter(getManager(), null);
        style.setLabelText(ImScriptInternational.loginuserstyle);
		style.setButtonLabel(ImScriptInternational.common_button_databind);
        style.doFillIntoGrid(composite, 6);
        style.initCombo(StyleStrings);
        style.setDialogFieldListener(getAdapter());

        local = new StringButtonDialogFieldAdapter(getManager(), null);
        local.setLabelText(ImScriptInternational.loginuserlocal);
		local.setButtonLabel(ImScriptInternational.common_button_databind);
        local.doFillIntoGrid(composite, 6);
        local.setDialogFieldListener(getAdapter());
        // Only the three text fields grab extra width; the style and cache combos keep their
        // natural size.
        LayoutUtil.setHorizontalGrabbing(local.getTextControl(composite));

		date = new StringButtonDialogFieldAdapter(getManager(), null);
        date.setLabelText(ImScriptInternational.loginuserdate);
		date.setButtonLabel(ImScriptInternational.common_button_databind);
        date.doFillIntoGrid(composite, 6);
        date.setDialogFieldListener(getAdapter());
        LayoutUtil.setHorizontalGrabbing(date.getTextControl(composite));

        separator = new StringButtonDialogFieldAdapter(getManager(), null);
        separator.setLabelText(ImScriptInternational.loginusersep);
		separator.setButtonLabel(ImScriptInternational.common_button_databind);
        separator.doFillIntoGrid(composite, 6);
        separator.setDialogFieldListener(getAdapter());
        LayoutUtil.setHorizontalGrabbing(separator.getTextControl(composite));

		cache = new ComboDialogAdapter(getManager(), null);
        cache.setLabelText(ImScriptInternational.loginusercache);
		cache.setButtonLabel(ImScriptInternational.common_button_databind);
        cache.doFillIntoGrid(composite, 6);
        cache.setDialogFieldListener(getAdapter());
        cache.initCombo(TypeStrings);

        setControl(composite);
        // The page starts incomplete, so Finish stays off until validation succeeds.
        setPageComplete(false);
    }

    @Override
	protected void dialogFieldControlPressed(DialogField field) {

    }

	@Override
    protected void dialogFieldCustomButtonPressed(DialogField dialogfield, int i) {
    }

    /**
     * Every edit to any of the five fields revalidates the whole page.
     */
    @Override
	protected void dialogFieldChanged(DialogField field) {
    	// 校验状态
    	updateStatus(validate());
    }

    @Override
	protected void dialogFieldListSelectionChanged(DialogField dialogfield) {
    }

    @Override
	protected void dialogFieldDoubleClicked(DialogField dialogfield) {
    }

    /**
     * A null or empty style gives an ERROR status whose message is style followed by the localized
     * required text. The other fields are optional, matching the wizard, which omits empty
     * attributes.
     */
    @SuppressWarnings("nls")
    protected IStatus validate() {
        IStatus status = OK_STATUS;
        if (Util.isNullOrEmpty(style.getText())) {
			status = new StatusInfo(IStatus.ERROR, "style " + ImScriptInternational.common_requair);
        }
        return status;
    }

    /**
     * Returns the raw combo text; the wizard treats an empty string as unset.
     */
    public String getStyle() {
		return style.getText();
	}

    public String getlocal() {
		return local.getText();
	}

    public String getdate() {
		return date.getText();
	}

    public String getseparator() {
        return separator.getText();
    }

    public String getcache() {
        return cache.getText();
    }
}
