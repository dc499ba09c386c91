/*
 * Builds an imScript submit tag from the page, action and value entered on a
 * CreateimScriptSubmitWizardPage and inserts it into the active editor when the wizard finishes.
 * performFinish gives the source editor an IMART element written through the synchronizer. It
 * gives the designer a prefixed, self-closed element pasted into the browser by script. Both forms
 * list page, action and value in that order and omit any that are empty; nothing in this class
 * requires a value.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.ImscriptUtil;

import org.eclipse.ui.IEditorInput;

/**
 * 送信アイコン選択時のアクション
 */
public class CreateimScriptSubmitWizard extends AbstractCreateElementWizard {

	CreateimScriptSubmitWizardPage page;
	private IEditorInput input;

	/**
	 * コンストラクタ
	 * @param manager マネージャ
	 * @param input エディタ入力値
	 */
	public CreateimScriptSubmitWizard(
			AbstractVisualWebEditorManager manager,IEditorInput input ) {
		super(manager);
		this.input = input;
		setWindowTitle(ImScriptInternational.common_wizard_Title);
	}

	@Override
	protected void finishPage() {
	}

	@Override
	public void addPages() {
		super.addPages();
		page = new CreateimScriptSubmitWizardPage(input,0);
		page.setManager(this.getManager());
		addPage(page);
	}

	/**
	 * Any failure is printed and returns false, which keeps the wizard open.
	 */
	public boolean performFinish() {
		try{
			if(!this.isSourceEditor()){
				this.addIcon2Design();
			}else{
				this.addIcon2Source();
			}
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/** ソースエディタ上での処理*/
	private void addIcon2Source(){
		StringBuffer appString = new StringBuffer();
		appString.append("<IMART type=\"submit\"");

		// With page "p", action empty and value "v", only the page and value pieces are appended,
		// in that order.
		if(page.getPage()!=null && !page.getPage().equals("")) appString.append(this.getVariableIndetifyForSource(
				"page",
				page.page.isDatabindVar(),
				page.getPage()));

		if(page.getAction()!=null && !page.getAction().equals("")) appString.append(this.getVariableIndetifyForSource(
				"action",
				page.action.isDatabindVar(),
				page.getAction()));

		if(page.getValue()!=null && !page.getValue().equals("")) appString.append(this.getVariableIndetifyForSource(
				"value",
				page.value.isDatabindVar(),
				page.getValue()));

		appString.append("></IMART>");
		this.getManager().getSynchronizer().modifyTextInSourceEditor(appString.toString());
	}


	/** デザインエディタ上での処理*/
	private void addIcon2Design(){

		StringBuffer appString = new StringBuffer();
		appString.append("<"+ImscriptUtil.getImScriptPrifix()+":submit type=\"submit\"");

		if(page.getPage()!=null && !page.getPage().equals("")) appString.append(
			" page=\"" + this.getVariableIndetify(page.page.isDatabindVar())
			+ page.getPage() + "\"");

		if(page.getAction()!=null && !page.getAction().equals(""))appString.append(
			" action=\"" + this.getVariableIndetify(page.action.isDatabindVar())
			+ page.getAction() + "\"");

		if(page.getValue()!=null && !page.getValue().equals(""))appString.append(
			" value=\"" + this.getVariableIndetify(page.value.isDatabindVar())
			+ page.getValue() + "\"");

		appString.append("/>");

		// Three replacements give the same result as the four-step sequence in the subDraft
		// wizard. One backslash becomes four, an apostrophe becomes two backslashes plus the
		// apostrophe, and each double quote becomes backslash-quote. So it's turns into it\\'s,
		// the double-quoted execScript string reduces that to it\'s, and the single-quoted
		// pasteHTML argument yields it's.
		String htmlFragment = StringUtil.replaceAllChar(appString.toString() , '\\' , "\\\\\\\\" );
		htmlFragment = StringUtil.replaceAllChar(htmlFragment , '\'' , "\\\\'" );
		htmlFragment = StringUtil.replaceAllChar(htmlFragment , '"' , "\\\"" );
		WebBrowser browser = this.getManager().getDesigner().getBrowser();
		String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('" + htmlFragment +"');";
		browser.execute(" window.execScript(\"" + strHtml + "\")");

		// The source text is regenerated from the design only when isNeedDesignToSource returns
		// true.
		if(isNeedDesignToSource()){
			this.getManager().getSynchronizer().designToSource();
		}
		browser.setFocusOnControl(false);
		browser.setFocusType("Text");

	}
}
