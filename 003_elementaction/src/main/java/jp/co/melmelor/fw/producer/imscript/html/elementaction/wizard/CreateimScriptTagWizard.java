/*
 * Wizard with one page, CreateimScriptTagWizardPage, that inserts an imScript tag element into the
 * current editor on finish. performFinish picks the source or the design path through
 * isSourceEditor. The source path writes an IMART element through the synchronizer. The design
 * path pastes a prefixed tag into the browser-based designer by running script, then syncs design
 * to source when the base wizard asks for it.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.ImscriptUtil;

import org.eclipse.ui.IEditorInput;

public class CreateimScriptTagWizard extends AbstractCreateElementWizard {

	/**
	 * Package-visible and created in addPages, so performFinish depends on addPages having run
	 * first.
	 */
	CreateimScriptTagWizardPage page;
	private IEditorInput input;

	public CreateimScriptTagWizard(AbstractVisualWebEditorManager manager, IEditorInput input) {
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

		// The manager must be set before the page's control is built, because createControl hands
		// getManager() to each field.
		this.page = new CreateimScriptTagWizardPage(this.input,0);
		this.page.setManager(this.getManager());

		this.addPage(this.page);
	}

	/**
	 * @see IWizard#performFinish()
	 */
	public boolean performFinish() {

		// Any exception from either insert path is printed and turned into false, which keeps the
		// wizard open.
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
		appString.append("<IMART type=\"tag\""); //$NON-NLS-1$

			// Empty fields are left out. With a name and an empty tag name, only the name
			// attribute is appended between the opening text and the closing ></IMART>.
			if(!this.page.getValue().equals("")){
		appString.append(this.getVariableIndetifyForSource("name", this.page.value.isDatabindVar(), this.page.getValue()));
			}
						if(!this.page.getTagName().equals("")){
			appString.append(this.getVariableIndetifyForSource("tagname", this.page.tagName.isDatabindVar(), this.page.getTagName()));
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

		// Here the tagname attribute comes before name, the reverse of the source path.
		appString.append( "<"+ImscriptUtil.getImScriptPrifix()+":tag type=\"tag\"");//$NON-NLS-1$

				if(!this.page.getTagName().equals("") && !this.page.getTagName().equals("")){
		appString.append(( " tagname=\"" + this.getVariableIndetify(this.page.tagName.isDatabindVar()) + this.page.getTagName() + "\""));//$NON-NLS-1$ //$NON-NLS-2$
				}
		if(!this.page.getValue().equals("") && !this.page.getValue().equals("")){
			appString.append(( " name=\"" + this.getVariableIndetify(this.page.value.isDatabindVar()) + this.page.getValue() + "\""));//$NON-NLS-1$ //$NON-NLS-2$
		}

		appString.append("/>"); //$NON-NLS-1$

		//Add HTML to WYSIWYG Editor Document
		String htmlFragment = StringUtil.replaceAllChar(appString.toString(),'\\',"\\\\\\\\"); //$NON-NLS-1$
		htmlFragment = StringUtil.replaceAllChar(htmlFragment,'\'',"\\\\'"); //$NON-NLS-1$
		htmlFragment = StringUtil.replaceAllChar(htmlFragment,'"',"\\\""); //$NON-NLS-1$ //$NON-NLS-2$
		WebBrowser browser = this.getManager().getDesigner().getBrowser();

		String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('" + htmlFragment + "');"; //$NON-NLS-1$ //$NON-NLS-2$

		// Pastes at the designer's current selection through Internet Explorer script calls:
		// execScript, document.selection and pasteHTML.
		browser.execute(" window.execScript(\"" + strHtml + "\")"); //$NON-NLS-1$ //$NON-NLS-2$

		// Source text is regenerated from the design only when the base wizard reports it is
		// needed.
		if (this.isNeedDesignToSource()) {
			this.getManager().getSynchronizer().designToSource();
		}

		// Focus Cancel
		browser.setFocusOnControl(false);
		browser.setFocusType("Text"); //$NON-NLS-1$
	}

}
