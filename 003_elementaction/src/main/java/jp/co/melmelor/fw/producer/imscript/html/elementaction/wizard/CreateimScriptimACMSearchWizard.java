/*
 * Finishes the common search wizard by inserting an imACMSearch tag into the active editor, with
 * an optional name attribute taken from its page. For the source editor, performFinish calls
 * updateSource, which hands an IMART element to the synchronizer. Otherwise it calls updateDesign,
 * which pastes a prefixed self-closing tag into the designer's selection through script.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.IMScriptStringUtil;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.ImscriptUtil;

import org.eclipse.swt.SWT;
import org.eclipse.ui.IEditorInput;

public class CreateimScriptimACMSearchWizard extends AbstractCreateElementWizard {
	CreateimScriptimACMSearchWizardPage	page;
	private IEditorInput				input;
	
	public CreateimScriptimACMSearchWizard(AbstractVisualWebEditorManager manager, IEditorInput input) {
		super(manager);
		this.input = input;
		setWindowTitle(ImScriptInternational.common_wizard_Title);
	}
	
	protected void finishPage() {
		
	}
	
	public void addPages() {
		super.addPages();
		// The page is kept in a field so that both update methods can read the name after Finish.
		page = new CreateimScriptimACMSearchWizardPage(this.input, SWT.NONE);
		page.setManager(getManager());
		addPage(page);
		
	}

	public boolean performFinish() {
		try {
			if (!isSourceEditor()) {
				this.updateDesign();
			} else {
				this.updateSource();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * ソースの変更
	 * 
	 */
	private void updateSource() {
		StringBuffer appString = new StringBuffer();
		appString.append("<IMART type=\"imACMSearch\"");
		// The name is added only when IMScriptStringUtil.isAppend accepts the text. The databind
		// flag passed is always false, so the name is always emitted as a literal.
		if (IMScriptStringUtil.isAppend(page.getSearchName().getText())) {
		    appString.append(getVariableIndetifyForSource("name",false,page.getSearchName().getText()));
		}
		appString.append(">");
		appString.append("</IMART>");
		getManager().getSynchronizer().modifyTextInSourceEditor(appString.toString());
	}
	
	/**
	 * デサインの変更
	 * 
	 */
	private void updateDesign() {
		StringBuffer appString = new StringBuffer();
		appString.append("<" + ImscriptUtil.getImScriptPrifix() + ":imACMSearch type=\"imACMSearch\"");
		if (IMScriptStringUtil.isAppend(page.getSearchName().getText())) {
		    // Unlike the source path, the name goes in directly without getVariableIndetify, and
		    // only the finished fragment is escaped below.
		    appString.append(" name=\"" + page.getSearchName().getText() + "\"");
		}
		appString.append("/>");
		
		// Backslashes, single quotes and double quotes are escaped because the fragment is embedded
		// in the single-quoted pasteHTML argument inside the double-quoted execScript argument.
		String htmlFragment = StringUtil.replaceAllChar(StringUtil.replaceAllChar(StringUtil.replaceAllChar(
				appString.toString(), '\\', "\\\\\\\\"), '\'', "\\\\'"), '"', "\\\"");
		WebBrowser browser = getManager().getDesigner().getBrowser();
		
		String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('" + htmlFragment + "');";
		
		browser.execute(" window.execScript(\"" + strHtml + "\")");
		// The source is refreshed from the design view only when isNeedDesignToSource requires it.
		if (isNeedDesignToSource()) {
			getManager().getSynchronizer().designToSource();
		}
		browser.setFocusOnControl(false); // Designer unfocus
		browser.setFocusType("Text");
	}
	
}
