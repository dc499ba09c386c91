/*
 * Provides the single input page for the imIcon wizard, laid out as a six-column grid. It holds a
 * name field and an href field, each with a databind button, and an icon field with a browse
 * button that is built with the project. Every field reports changes through the page adapter,
 * which reruns validate and passes the result to updateStatus. The wizard reads the entered values
 * through the getters when the user finishes.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.property.databind.ImageButtonDialogFieldAdapter;
import jp.co.melmelor.fw.producer.imscript.html.property.databind.StringButtonDialogFieldAdapter;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;

/**
 * <p>タイトル: imIcon作成・編集ウィザード
 * <p>説明: imIcon作成・編集ウィザード
 */

public class CreateimScriptimIconWizardPage extends AbstractCreateElementWizardPage{

	//------------------------------------------------------------------
	//	メンバ変数
	//------------------------------------------------------------------
	/** name */
	StringButtonDialogFieldAdapter name ;
	/** icon */
	public ImageButtonDialogFieldAdapter icon;
	/** href */
	StringButtonDialogFieldAdapter href;


	//------------------------------------------------------------------
	//	コンストラクタ
	//------------------------------------------------------------------
	/**
	 * コンストラクタ
	 */
	public CreateimScriptimIconWizardPage() {
		super("imIcon");
		// NLS.bind puts "imIcon" into the first placeholder of the shared title and description
		// templates.
		setTitle(NLS.bind(ImScriptInternational.common_page_Title,"imIcon"));
		setDescription(NLS.bind(ImScriptInternational.common_page_description,"imIcon"));
	}

	public CreateimScriptimIconWizardPage(IEditorInput input) {
		super("imIcon");
		setTitle(NLS.bind(ImScriptInternational.common_page_Title,"imIcon"));
		setDescription(NLS.bind(ImScriptInternational.common_page_description,"imIcon"));
	}

	public CreateimScriptimIconWizardPage(IEditorInput input, int type) {
		super("imIcon");
		setTitle(NLS.bind(ImScriptInternational.common_page_Title,"imIcon"));
		setDescription(NLS.bind(ImScriptInternational.common_page_description,"imIcon"));
	}



	//------------------------------------------------------------------
	//	オーバライド共通処理
	//------------------------------------------------------------------
	/**コンポジットの作成
	 * @param parent
	 */
	public void createControl(Composite parent ) {
		 // initializeDialogUnits takes font metrics from parent, so any dialog-unit conversions on
		 // this page are sized to that font.
		 initializeDialogUnits(parent);
		 Composite composite = new Composite(parent, SWT.NONE);
		 // The grid has six columns, and each field spans all six through doFillIntoGrid, so every
		 // field occupies its own row.
		 composite.setLayout(new GridLayout(6,false));
		 composite.setLayoutData(new GridData(GridData.FILL_BOTH | GridData.HORIZONTAL_ALIGN_FILL));

		//--------------
		//	name
		//--------------
		name = new StringButtonDialogFieldAdapter(getManager(),null);
		 name.setLabelText(ImScriptInternational.imIcon_NameLabel);

		 name.setButtonLabel(ImScriptInternational.common_button_databind);
		 name.doFillIntoGrid(composite, 6);
		 //EventListener
		 name.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(name.getTextControl(composite));

		 //--------------
			//	icon
			//--------------
		icon = new ImageButtonDialogFieldAdapter(getManager(),getProject());
		 // The icon field is constructed with the project where the text fields get null. It
		 // carries a browse button, plus a title and description for its dialog.
		 icon.setLabelText(ImScriptInternational.imIcon_IconLabel);

		 icon.setButtonLabel(ImScriptInternational.common_button_browser);
		 icon.setDialogTitle(ImScriptInternational.imIconPage_Title);
		 icon.setDialogDescription(ImScriptInternational.imIconPage_Description);
		 icon.doFillIntoGrid(composite, 6);
		 //EventListener
		 icon.setDialogFieldListener(getAdapter());
		 LayoutUtil.setHorizontalGrabbing(icon.getTextControl(composite));

			//--------------
			//	href
			//--------------
		 href = new StringButtonDialogFieldAdapter(getManager(),null);
		 href.setLabelText(ImScriptInternational.imIcon_HrefLabel);

		 href.setButtonLabel(ImScriptInternational.common_button_databind);
		 href.doFillIntoGrid(composite, 6);
		 //EventListener
		 href.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(href.getTextControl(composite));


		 setControl(composite);
		 // The page starts complete because validate never reports an error, so the wizard can
		 // finish with every field empty; finishPage then writes a tag with only the type
		 // attribute.
		 setPageComplete(true);
	}

	/**validate
	 * @return 常にOK_STATUS
	 */
	public IStatus validate(){
		IStatus status = OK_STATUS;
		return status;

	}



	//------------------------------------------------------------------
	//	共通
	//------------------------------------------------------------------
	protected void dialogFieldControlPressed(DialogField field) {
	}

	protected void dialogFieldCustomButtonPressed(DialogField field,
			int index) {
	}

	protected void dialogFieldChanged(DialogField field) {
		// Every edit in name, icon or href lands here through the adapter registered in
		// createControl.
		updateStatus(validate());
	}

	protected void dialogFieldListSelectionChanged(DialogField plugins) {
	}

	@Override
	protected void dialogFieldDoubleClicked(DialogField field) {
	}



	/**hrefを取得
	 * @return href
	 */
	public String getHref() {
		// Read by the wizard's finishPage. The fields exist only after createControl, so calling
		// these earlier meets a null field.
		return href.getText();
	}

	/**iconを取得
	 * @return icon
	 */
	public String getIcon() {
		return icon.getText();
	}

	/**nameを取得
	 * @return name
	 */
	public String getName() {
		return name.getText();
	}

	/**
	 * Returns the icon field's image path, which the wizard writes into the design-side icon
	 * attribute.
	 */
	public String getImgFullPath() {
		return icon.getImgPath();
	}

	/**
	 * 対象のjspに挟み込まれる、URL
	 * @return
	 */
	public String getURL() {
		// Returns the icon field's getIcon value. The wizard uses it only to decide whether the
		// icon attribute is written.
		return icon.getIcon();
	}

}
