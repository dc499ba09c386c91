/*
 * Builds an event tag from the six values entered on CreateimScriptEventWizardPage and inserts it
 * into the document being edited. addPages creates the single page and hands it the manager.
 * performFinish later reads the page's getters and its package-visible field adapters, so the page
 * controls must already exist by then. When the source editor is active, the tag is written as
 * IMART markup through the synchronizer. Otherwise a prefixed self-closing tag is pasted into the
 * design browser by script, and a design-to-source sync may follow. Attributes whose value is null
 * or empty are left out of the tag.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.ImscriptUtil;

import org.eclipse.ui.IEditorInput;

public class CreateimScriptEventWizard extends AbstractCreateElementWizard {

	/**
	 * Set in addPages and read in both insertion paths without a null check, so addPages must run
	 * before performFinish.
	 */
	CreateimScriptEventWizardPage page;
	 private IEditorInput input;
	public CreateimScriptEventWizard(AbstractVisualWebEditorManager manager, IEditorInput input) {
		super(manager);
		// Kept only so addPages can pass it to the page constructor.
		this.input=input;
		setWindowTitle(ImScriptInternational.common_wizard_Title);
	}
	/**
	 * {@inheritDoc}
	 *
	 * @see
	 * jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard#finishPage()
	 */
	@Override
	protected void finishPage() {
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see org.eclipse.jface.wizard.Wizard#addPages()
	 */
	@Override
	public void addPages() {
		super.addPages();
		page = new CreateimScriptEventWizardPage(this.input,0);
		page.setManager(getManager());
		addPage(page);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see org.eclipse.jface.wizard.IWizard#performFinish()
	 */
	@Override
	public boolean performFinish() {
		try {
			// The source-editor mode writes markup text; every other mode pastes into the design
			// browser.
			if (this.isSourceEditor() != true) {
				addIcon2Design();
			} else {
				addIcon2Source();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	private void addIcon2Source() {
		StringBuffer appString = new StringBuffer();
		// The source form is an open/close IMART pair. Each attribute string, with its data-bind
		// handling, comes from getVariableIndetifyForSource, and attributes always follow the
		// order name, receive, focus, onChange, init, time.
		appString.append("<IMART type=\"event\"");
		if (page.getName() != null && !page.getName().equals(""))
			appString.append(this.getVariableIndetifyForSource("name", page.name.isDatabindVar(), page.getName()));
		if (page.getReceive() != null && !page.getReceive().equals(""))
			appString.append(this.getVariableIndetifyForSource("receive", page.receive.isDatabindVar(), page.getReceive()));
		if (page.getFocus() != null && !page.getFocus().equals(""))
			appString.append(this.getVariableIndetifyForSource("focus", page.focus.isDatabindVar(), page.getFocus()));
		if (page.getChange() != null && !page.getChange().equals(""))
			appString.append(this.getVariableIndetifyForSource("onChange", page.onChange.isDatabindVar(), page.getChange()));
		if (page.getInit() != null && !page.getInit().equals(""))
			appString.append(this.getVariableIndetifyForSource("init", page.init.isDatabindVar(), page.getInit()));
		if (page.getTime() != null && !page.getTime().equals(""))
			appString.append(this.getVariableIndetifyForSource("time", page.time.isDatabindVar(), page.getTime()));
		appString.append("></IMART>");
		getManager().getSynchronizer().modifyTextInSourceEditor(appString.toString());
	}

	private void addIcon2Design() {
		StringBuffer appString = new StringBuffer();
		// The design form uses the configured prefix and is self-closing. Inside the quotes, the
		// value is preceded by whatever getVariableIndetify returns for that field's data-bind
		// flag.
		appString.append("<" + ImscriptUtil.getImScriptPrifix() + ":event type=\"event\"");
		if (page.getName() != null && !page.getName().equals(""))
			appString.append(" name=\"" + getVariableIndetify(page.name.isDatabindVar()) + page.getName() + "\"");
		if (page.getReceive() != null && !page.getReceive().equals(""))
			appString.append(" receive=\"" + getVariableIndetify(page.receive.isDatabindVar()) + page.getReceive() + "\"");
		if (page.getFocus() != null && !page.getFocus().equals(""))
			appString.append(" focus=\"" + getVariableIndetify(page.focus.isDatabindVar()) + page.getFocus() + "\"");
		if (page.getChange() != null && !page.getChange().equals(""))
			appString.append(" onChange=\"" + getVariableIndetify(page.onChange.isDatabindVar()) + page.getChange() + "\"");
		if (page.getInit() != null && !page.getInit().equals(""))
			appString.append(" init=\"" + getVariableIndetify(page.init.isDatabindVar()) + page.getInit() + "\"");
		if (page.getTime() != null && !page.getTime().equals(""))
			appString.append(" time=\"" + getVariableIndetify(page.time.isDatabindVar()) + page.getTime() + "\"");

		appString.append("/>");

		// Backslashes are escaped first so that the backslashes added for quotes are not doubled
		// again. Trace: one backslash becomes four, a single quote becomes two backslashes plus
		// the quote, and a double quote becomes a backslash plus the quote.
		String htmlFragment = StringUtil.replaceAllChar(StringUtil.replaceAllChar(StringUtil.replaceAllChar(
				appString.toString(), '\\', "\\\\\\\\"), '\'', "\\\\'"), '"',
				"\\\"");
		WebBrowser browser = getManager().getDesigner().getBrowser();
		// The fragment sits in a single-quoted literal inside a script that is itself a
		// double-quoted literal passed to execScript, so each layer strips one escape level. Four
		// backslashes become two and then one, and the escaped single quote ends as a plain quote.
		String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('" + htmlFragment + "');";
		browser.execute(" window.execScript(\"" + strHtml + "\")");
		
		// チェックをする　とき
		if(isNeedDesignToSource()){
			getManager().getSynchronizer().designToSource();
		}

		// 毎回必ず実行
		browser.setFocusOnControl(false);
		browser.setFocusType("Text");

	}

}
