/*
 * Wizard page that collects a page value and an action value for the link tag, each in a text
 * field with a databind button. createControl builds both fields in a six-column grid and sets the
 * page's adapter as their listener. Each edit then calls dialogFieldChanged, which reruns validate
 * and passes the status to updateStatus. Only the page value is required. The wizard reads the
 * values through getPage and getAction, which work only after createControl has created the
 * fields.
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
 * {@link CreateimScriptLinkWizard} のデフォルトページ。
 * 新規作成するアイコンに依存するプロパティを定義する。
 */
public class CreateimScriptLinkWizardPage extends AbstractCreateElementWizardPage {
	/** タイプの値 */
	public static final String[] formatTypeStrings = new String[]{"","standard","compact","horizontal","vertical"};

	/**
	 * Public so CreateimScriptLinkWizard can read isDatabindVar directly; it is null until
	 * createControl runs.
	 */
	public StringButtonDialogFieldAdapter page;
	public StringButtonDialogFieldAdapter action;

	public CreateimScriptLinkWizardPage(IEditorInput input,int style) {
		super("link");
		setTitle(NLS.bind(ImScriptInternational.common_page_Title,"link"));
		setDescription(NLS.bind(ImScriptInternational.common_page_description,"link"));
	}


	@Override
	protected void dialogFieldControlPressed(DialogField field) {
	}

	@Override
	protected void dialogFieldCustomButtonPressed(DialogField field,int index) {
	}

	@Override
	protected void dialogFieldChanged(DialogField field) {
		// Runs on each change to either field, so the status is rebuilt from the current text
		// every time.
		IStatus status = validate();
		this.updateStatus(status);

	}

	@Override
	protected void dialogFieldListSelectionChanged(DialogField field) {
	}

	@Override
	protected void dialogFieldDoubleClicked(DialogField field) {
	}


	protected IStatus validate() {
		IStatus status = OK_STATUS;
		//必須チェック
		if (ImscriptUtil.isNullOrEmpty(page.getText())) {
			status = new StatusInfo(IStatus.ERROR,"page "+ImScriptInternational.common_requair);
		}
		return status;
	}


	/**
	 * コントロールを生成する。
	 */
	@Override
	public void createControl(Composite parent) {
		initializeDialogUnits(parent);

		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(6, false));
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL
				| GridData.GRAB_VERTICAL | GridData.HORIZONTAL_ALIGN_FILL
				| GridData.VERTICAL_ALIGN_FILL));

		//プロパティエリアの生成
		page = new StringButtonDialogFieldAdapter(getManager(),null);
		page.setLabelText(ImScriptInternational.Linknamelabel);
		page.setButtonLabel(ImScriptInternational.common_button_databind);
		page.doFillIntoGrid(composite, 6);
		// The text control takes the spare horizontal width, and each field spans all six grid
		// columns.
		LayoutUtil.setHorizontalGrabbing(page.getTextControl(composite));
		page.setDialogFieldListener(getAdapter());
		//actionエリアの生成
		action = new StringButtonDialogFieldAdapter(getManager(),null);
		action.setLabelText(ImScriptInternational.Linkactionlabel);
		action.setButtonLabel(ImScriptInternational.common_button_databind);
		action.doFillIntoGrid(composite, 6);
		LayoutUtil.setHorizontalGrabbing(action.getTextControl(composite));
		action.setDialogFieldListener(getAdapter());

		setControl(composite);
		// The page starts incomplete, before any field has been validated.
		setPageComplete(false);
	}

	/**
	 * pageを取得する。
	 * @return page
	 */
	public String getPage(){
		return page.getText();
	}

	/**
	 * actionを取得する。
	 * @return action
	 */
	public String getAction(){
		return action.getText();
	}
}
