/*
 * Provides the single input of the frame wizard: the page for the frame, entered in a text field
 * with a databind button. The page starts incomplete. On each edit, validate yields an error
 * status while the field is null or empty and OK_STATUS otherwise. The wizard reads the value
 * through getPage and the databind flag through the package-visible field.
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

public class CreateimScriptFrameWizardPage extends
		AbstractCreateElementWizardPage
{

	// 使用する変数.
	public static final String[] formatTypeStrings = { "", "standard", "compact",
			"horizontal", "vertical" };
	StringButtonDialogFieldAdapter page;

	public CreateimScriptFrameWizardPage(IEditorInput input, int style)
	{
		super("frame");
		setTitle(NLS.bind(ImScriptInternational.common_page_Title, "frame"));
		setDescription(NLS.bind(ImScriptInternational.common_page_description, "frame"));
	}

	@Override
	protected void dialogFieldControlPressed(DialogField dialogField){}

	@Override
	protected void dialogFieldCustomButtonPressed(DialogField dialogField,
			int buttonIndex){}

	@Override
	protected void dialogFieldChanged(DialogField dialogField)
	{
		// Each change re-runs validate and passes the result to the base class's updateStatus.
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

		// Example: an empty field gives an ERROR status whose message is "page " followed by the
		// common required-field text; typing any text gives OK_STATUS again.
		if(ImscriptUtil.isNullOrEmpty(page.getText()))
		{
			StatusInfo info = new StatusInfo(IStatus.ERROR, "page " + ImScriptInternational.common_requair);
			//チェック対象の入力項目名+" "+共通メッセージ(ImScriptInternational.common_requair)である
			status = info;
		}

		return status;
	}

	public void createControl(Composite parent)
	{
		this.initializeDialogUnits(parent);

		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(6, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		// page属性の編集欄
		page = new StringButtonDialogFieldAdapter(getManager(), null);
		page.setLabelText(ImScriptInternational.frame_page_label);
		page.setButtonLabel(ImScriptInternational.common_button_databind);
		page.doFillIntoGrid(composite, 6);
		// Registering the adapter routes edits to dialogFieldChanged, the only place validation
		// runs.
		page.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(page.getTextControl(composite));


		setControl(composite);
		// Starts incomplete because the required page field is empty until the user types.
		setPageComplete(false);
	}


	/**
	 * フレーム化対象のページを返します。
	 * @return　フレーム化対象のページ
	 */
	public String getPage()
	{
		return page.getText();
	}
}
