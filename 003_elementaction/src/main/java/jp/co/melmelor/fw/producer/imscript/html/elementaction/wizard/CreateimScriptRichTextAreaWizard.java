/*
 * Inserts an IMART richtextarea element into the page being edited, built from the values entered
 * on one CreateimScriptRichTextAreaWizardPage. addPages creates that page and gives it the editor
 * manager. performFinish then reads the page's fields and, depending on isSourceEditor, either
 * writes an IMART tag into the source editor or pastes a prefixed richtextarea tag at the
 * designer's current browser selection. The page field is shared by both paths and is set in
 * addPages, so both depend on addPages having run first.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.ImscriptUtil;

import org.eclipse.ui.IEditorInput;

public class CreateimScriptRichTextAreaWizard extends AbstractCreateElementWizard {
	/**
	 * Set in addPages; both insertion paths read its getters and its public fields.
	 */
	CreateimScriptRichTextAreaWizardPage page;
	private IEditorInput input;

	public CreateimScriptRichTextAreaWizard(AbstractVisualWebEditorManager model, IEditorInput input) {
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
		page = new CreateimScriptRichTextAreaWizardPage(input,0);
		page.setManager(this.getManager());
		addPage(page);
	}
	
	/**
	 * Returns false if either insertion path throws, which in JFace means finish was not done, so
	 * the wizard stays open; the stack trace is printed rather than shown to the user.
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
	 * Source-editor path: name, height, width and restrict are added in that order, each only when
	 * its text is non-empty, and getVariableIndetifyForSource builds the attribute text from
	 * whether the field is data-bound. With all four empty the result is just <IMART
	 * type="richtextarea"></IMART>.
	 */
	private void addIcon2Source() {
		StringBuffer appString = new StringBuffer();
		appString.append("<IMART type=\"richtextarea\"");
		if(!page.getName().equals("") && page.getName()!= null){
			appString.append(getVariableIndetifyForSource("name", page.name.isDatabindVar(), page.getName()));
		}
		if(page.getImageHeight() != null && !page.getImageHeight().equals("")){
			appString.append(getVariableIndetifyForSource("height", page.imageHeight.isDatabindVar(), page.getImageHeight()));
		}
		if(page.getImageWidth() != null && !page.getImageWidth().equals("")){
			appString.append(getVariableIndetifyForSource("width", page.imageWidth.isDatabindVar(), page.getImageWidth()));
		}
		if(page.getRestrict() != null && !page.getRestrict().equals("")){
			appString.append(getVariableIndetifyForSource("restrict", page.restrict.isDatabindVar(), page.getRestrict()));
		}
		appString.append("></IMART>");
		
		this.getManager().getSynchronizer()
		.modifyTextInSourceEditor(appString.toString());
	}

	/**
	 * Design path: the same four optional attributes, but each is written inline as
	 * attr="<prefix><value>", where getVariableIndetify picks the prefix from the field's
	 * data-binding flag, and the element is self-closed.
	 */
	private void addIcon2Design() {
		StringBuffer appString = new StringBuffer();
		appString.append("<" +ImscriptUtil.getImScriptPrifix() + ":richtextarea type=\"richtextarea\"");
		if(!page.getName().equals("") && page.getName()!= null){
			appString.append(" name=\""+getVariableIndetify(page.name.isDatabindVar()) + page.getName()+"\"");
		}
		if(page.getImageHeight() != null && !page.getImageHeight().equals("")){
			appString.append(" height=\""+getVariableIndetify(page.imageHeight.isDatabindVar()) + page.getImageHeight()+"\"");
		}
		if(page.getImageWidth() != null && !page.getImageWidth().equals("")){
			appString.append(" width=\""+getVariableIndetify(page.imageWidth.isDatabindVar()) + page.getImageWidth()+"\"");
		}
		if(page.getRestrict() != null && !page.getRestrict().equals("")){
			appString.append(" restrict=\""+getVariableIndetify(page.restrict.isDatabindVar()) + page.getRestrict()+"\"");
		}
		appString.append("/>");
		// Backslashes and apostrophes are escaped for the single-quoted pasteHTML string and again
		// for the double-quoted string passed to execScript, and double quotes are escaped for the
		// latter. For example, type="richtextarea" becomes type=\"richtextarea\".
		String htmlFragment = StringUtil.replaceAllChar(
				StringUtil.replaceAllChar(
						StringUtil.replaceAllChar(appString.toString(), '\\', "\\\\\\\\"),
						'\'', "\\\\\\'"),
				'"', "\\\"");
		// The fragment is pasted at the designer's current selection by running script inside the
		// browser, through document.selection and window.execScript.
		WebBrowser browser = this.getManager().getDesigner().getBrowser();
		String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('"
				+ htmlFragment + "');";
		browser.execute(" window.execScript(\"" + strHtml
				+ "\")");
		// Runs after the paste, so a design-to-source pass already sees the inserted element.
		if(isNeedDesignToSource()){
			this.getManager().getSynchronizer().designToSource();
		}
			
		browser.setFocusOnControl(false);
		browser.setFocusType("Text");
	}
}
