/*
 * Builds the markup for a repeat element from the values on its single wizard page and inserts it
 * into whichever editor is active. addPages creates the page and gives it the manager. finishPage,
 * called when the wizard ends, reads the page's list, index and item texts together with their
 * databind flags, so it depends on addPages having set the page field. In the source editor the
 * result is an IMART tag passed to the synchronizer. In the designer it is a prefixed repeat tag
 * pasted at the browser selection through a script, then synchronized back to source when the base
 * class asks for it.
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
 * リピート編集用ウィザード
 */
public class CreateimScriptRepeatWizard extends AbstractCreateElementWizard {
	
	private CreateimScriptRepeatWizardPage page;

	private IEditorInput input;
	
	/**
	 * 
	 * @param manager マネージャー
	 * @param input エディタの入力オブジェクト。
	 */
	public CreateimScriptRepeatWizard(AbstractVisualWebEditorManager manager, IEditorInput input) {
		super(manager);
		this.input = input;
		setWindowTitle(ImScriptInternational.common_wizard_Title);
	}

	/**
	 * ウィザード終了時に呼び出されます
	 */
	@Override
	protected void finishPage() {
		// Picks the target: the source branch writes text straight into the source editor, while
		// the other branch goes through the designer's embedded browser.
		if(super.isSourceEditor()){
			StringBuffer appString = new StringBuffer();
			appString.append("<IMART type=\"repeat\"");
			// An attribute is written only when its field is non-empty. The base class helper
			// builds the fragment from the attribute name, the databind flag and the value.
			// Example: list and item filled with index empty gives list and item attributes but no
			// index.
			if (!page.getList().equals(""))
				appString.append(getVariableIndetifyForSource("list",page.listField.isDatabindVar(), page.getList()));
			
			if (!page.getIndex().equals(""))
				appString.append(getVariableIndetifyForSource("index",page.index.isDatabindVar(), page.getIndex()));
			
			if (!page.getItem().equals(""))
				appString.append(getVariableIndetifyForSource("item",page.item.isDatabindVar(), page.getItem()));
			appString.append(">");
			// The paragraph holding a non-breaking space gives the inserted block a body, so the
			// repeat tag never arrives empty.
			appString.append("<p>&nbsp;</p>");
			appString.append("</IMART>");
			getManager().getSynchronizer().modifyTextInSourceEditor(appString.toString());
		}else{
		    WebBrowser browser = getManager().getDesigner().getBrowser();
	        browser.createRange();
	       
	        // When focus is on a control the method returns at once: nothing is pasted and the
	        // focus state set at the end is left as it was.
	        if (browser.isFocusOnControl()) return;
	        
	        // リピートタグの作成
	        StringBuffer appString = new StringBuffer();
	        
	        // Same attribute rules as the source branch, but the tag carries the imscript prefix
	        // and the variable marker is put directly before each value.
	        appString.append("<"+ImscriptUtil.getImScriptPrifix()+":repeat type=\"repeat\"");
	        if (!page.getList().equals(""))
	            appString.append(" list=\"" + getVariableIndetify(page.listField.isDatabindVar()) + page.getList() + "\"");
	        if (!page.getIndex().equals(""))
                appString.append(" index=\"" + getVariableIndetify(page.index.isDatabindVar())+ page.getIndex() + "\"");
	        if (!page.getItem().equals(""))
                appString.append(" item=\"" + getVariableIndetify(page.item.isDatabindVar()) + page.getItem() + "\"");
	        appString.append(">");
	        
	        appString.append("<p>&nbsp;</p>");
	        
	        appString.append("</"+ImscriptUtil.getImScriptPrifix()+":repeat");
	        appString.append(">");
	        // The fragment ends up inside a single-quoted pasteHTML argument, which itself sits
	        // inside the double-quoted execScript string. So double quotes become \" and single
	        // quotes become \\'. Parsing the outer string turns these back into " and \', and the
	        // inner string then yields '. Example: type="repeat" travels as type=\"repeat\".
	        String htmlFragment = StringUtil.replaceAllChar(appString.toString(),'"',"\\\"");
	        htmlFragment = StringUtil.replaceAllChar(htmlFragment,'\'',"\\\\'");

	        String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('"+htmlFragment+"');";
	        browser.execute(" window.execScript(\"" + strHtml + "\")");

	        if (isNeedDesignToSource()) {
	            // 同期の間だけブラウザを変更ありとして扱う
	            getManager().getDesigner().getBrowser().setDirty(true);
	            getManager().getSynchronizer().designToSource();
	            getManager().getDesigner().getBrowser().setDirty(false);
	        }

	        // After an insertion the browser is put back to plain text focus.
	        browser.setFocusOnControl(false);
	        browser.setFocusType("Text");
		}
	}

	/**
	 * ページの追加をします。
	 */
	@Override
	public void addPages() {
		super.addPages();
		page = new CreateimScriptRepeatWizardPage();
		page.setManager(getManager());
		addPage(page);
	}
}
