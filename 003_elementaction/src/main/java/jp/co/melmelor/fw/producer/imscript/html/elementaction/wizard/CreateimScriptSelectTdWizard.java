/*
 * Inserts an imSelectTd element into either the source editor or the designer, built from the
 * list, selected, name, size and blank values on a CreateimScriptSelectTdWizardPage. This class
 * does not override performFinish; the insertion is started from finishPage, which picks the path
 * by isSourceEditor. Both paths read the page through the private getters and the page's public
 * fields, so addPages must have created the page first. Attributes are emitted in the same order
 * in both paths: list, selected, name, size, blank.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.IMScriptStringUtil;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.ImscriptUtil;

import org.eclipse.ui.IEditorInput;

public class CreateimScriptSelectTdWizard extends AbstractCreateElementWizard {
	CreateimScriptSelectTdWizardPage page;
	/**
	 * Never reassigned after initialization, so isNeedDesignToSource returns true for this wizard
	 * and designToSource runs after every design insert.
	 */
	private boolean needDesignToSource = true;
	private IEditorInput input;
	public CreateimScriptSelectTdWizard(AbstractVisualWebEditorManager model, IEditorInput input) {
		super(model);
		this.input = input;
		this.setWindowTitle(ImScriptInternational.common_wizard_Title);
	}
	
	/**
	 * There is no try/catch here, so an exception from either path propagates to the caller.
	 */
	@Override
	protected void finishPage() {
			if(!this.isSourceEditor()){
				this.addIcon2Design();
			}else{
				this.addIcon2Source();
			}
	}


	@Override
	public void addPages() {
		super.addPages();
		page = new CreateimScriptSelectTdWizardPage(input, 0);
		page.setManager(this.getManager());
		addPage(page);
	}

	/**
	 * A page with every value empty produces <IMART type="imSelectTd"></IMART>.
	 */
	private void addIcon2Source() {
		StringBuffer appString = new StringBuffer();
		appString.append("<IMART type=\"imSelectTd\"");
		
		appendForSource(appString);
		
		appString.append("></IMART>");
		this.getManager().getSynchronizer().modifyTextInSourceEditor(appString.toString());
	}
	
	private String getBlank(){
		return page.getBlank();
	}

	private String getSize(){
		return page.getSize();
	}
	
	private String getTdName(){
		return page.getTdName();
	}
	
	private String getSelected(){
		return page.getSelected();
	}
	
	private String getList(){
		return page.getList();
	}

	private void addIcon2Design() {
		StringBuffer appString = new StringBuffer();
		appString.append("<" +ImscriptUtil.getImScriptPrifix() + ":imSelectTd type=\"imSelectTd\"");
		append(appString);
		appString.append("/>");

		// Escaping for two nested script strings: each backslash becomes four, each double quote
		// becomes \" and each single quote becomes \\'. Backslashes are replaced first so the ones
		// added later are not doubled. Inside execScript("...") these collapse to \\, " and \',
		// and inside pasteHTML('...') to \, " and ', so a value such as O'Neil reaches the page
		// unchanged.
		String htmlFragment = StringUtil.replaceAllChar(appString.toString(), '\\', "\\\\\\\\");
		htmlFragment = StringUtil.replaceAllChar(htmlFragment, '"', "\\\"");
		htmlFragment = StringUtil.replaceAllChar(htmlFragment, '\'', "\\\\'");
		WebBrowser browser = this.getManager().getDesigner().getBrowser();
		String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('"
				+ htmlFragment + "');";
		browser.execute(" window.execScript(\""
				+ strHtml + "\")");
		
		if(isNeedDesignToSource()){
			this.getManager().getSynchronizer().designToSource();
		}
		browser.setFocusOnControl(false);
		browser.setFocusType("Text");
	}

	/**
	 * Design attributes: a value is written only when it is non-null and non-empty, as
	 * attr="<prefix><value>" with the prefix from getVariableIndetify. The tdName value is written
	 * as the name attribute.
	 */
	private void append(StringBuffer appString) {
		String list = getList();
		String selected = getSelected();
		String tdName = getTdName();
		String size = getSize();
		String blank = getBlank();
		if(isAppend(list)){
			appString.append(" list=\"" + getVariableIndetify(page.list.isDatabindVar()) + list + "\"");
		}
		
		if(isAppend(selected)){
			appString.append(" selected=\"" + getVariableIndetify(page.selected.isDatabindVar()) + selected + "\"");
		}
		
		if(isAppend(tdName)){
			appString.append(" name=\"" + getVariableIndetify(page.name.isDatabindVar())  + tdName + "\"");
		}
		
		if(isAppend(size)){
			appString.append(" size=\"" +  getVariableIndetify(page.size.isDatabindVar())+ size + "\"");
		}
		
		if(isAppend(blank)){
			appString.append(" blank=\"" + getVariableIndetify(page.blank.isDatabindVar()) + blank + "\"");
		}
	}
	
	/**
	 * Source attributes: the same fields in the same order as append, but the emptiness test is
	 * IMScriptStringUtil.isAppend, and getVariableIndetifyForSource builds each attribute's text.
	 */
	private void appendForSource(StringBuffer appString) {
		String list = getList();
		String selected = getSelected();
		String tdName = getTdName();
		String size = getSize();
		String blank = getBlank();
		
		if(IMScriptStringUtil.isAppend(list)){
			appString.append(getVariableIndetifyForSource("list", page.list.isDatabindVar(), list));
		}
		if(IMScriptStringUtil.isAppend(selected)){
			appString.append(getVariableIndetifyForSource("selected", page.selected.isDatabindVar(), selected));
		}
		if(IMScriptStringUtil.isAppend(tdName)){
			appString.append(getVariableIndetifyForSource("name", page.name.isDatabindVar(), tdName));
		}
		if(IMScriptStringUtil.isAppend(size)){
			appString.append(getVariableIndetifyForSource("size", page.size.isDatabindVar(), size));
		}
		if(IMScriptStringUtil.isAppend(blank)){
			appString.append(getVariableIndetifyForSource("blank", page.blank.isDatabindVar(), blank));
		}
	}
	@Override
	public boolean isNeedDesignToSource() {
		return needDesignToSource;
	}
	
	private boolean isAppend(String str){
		return str != null && !str.equals("");
	}
}
