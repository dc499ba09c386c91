/*
 * Wizard that inserts a hidden-field tag into the visual web editor from a name and a value
 * entered on one page. On finish it writes IMART markup into the source editor when that editor is
 * active; otherwise it pastes an imscript-prefixed element into the design browser through a
 * script and then syncs design to source when needed. The page status follows validate, which
 * requires both fields.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.ImscriptUtil;
import jp.co.melmelor.fw.producer.imscript.html.property.databind.StringButtonDialogFieldAdapter;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * hiddenタグの作成用ウィザードクラス<br>
 * name と value を入力させ、タグを挿入する<br>
 */
public class CreateScriptHiddenWizard extends AbstractCreateElementWizard {

	/**
	 * name と value を入力させるページ
	 */
	HiddenPage page;

	/**
	 * コンストラクタ
	 * @param manager VisualWebEditorマネージャ
	 */
	public CreateScriptHiddenWizard(AbstractVisualWebEditorManager manager) {
		super(manager);
		setWindowTitle(ImScriptInternational.Hidden_Title);
	}

	/**
	 * ページの追加を行う
	 */
	public void addPages() {
		// Superclass pages are added first, so the hidden page comes after them.
		super.addPages();
		page = new HiddenPage();
		// The manager is set before the page builds its controls, because the databind fields are
		// created with it.
		page.setManager(getManager());
		addPage(page);
	}

	/**
	 * タグを挿入する
	 */
	protected void finishPage() {
		// In source mode the text is inserted directly; in design mode the markup has to go
		// through the browser.
		if (isSourceEditor()) {
			StringBuffer app = new StringBuffer();
			app.append("<IMART type=\"hidden\"");
			app.append(getVariableIndetifyForSource("name", page.nameField.isDatabindVar(), page.nameField.getText()));
			app.append(getVariableIndetifyForSource("value", page.valueField.isDatabindVar(), page.valueField.getText()));
			app.append("></IMART>");
			getManager().getSynchronizer().modifyTextInSourceEditor(app.toString());
		} else {
			StringBuffer app = new StringBuffer();
			app.append("<" + ImscriptUtil.getImScriptPrifix() + ":hidden type=\"hidden\"");
			// The result of getVariableIndetify is placed directly before the entered text inside
			// the quotes.
			app.append(" name=\"" + getVariableIndetify(page.nameField.isDatabindVar()) + page.nameField.getText() + "\"");
			app.append(" value=\"" + getVariableIndetify(page.valueField.isDatabindVar()) + page.valueField.getText() + "\"");
			app.append("/>");
			// The markup ends up inside a single-quoted string within a double-quoted execScript
			// argument, so each backslash becomes four, each single quote gets two backslashes and
			// each double quote gets one; backslashes go first, or the backslashes added by the
			// quote steps would be doubled.
			String str = StringUtil.replaceAllChar(app.toString(), '\\', "\\\\\\\\");
			str = StringUtil.replaceAllChar(str, '\'', "\\\\'");
			str = StringUtil.replaceAllChar(str, '\"', "\\\"");
			WebBrowser wb = getManager().getDesigner().getBrowser();
			// pasteHTML replaces the current selection range of the design document with the
			// markup.
			wb.execute(" window.execScript(\"var ss=document.selection.createRange(); ss.pasteHTML('" + str + "');\")");
			// Keeps the source in step with the design change when the base wizard reports that it
			// is needed.
			if (isNeedDesignToSource()) {
				getManager().getSynchronizer().designToSource();
			}
			wb.setFocusOnControl(false);
			wb.setFocusType("Text");
		}
	}

	/**
	 * hidden用ウィザードページクラス<br>
	 * name と value は必須
	 */
	static class HiddenPage extends AbstractCreateElementWizardPage {

		/**
		 * Created in createControl and read by finishPage, which therefore relies on the page
		 * having been built.
		 */
		StringButtonDialogFieldAdapter nameField;

		StringButtonDialogFieldAdapter valueField;

		HiddenPage() {
			super("hidden");
			setTitle(ImScriptInternational.Hiddenpage_Title);
			setDescription(ImScriptInternational.Hidden_description);
		}

		public void createControl(Composite parent) {
			Composite composite = new Composite(parent, SWT.NONE);
			// Six columns, and each field spans all six through doFillIntoGrid.
			composite.setLayout(new GridLayout(6, false));
			composite.setLayoutData(new GridData(GridData.FILL_BOTH));

			nameField = new StringButtonDialogFieldAdapter(getManager(), null);
			nameField.setLabelText(ImScriptInternational.Hiddennamelabel);
			nameField.setButtonLabel(ImScriptInternational.common_button_databind);
			nameField.doFillIntoGrid(composite, 6);
			// Every field change goes through the page's adapter to dialogFieldChanged, which
			// validates again.
			nameField.setDialogFieldListener(getAdapter());
			LayoutUtil.setHorizontalGrabbing(nameField.getTextControl(composite));

			valueField = new StringButtonDialogFieldAdapter(getManager(), null);
			valueField.setLabelText(ImScriptInternational.Hiddenvaluelabel);
			valueField.setButtonLabel(ImScriptInternational.common_button_databind);
			valueField.doFillIntoGrid(composite, 6);
			valueField.setDialogFieldListener(getAdapter());
			LayoutUtil.setHorizontalGrabbing(valueField.getTextControl(composite));

			setControl(composite);
			// The page starts incomplete because both fields are empty; the first edit runs
			// validation.
			setPageComplete(false);
		}

		/**
		 * name と value が入力されているかを検証する
		 */
		protected IStatus validate() {
			IStatus status = OK_STATUS;
			// Name is checked first, so with both fields empty only the name error appears.
			if (ImscriptUtil.isNullOrEmpty(nameField.getText())) {
				status = new StatusInfo(IStatus.ERROR, ImScriptInternational.IMHidden_Validate_Par_Name_null);
			} else if (ImscriptUtil.isNullOrEmpty(valueField.getText())) {
				status = new StatusInfo(IStatus.ERROR, ImScriptInternational.IMHidden_Validate_Par_Value_null);
			}
			return status;
		}

		protected void dialogFieldChanged(DialogField field) {
			// Validates again after each edit to either field.
			updateStatus(validate());
		}

		/**
		 * The remaining callbacks need no handling on this page.
		 */
		protected void dialogFieldControlPressed(DialogField field) {
		}

		protected void dialogFieldCustomButtonPressed(DialogField field, int index) {
		}

		protected void dialogFieldListSelectionChanged(DialogField field) {
		}

		protected void dialogFieldDoubleClicked(DialogField field) {
		}
	}
}
