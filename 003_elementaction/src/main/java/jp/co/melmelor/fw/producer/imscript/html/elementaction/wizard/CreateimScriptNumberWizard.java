/*
 * Wizard that inserts a number element into the edited page, using one
 * CreateimScriptNumberWizardPage for its value and format. performFinish chooses the target: in
 * the source editor it builds an IMART tag and hands it to the synchronizer as text; otherwise it
 * builds a prefixed tag and pastes it into the design browser through script. Both builders read
 * the page field, so addPages must have run before finishing.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.ImscriptUtil;

import org.eclipse.ui.IEditorInput;

public class CreateimScriptNumberWizard extends AbstractCreateElementWizard {

	CreateimScriptNumberWizardPage page;
	private IEditorInput input;
	public CreateimScriptNumberWizard(AbstractVisualWebEditorManager manager,IEditorInput input){
		super(manager);
		this.input=input;
		setWindowTitle(ImScriptInternational.common_wizard_Title);
	}
	
	@Override
	protected void finishPage() {

	}
	
	@Override
	public void addPages() {
		super.addPages();
		page = new CreateimScriptNumberWizardPage(input,0);
		// The manager is set before the page builds its controls, because createControl passes
		// getManager() to each data-binding field.
		page.setManager(getManager());
		addPage(page);
	}
	
	@Override
	public boolean performFinish() {
		// Any exception from building or inserting the tag is printed and turned into false, which
		// keeps the wizard open instead of closing it.
		try {
			if(!isSourceEditor())
				addIcon2Design();
			else 
				addIcon2Source();	
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	private void addIcon2Source() {
		StringBuffer appString = new StringBuffer();
		appString.append("<IMART type=\"number\"");
		// Value and format are written only when non-empty, so empty fields leave their attribute
		// out of the tag.
		if(!page.getValue().equals("")){
			appString.append(getVariableIndetifyForSource("value", page.valueField.isDatabindVar(),page.getValue()));
		}
		
		if(page.getFormatType()!=null && !page.getFormatType().equals(""))
		{
			appString.append(getVariableIndetifyForSource("format", page.formateType.isDatabindVar(),page.getFormatType()));
		}
		appString.append("></IMART>");
		getManager().getSynchronizer().modifyTextInSourceEditor(appString.toString());
	}
	/**
	 * 在design视图中插入number图标
	 */
	private void addIcon2Design() {
		StringBuffer appString = new StringBuffer();
		// For value 10 and format standard this builds <prefix:number type="number" value="10"
		// format="standard"/>, where each value is preceded by whatever getVariableIndetify
		// returns for its data-binding flag.
		appString.append("<"+ImscriptUtil.getImScriptPrifix()+":number type=\"number\"");
		if(!page.getValue().equals("")){
			appString.append(" value=\""+getVariableIndetify(page.valueField.isDatabindVar())+ page.getValue()+"\"");
		}
		
		if(page.getFormatType()!=null && !page.getFormatType().equals(""))
		{
			appString.append(" format=\""+getVariableIndetify(page.formateType.isDatabindVar())+ page.getFormatType()+"\"");
		}
		appString.append("/>");
		// Double quotes become \" so the fragment survives inside the double-quoted execScript
		// argument, and single quotes become \\' so one level of unescaping still leaves \' inside
		// the single-quoted pasteHTML string.
		String htmlFragment = StringUtil.replaceAllChar(appString.toString(), '"', "\\\"");
		htmlFragment = StringUtil.replaceAllChar(htmlFragment, '\'', "\\\\'");
		WebBrowser browser = getManager().getDesigner().getBrowser();
		String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('" + htmlFragment + "');";
		browser.execute(" window.execScript(\"" + strHtml + "\")");
		// The source view is refreshed from the design only when isNeedDesignToSource says so.
		if (isNeedDesignToSource()) {
			getManager().getSynchronizer().designToSource();
		}
		browser.setFocusOnControl(false);
		browser.setFocusType("Text");
	}
}
