/*
 * Inserts a string element tag built from the page's single value field. In the source editor the
 * tag goes in as text; in the designer it is pasted as HTML at the browser's current selection.
 * addPages creates the page, and performFinish picks the editor mode and calls one of the two
 * builders, which both read page.value.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.ImscriptUtil;

import org.eclipse.swt.SWT;
import org.eclipse.ui.IEditorInput;

public class CreateimScriptStringWizard extends AbstractCreateElementWizard {

	/**
	 * Assigned only in addPages, so performFinish and both builders rely on the pages having been
	 * added first.
	 */
	CreateimScriptStringWizardPage page;
	private IEditorInput input;

	public CreateimScriptStringWizard(AbstractVisualWebEditorManager manager, IEditorInput input) {
		super(manager);
		this.input = input;
		setWindowTitle(ImScriptInternational.common_wizard_Title);
	}

	/**
	 * Pageの終了時のデータの保留・保存コントロールを行う
	 */
	protected void finishPage() {
	}

	/**
	 * Wizardにページ付加
	 */
	@Override
	public void addPages() {
		super.addPages();
		page = new CreateimScriptStringWizardPage(input,SWT.NONE);
		page.setManager(getManager());
		addPage(page);
	}

	/**
	 * Finishボタンの処理
	 */
	public boolean performFinish(){
		// Any exception from either insertion path returns false, which in JFace keeps the wizard
		// open instead of closing it.
		try {
			//挿入位置をコントロールして、挿入処理を実装する
			if(isSourceEditor()){
				addIcon2Source();
			}else{
				addIcon2Design();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * ソースエディタにソーステキストを挿入する。
	 */
	private void addIcon2Source(){
		StringBuffer appString = new StringBuffer();
		appString.append("<IMART type=\"string\"");

		// An empty value adds no attribute, giving just <IMART type="string"></IMART>; getValue
		// throws if the page's control was never created.
		if (!page.getValue().equals("")) {
			// The databind flag of the field picks how the value is written into the attribute for
			// source text.
			appString.append(getVariableIndetifyForSource("value", page.value.isDatabindVar(), page.getValue()));
		}		
		appString.append("></IMART>");
		
		getManager().getSynchronizer().modifyTextInSourceEditor(appString.toString());
	}
	
	/**
	 * デザイナーの選択位置にタグを挿入する。
	 */
	private void addIcon2Design() {
		StringBuffer appString = new StringBuffer();
		// Designer markup uses the element prefix from ImscriptUtil and is self-closing, unlike
		// the paired tag written into source.
		appString.append("<" + ImscriptUtil.getImScriptPrifix() + ":string type=\"string\"");

		if (!page.getValue().equals("")) {
			// The marker from getVariableIndetify, chosen by the databind flag, is placed directly
			// before the value inside the quotes.
			appString.append(" value=\"" + getVariableIndetify(page.value.isDatabindVar()) + page.getValue() + "\"");
		}
		appString.append("/>");
		// The tag is pasted into a single-quoted JavaScript string inside a double-quoted
		// execScript argument, so backslashes and apostrophes are escaped for both levels and
		// double quotes become \", e.g. type="string" becomes type=\"string\".
		String htmlFragment = StringUtil.replaceAllChar(appString.toString(), '\\', "\\\\\\\\");
		htmlFragment = StringUtil.replaceAllChar(htmlFragment, '\'', "\\\\'");
		htmlFragment = StringUtil.replaceAllChar(htmlFragment, '"', "\\\"");
		WebBrowser browser = getManager().getDesigner().getBrowser();
		// document.selection.createRange and pasteHTML are Internet Explorer DOM calls, so the tag
		// replaces or lands at the current selection in the embedded browser.
		String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('" + htmlFragment + "');";
		browser.execute(" window.execScript(\"" + strHtml + "\")");
		// The source view is regenerated from the designer only when isNeedDesignToSource says it
		// is needed.
		if (isNeedDesignToSource()) getManager().getSynchronizer().designToSource();
		browser.setFocusOnControl(false);
		// Focus is handed back to the browser control with text focus after the paste.
		browser.setFocusType("Text");
	}
}
