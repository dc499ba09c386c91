/*
 * Wizard with one page, CreateimScriptTextAreaWizardPage, that inserts an imScript textarea
 * element, with an optional value attribute, into the open editor on finish. performFinish sends
 * the element to the source editor as an IMART element, or pastes escaped HTML into the designer
 * browser by script, depending on isSourceEditor.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.ImscriptUtil;

import org.eclipse.ui.IEditorInput;

public class CreateimScriptTextAreaWizard extends AbstractCreateElementWizard {

	/**
	 * Package-visible and created in addPages, so performFinish must run after addPages.
	 */
	CreateimScriptTextAreaWizardPage page;
	private IEditorInput input;

	public CreateimScriptTextAreaWizard(AbstractVisualWebEditorManager manager, IEditorInput input) {
		super(manager);
		this.input = input;
		this.setWindowTitle(ImScriptInternational.common_wizard_Title);
	}

	/**
	 * Ending method.
	 */
	protected void finishPage() {}

	@Override
	public void addPages() {
		super.addPages();

		this.page = new CreateimScriptTextAreaWizardPage(this.input,0);
		// The manager is set before the page builds its fields, which take it in createControl.
		this.page.setManager(this.getManager());

		this.addPage(this.page);
	}

	/**
	 * @see IWizard#performFinish()
	 */
	public boolean performFinish() {

		// A failure in either path is printed and makes performFinish return false, so the wizard
		// stays open.
		try {
			if (!isSourceEditor()) {
				//Add Contents
				this.addIcon2Design();
			} else {
				//Add Contents
				this.addIcon2Source();
			}

		} catch (Exception e) {

			e.printStackTrace();
			return false;

		}
		return true;
	}

	/**
	 * Add HTML to TextEditor.
	 * Attribute will be modified.
	 *
	 */
	private void addIcon2Source() {
		StringBuffer appString = new StringBuffer();
		appString.append("<IMART type=\"textarea\""); //$NON-NLS-1$

		// A null or empty value leaves out the attribute, giving just <IMART
		// type="textarea"></IMART>.
		if (this.page.getValue() != null && !this.page.getValue().equals("")) {
			appString.append(this.getVariableIndetifyForSource("value", this.page.value.isDatabindVar(), this.page.getValue())); //$NON-NLS-1$ //$NON-NLS-2$
		}
		appString.append("></IMART>"); //$NON-NLS-1$

		this.getManager().getSynchronizer().modifyTextInSourceEditor(appString.toString());
	}

	/**
	 * Add HTML to WYSIWYG.
	 * Attribute will be modified.
	 *
	 */
	private void addIcon2Design() {

		StringBuffer appString = new StringBuffer();
		appString.append("<" + ImscriptUtil.getImScriptPrifix() + ":textarea type=\"textarea\"");//$NON-NLS-1$

		if (this.page.getValue() != null && !this.page.getValue().equals("")) {
			// Backslashes and apostrophes must survive both the execScript and the pasteHTML string literals.
			String escapedValue = StringUtil.replaceAllChar(StringUtil.replaceAllChar(this.page.getValue(), '\\', "\\\\\\\\"), '\'', "\\\\'"); //$NON-NLS-1$ //$NON-NLS-2$
			// The data-bind marker goes inside the quotes, before the escaped value.
			appString.append(" value=\"" + this.getVariableIndetify(this.page.value.isDatabindVar()) + escapedValue + "\""); //$NON-NLS-1$ //$NON-NLS-2$
		}
		appString.append("/>"); //$NON-NLS-1$

		//Add HTML to WYSIWYG Editor Document
		String htmlFragment = StringUtil.replaceAllChar(appString.toString(),'"',"\\\""); //$NON-NLS-1$ //$NON-NLS-2$
		WebBrowser browser = this.getManager().getDesigner().getBrowser();

		String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('" + htmlFragment + "');"; //$NON-NLS-1$ //$NON-NLS-2$

		// Pastes at the current selection using the Internet Explorer calls execScript,
		// document.selection and pasteHTML.
		browser.execute(" window.execScript(\"" + strHtml + "\")"); //$NON-NLS-1$ //$NON-NLS-2$

		// Design-to-source sync runs only when the base wizard says it is needed.
		if (this.isNeedDesignToSource()) {
			this.getManager().getSynchronizer().designToSource();
		}

		// Focus Cancel
		browser.setFocusOnControl(false);
		browser.setFocusType("Text"); //$NON-NLS-1$
	}

}
