/*
 * Wizard that inserts a picture element with optional width, height and image source, using one
 * CreateimScriptPictureWizardPage. performFinish sends the tag to the source editor as an IMART
 * element when the source editor is active; otherwise it pastes a prefixed picture tag into the
 * design browser by script. Both builders read the page's width, height and icon fields, so
 * addPages must have run before finishing.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.ImscriptUtil;

import org.eclipse.ui.IEditorInput;

public class CreateimScriptPictureWizard extends AbstractCreateElementWizard {

	CreateimScriptPictureWizardPage page;
	private IEditorInput input;
	public CreateimScriptPictureWizard(AbstractVisualWebEditorManager manager,IEditorInput input){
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
		page = new CreateimScriptPictureWizardPage(input,0);
		// The manager is handed to the page before its controls are built, because its
		// data-binding fields need it.
		page.setManager(getManager());
		addPage(page);
	}
	
	@Override
	public boolean performFinish() {
		// Exceptions are printed and reported as false so the wizard does not close after a failed
		// insertion.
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
		appString.append("<IMART type=\"picture\"");
		// Each attribute is written only when its text is non-null and non-empty, so a wizard
		// finished with all fields empty still produces <IMART type="picture"></IMART>.
		if(page.getWidth()!=null && !page.getWidth().equals(""))
		{
			appString.append(getVariableIndetifyForSource(
					"width",
					page.width.isDatabindVar(),page.getWidth()));
		}
		
		if(page.getHeight()!=null && !page.getHeight().equals(""))
		{
			appString.append(getVariableIndetifyForSource(
					"height",
					page.height.isDatabindVar(),page.getHeight()));
		}
		
		if(page.getIcon()!=null && !page.getIcon().equals(""))
		{
			// The data-binding flag of the icon field decides how getVariableIndetifyForSource
			// marks the src value.
			appString.append(getVariableIndetifyForSource(
					"src",
					page.icon.isDatabindVar(),page.icon.getText()));
		}
		
		
		appString.append("></IMART>");
		getManager().getSynchronizer().modifyTextInSourceEditor(appString.toString());
	}
	/**
	 * Inserts the picture tag into the design view.
	 */
	private void addIcon2Design() {
		StringBuffer appString = new StringBuffer();
		appString.append("<"+ImscriptUtil.getImScriptPrifix()+":picture type=\"picture\"");
		// With width 100 and height 50 and no image, this builds <prefix:picture type="picture"
		// width="100" height="50"/>, each value preceded by getVariableIndetify's result for its
		// data-binding flag.
		if(page.getWidth()!=null && !page.getWidth().equals(""))
		{
			appString.append(" width=\""+getVariableIndetify(page.width.isDatabindVar())+page.getWidth()+"\"");
		}
		if(page.getHeight()!=null && !page.getHeight().equals(""))
		{
			appString.append(" height=\""+getVariableIndetify(page.height.isDatabindVar())+page.getHeight()+"\"");
		}
		if(page.getImgPath()!=null && !page.getImgPath().equals(""))
		{
			appString.append(" src=\""+getVariableIndetify(page.icon.isDatabindVar())+page.getImgPath()+"\"");
		}
		appString.append("/>");
		// Escaping lets the tag pass through two nested string literals: \" for the double-quoted
		// execScript argument, \\' so \' remains inside the single-quoted pasteHTML argument.
		String htmlFragment = StringUtil.replaceAllChar(appString.toString(), '"', "\\\"");
		htmlFragment = StringUtil.replaceAllChar(htmlFragment, '\'', "\\\\'");
		WebBrowser browser = getManager().getDesigner().getBrowser();
		// The script pastes the fragment over the browser's current selection range.
		String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('" + htmlFragment + "');";
		browser.execute(" window.execScript(\"" + strHtml + "\")");
		// The source view is synchronized only when isNeedDesignToSource returns true.
		if (isNeedDesignToSource()) {
			getManager().getSynchronizer().designToSource();
		}
		browser.setFocusOnControl(false);
		browser.setFocusType("Text");
	}
	
	
}
