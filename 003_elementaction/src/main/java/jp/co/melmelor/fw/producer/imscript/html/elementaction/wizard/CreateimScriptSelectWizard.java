/*
 * Inserts an IMART select element with optional list, size and selected attributes taken from a
 * CreateimScriptSelectWizardPage. addPages creates the page and gives it the manager.
 * performFinish then writes either an IMART tag into the source editor or a prefixed select tag at
 * the designer's current selection, choosing by isSourceEditor.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.ImscriptUtil;

import org.eclipse.ui.IEditorInput;

public class CreateimScriptSelectWizard extends AbstractCreateElementWizard {
	CreateimScriptSelectWizardPage page;
	private IEditorInput input;

	public CreateimScriptSelectWizard(AbstractVisualWebEditorManager model, IEditorInput input) {
		super(model);
		this.input = input;
		this.setWindowTitle(ImScriptInternational.common_wizard_Title);
	}
	
	@Override
	protected void finishPage() {
		
	}
	
	@Override
	public void addPages() {
		super.addPages();
		page = new CreateimScriptSelectWizardPage(input,0);
		page.setManager(this.getManager());
		addPage(page);
	}
	
	/**
	 * An exception from either path is printed and becomes false, which JFace treats as finish not
	 * done, so the wizard stays open.
	 */
	public boolean performFinish() {
		try {
			if(!this.isSourceEditor()){
				this.addIcon2Design();
			}else{
				this.addIcon2Source();
			}
			return true;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Each attribute is added only when its text is non-null and non-empty, in the order list,
	 * size, selected. getVariableIndetifyForSource builds the attribute text from whether the
	 * field is data-bound. With only list filled in, the tag carries just that one attribute
	 * before the closing ></IMART>.
	 */
	private void addIcon2Source() {
		StringBuffer appString = new StringBuffer();
		appString.append("<IMART type=\"select\"");
		if(page.getList() != null && !page.getList().equals("")){
			appString.append(getVariableIndetifyForSource("list", page.list.isDatabindVar(), page.getList()));
		}
		if(page.getSize() != null && !page.getSize().equals("")){
			appString.append(getVariableIndetifyForSource("size", page.size.isDatabindVar(), page.getSize()));
		}
		if(page.getSelected() != null && !page.getSelected().equals("")){
			appString.append(getVariableIndetifyForSource("selected", page.selected.isDatabindVar(), page.getSelected()));
		}
		appString.append("></IMART>");
		
		this.getManager().getSynchronizer()
		.modifyTextInSourceEditor(appString.toString());
	}
	
	/**
	 * Same attributes and order as the source path, each written as attr="<prefix><value>" with
	 * the prefix from getVariableIndetify; the element is self-closed.
	 */
	private void addIcon2Design() {
		StringBuffer appString = new StringBuffer();
		appString.append("<" +ImscriptUtil.getImScriptPrifix() + ":select type=\"select\"");
		if(page.getList() != null && !page.getList().equals("")){
			appString.append(" list=\""+ getVariableIndetify(page.list.isDatabindVar())  + page.getList()+"\"");
		}
		if(page.getSize() != null && !page.getSize().equals("")){
			appString.append(" size=\"" +  getVariableIndetify(page.size.isDatabindVar())+ page.getSize()+"\"");
		}
		if(page.getSelected() != null && !page.getSelected().equals("")){
			appString.append(" selected=\""+ getVariableIndetify(page.selected.isDatabindVar()) + page.getSelected()+"\"");
		}
		appString.append("/>");
		// Backslashes and single quotes are escaped for both the single-quoted pasteHTML string
		// and the double-quoted execScript string, and double quotes for the execScript string.
		// For example, type="select" becomes type=\"select\".
		String htmlFragment = StringUtil.replaceAllChar(
				StringUtil.replaceAllChar(StringUtil.replaceAllChar(appString.toString(),
						'\\', "\\\\\\\\"), '\'', "\\\\'"), '"', "\\\"");
		WebBrowser browser = this.getManager().getDesigner().getBrowser();
		String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('"
				+ htmlFragment + "');";
		browser.execute(" window.execScript(\"" + strHtml
				+ "\")");
		// Runs after the paste, so any design-to-source update already sees the inserted element.
		if(isNeedDesignToSource()){
			this.getManager().getSynchronizer().designToSource();
		}
			
		browser.setFocusOnControl(false);
		browser.setFocusType("Text");
	}
}
