/*
 * Offers the chart style as a read-only combo over six fixed names and the data variable as a text
 * field with a databind button, in a six-column grid. Only the data field gets a listener, so only
 * its edits trigger dialogFieldChanged and validate. validate reports an error while data is null
 * or empty, and the page starts incomplete to match. The wizard reads both values through getStyle
 * and getData, and the databind flag through the package-visible dataField.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.ImscriptUtil;
import jp.co.melmelor.fw.producer.imscript.html.property.databind.StringButtonDialogFieldAdapter;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ComboDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class CreateimScriptImChartWizardPage extends
		AbstractCreateElementWizardPage
{


	/**
	 * The order fixes the combo: "pie" at index 0 is the default style.
	 */
	private final static String[] styles = { "pie",
												"bar",
												"line",
												"radar",
												"portFolio",
												"combined"
										   };

	/** スタイル用 */
	private ComboDialogField styleSelectable;

	/** データの連想配列変数名 */
	StringButtonDialogFieldAdapter dataField;


	public CreateimScriptImChartWizardPage()
	{
		super("chart");
		this.setTitle(NLS.bind(ImScriptInternational.common_page_Title, "chart"));
		this
				.setDescription(NLS.bind(ImScriptInternational.common_page_description, "chart"));
	}

	@Override
	protected IStatus validate()
	{

		IStatus status = OK_STATUS;

		// Example: with data empty, the status is ERROR with the message "data " plus the common
		// required-field text; any text in the field gives OK_STATUS.
		if(ImscriptUtil.isNullOrEmpty(dataField.getText()))
		{
			StatusInfo info = new StatusInfo(IStatus.ERROR, "data " + ImScriptInternational.common_requair);
			//チェック対象の入力項目名+共通メッセージ(ImScriptInternational.common_requair)である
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
		styleSelectable = new ComboDialogField(SWT.READ_ONLY);

		styleSelectable.setLabelText("style");
		styleSelectable.setItems(styles);
		// Spans five columns, and the Label created next takes the sixth so that the data field
		// starts on a new row.
		styleSelectable.doFillIntoGrid(composite, 5);
		// Showing styles.length items lets all six names appear without scrolling; the combo
		// already exists from doFillIntoGrid.
		styleSelectable.getComboControl(null).setVisibleItemCount(styles.length);
		styleSelectable.selectItem(0);
		LayoutUtil.setHorizontalGrabbing(styleSelectable.getComboControl(composite));

		//6カラムに揃えるため、残りの1カラムをLabelで確保
		new Label(composite,SWT.NONE);

		dataField = new StringButtonDialogFieldAdapter(getManager(), null);
		dataField.setLabelText("data");
		dataField.setButtonLabel(ImScriptInternational.common_button_databind);
		dataField.doFillIntoGrid(composite, 6);
		dataField.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(dataField.getTextControl(composite));

		setControl(composite);
		// Incomplete at first because data is empty until the user types.
		setPageComplete(false);
	}

	public String getData()
	{
		return dataField.getText();
	}

	public String getStyle()
	{
		// Not empty after createControl, since the read-only combo is preselected to index 0.
		return styleSelectable.getText();
	}

	@Override
	protected void dialogFieldChanged(DialogField dialogField)
	{
		super.updateStatus(validate());
	}

	@Override
	protected void dialogFieldControlPressed(DialogField dialogField){}

	@Override
	protected void dialogFieldCustomButtonPressed(DialogField dialogField,
			int buttonIndex){}

	@Override
	protected void dialogFieldDoubleClicked(DialogField dialogField){}

	@Override
	protected void dialogFieldListSelectionChanged(DialogField dialogField){}

}
