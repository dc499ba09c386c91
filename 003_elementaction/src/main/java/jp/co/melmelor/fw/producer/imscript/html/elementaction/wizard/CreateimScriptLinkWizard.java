/*
 * Builds a link tag from the page and action fields of CreateimScriptLinkWizardPage and inserts it
 * at the editor's cursor, with the selected text as its body. performFinish picks one of two
 * paths. In the source editor it writes an IMART element through the synchronizer. In the designer
 * it writes a prefixed link element, escapes it and pastes it into the browser by script, then
 * syncs design to source if isNeedDesignToSource allows. The page field is set in addPages, and
 * its controls are created in the page's createControl, so both insert methods need those to have
 * run first.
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

/**
 * link タグを挿入するウィザード。
 * 選択中の文字列を link タグで囲んで挿入する。
 */
public class CreateimScriptLinkWizard extends AbstractCreateElementWizard {
	/** デフォルトPage */
	CreateimScriptLinkWizardPage page;
	/**
	 * Editor input that addPages hands to the page when it creates it.
	 */
	private IEditorInput input;

	public CreateimScriptLinkWizard(AbstractVisualWebEditorManager manager,
			IEditorInput input) {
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
		this.page = new CreateimScriptLinkWizardPage(this.input,SWT.NONE);
		this.page.setManager(this.getManager());
		addPage(this.page);
	}

	@Override
	public boolean performFinish() {
		// Insertion happens here, not in the empty finishPage. Any exception from either path is
		// printed and makes performFinish return false, which in JFace keeps the wizard open.
		try {
			if (!isSourceEditor()) {
				this.addIcon2Design();
			}else {
				this.addIcon2Source();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} 
		return true;
	}

	/**
	 * Sourceエディタの場合の追加メソッド
	 */
	private void addIcon2Source() {
		StringBuffer appString = new StringBuffer();
		appString.append("<IMART type=\"link\"");

		// An attribute is written only when IMScriptStringUtil.isAppend accepts the field text.
		// The field's databind flag is passed to getVariableIndetifyForSource, together with the
		// attribute name and value.
		if(IMScriptStringUtil.isAppend(page.getPage())){
			appString.append(this.getVariableIndetifyForSource("page",this.page.page.isDatabindVar(),this.page.getPage()));
		}
		if(IMScriptStringUtil.isAppend(page.getAction())){
			appString.append(this.getVariableIndetifyForSource("action",this.page.action.isDatabindVar(),this.page.getAction()));
		}
		appString.append(">");
		// The selected source text becomes the element body, so the new link wraps it.
		appString.append(this.getSelectedStringInSourceEditor());
		appString.append("</IMART>");
		this.getManager().getSynchronizer().modifyTextInSourceEditor(appString.toString());
	}

	/**
	 * Designerの場合の追加メソッド
	 */
	private void addIcon2Design(){

		StringBuffer appString = new StringBuffer();
		appString.append("<"+ImscriptUtil.getImScriptPrifix()+":link type=\"link\"");

		if(IMScriptStringUtil.isAppend(page.getPage())){
			// The value sits inside double quotes, preceded by whatever getVariableIndetify
			// returns for the field's databind flag.
			appString.append(" page=\""+this.getVariableIndetify(page.page.isDatabindVar())+page.getPage()+"\"");
		}
		if(IMScriptStringUtil.isAppend(page.getAction())){
			appString.append(" action=\""+this.getVariableIndetify(page.action.isDatabindVar())+page.getAction()+"\"");
		}

		appString.append(">");
		appString.append(getSelectedStringInDesigner());
		appString.append("</"+ImscriptUtil.getImScriptPrifix()+":link"+">");


		//スクリプトに埋め込むため「\」「'」「"」をエスケープする
		String htmlFragment = StringUtil.replaceAllChar(appString.toString(), '\\', "\\\\\\\\");
		// Backslashes are replaced first, so the backslashes added for quotes are not doubled
		// again. Each backslash becomes four because the fragment passes through two literals: the
		// single-quoted pasteHTML argument inside the double-quoted execScript argument. For
		// example, type="link" becomes type=\"link\", which the outer literal reads back as
		// type="link".
		htmlFragment = StringUtil.replaceAllChar(htmlFragment, '\'', "\\\\\\'");
		htmlFragment = StringUtil.replaceAllChar(htmlFragment, '"', "\\\"");

		//Browser の取得
		WebBrowser browser = this.getManager().getDesigner().getBrowser();

		//Browserに貼り付けるための独自文字列作成
		String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('" + htmlFragment + "');";
		//Browser に貼り付け
		browser.execute(" window.execScript(\"" + strHtml + "\")");

		//SourceEditorに反映
		if (this.isNeedDesignToSource()){
			// Only when isNeedDesignToSource is true is the designer change copied into the source
			// editor.
			this.getManager().getSynchronizer().designToSource();
		}
		//クリックを解除。
		browser.setFocusOnControl(false);
		browser.setFocusType("Text");
	}
}
