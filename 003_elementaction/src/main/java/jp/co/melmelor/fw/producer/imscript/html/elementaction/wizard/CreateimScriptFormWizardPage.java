/*
 * Collects the attribute values for the form tag. Page, action and form name are text fields with
 * a databind button, and the HTTP method comes from a read-only combo. createControl lays the
 * fields out in a six-column grid, each field filling a whole row, and registers the base class
 * adapter on each. validate has no checks, so the page is complete from the start and Finish needs
 * no input. The getters read the live field text and only work after createControl has run.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.property.databind.StringButtonDialogFieldAdapter;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ComboDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;

public class CreateimScriptFormWizardPage extends
		AbstractCreateElementWizardPage
{

	// 使用する変数.
	public static final String[] formatTypeStrings = { "", "standard", "compact",
			"horizontal", "vertical" };
	/**
	 * Package-visible so the wizard can read each field's databind flag directly; all stay null
	 * until createControl.
	 */
	StringButtonDialogFieldAdapter page;
	StringButtonDialogFieldAdapter action;
	StringButtonDialogFieldAdapter formName;
	ComboDialogField formMethod;

	/**
	 * The first entry is selected in createControl, so POST is the default.
	 */
	private final static String[] methodStrings = { "POST" , "GET" };

	public CreateimScriptFormWizardPage(IEditorInput input, int style)
	{
		super("form");
		setTitle(NLS.bind(ImScriptInternational.common_page_Title, "form"));
		setDescription(NLS.bind(ImScriptInternational.common_page_description, "form"));
	}

	@Override
	protected void dialogFieldControlPressed(DialogField dialogField){}

	@Override
	protected void dialogFieldCustomButtonPressed(DialogField dialogField,
			int buttonIndex){}

	@Override
	protected void dialogFieldChanged(DialogField dialogField)
	{
		// Runs on each field change; since validate has no checks, the status passed is always
		// OK_STATUS.
		updateStatus(validate());
	}

	@Override
	protected void dialogFieldListSelectionChanged(DialogField dialogField){}

	@Override
	protected void dialogFieldDoubleClicked(DialogField dialogField){}

	@Override
	protected IStatus validate()
	{
		IStatus status = OK_STATUS;

		return status;
	}

	public void createControl(Composite parent)
	{
		this.initializeDialogUnits(parent);

		Composite composite = new Composite(parent, SWT.NONE);
		// Six columns match the span given to each doFillIntoGrid call below, so one field's
		// label, text and button share a row.
		composite.setLayout(new GridLayout(6, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		// page属性の編集欄
		page = new StringButtonDialogFieldAdapter(getManager(), null);
		page.setLabelText(ImScriptInternational.Formpagelabel);
		page.setButtonLabel(ImScriptInternational.common_button_databind);
		page.doFillIntoGrid(composite, 6);
		// Only the text control grows horizontally; the label and the databind button keep their
		// size.
		LayoutUtil.setHorizontalGrabbing(page.getTextControl(composite));
		page.setDialogFieldListener(getAdapter());

		// action属性の編集欄
		action = new StringButtonDialogFieldAdapter(getManager(), null);
		action.setLabelText(ImScriptInternational.Formactionlabel);
		action.setButtonLabel(ImScriptInternational.common_button_databind);
		action.doFillIntoGrid(composite, 6);
		LayoutUtil.setHorizontalGrabbing(action.getTextControl(composite));
		action.setDialogFieldListener(getAdapter());

		// formName属性の編集欄
		formName = new StringButtonDialogFieldAdapter(getManager(), null);
		formName.setLabelText(ImScriptInternational.Formnamelabel);
		formName.setButtonLabel(ImScriptInternational.common_button_databind);
		formName.doFillIntoGrid(composite, 6);
		LayoutUtil.setHorizontalGrabbing(formName.getTextControl(composite));
		formName.setDialogFieldListener(getAdapter());

		//formMethod属性入力欄
		formMethod = new ComboDialogField(SWT.READ_ONLY);
		formMethod.setLabelText(ImScriptInternational.Formmethodlabel);
		formMethod.setItems(methodStrings);
		formMethod.doFillIntoGrid(composite, 6);
		// A fresh GridData without horizontal grabbing keeps the combo at its natural width
		// instead of stretching it.
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = false;
		Combo c = formMethod.getComboControl(composite);
		c.setLayoutData(gridData);
		formMethod.selectItem(0);
		formMethod.setDialogFieldListener(getAdapter());

		setControl(composite);
		// Complete at once because no field is required.
		setPageComplete(true);
	}

	/**
	 * page属性の入力値を返します。
	 * @return　page属性の入力値
	 */
	public String getPage()
	{
		return page.getText();
	}

	/**
	 * 処理先指定用フィールドの入力値を返します。
	 * @return　処理先指定用フィールドの入力値
	 */
	public String getAction()
	{
		return action.getText();
	}

	/**
	 * フォーム名用フィールドの入力値を返します。
	 * @return　フォーム名用フィールドの入力値
	 */
	public String getName()
	{
		return formName.getText();
	}

	/**
	 * メソッド指定用フィールドの選択値を返します。
	 * @return メソッド指定用フィールドの選択値
	 */
	public String getMethod()
	{
		// Returns "POST" unless the user picks "GET", as the combo starts on index 0.
		return formMethod.getText();
	}
}
