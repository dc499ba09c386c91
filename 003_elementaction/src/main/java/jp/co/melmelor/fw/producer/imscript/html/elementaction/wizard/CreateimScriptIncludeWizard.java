/*
 * Inserts an include tag for the page path entered on the single wizard page. addPages builds that
 * page, and performFinish then either writes the tag as text into the source editor or pastes it
 * as HTML at the designer's browser selection, as chosen by isSourceEditor(). The page field stays
 * null until addPages runs, so finishing depends on that order.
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
 * 
 *　<br>
 *　タグの作成用ウィザードクラス<br>
 *　ウィザードタイトル等の設定および、ページの追加を行う<br>
 *<br>
 */
public class CreateimScriptIncludeWizard extends AbstractCreateElementWizard{

	/**
	 * CreateimScriptIncludeWizardPage オブジェクト
	 */
	CreateimScriptIncludeWizardPage page;
	/**
	 * IEditorInput　オブジェクト
	 */
	private IEditorInput input;
	/**
	 * コンストラクタ
	 * @param manager VisualWebEditorマネージャ
	 * @param input  IEditorInputオブジェクト
	 */
	public CreateimScriptIncludeWizard(AbstractVisualWebEditorManager manager,IEditorInput input) {
		super(manager);
		this.input = input;
		this.setWindowTitle(ImScriptInternational.common_wizard_Title);
	}

	protected void finishPage() {

	}
	/**
	 * ページの追加を行う
	 */
	public void addPages(){
		super.addPages();
		// The page is built here rather than in the constructor. setManager must run before
		// addPage because the page's createControl passes getManager() to its field adapter.
		page = new CreateimScriptIncludeWizardPage(input,0);
		page.setManager(this.getManager());
		addPage(page);
	}
   /**
    * OKがクリックがされた場合に呼ばされる
    */
	public boolean performFinish() {
		// Returning false on any exception keeps the wizard open, since JFace closes it only when
		// performFinish returns true.
		try {
			if(isSourceEditor() == false){
				addIcon2Design();
		     }else{
		    	addIcon2Source();
		     }
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * ソースにタグを追加する
	 */
	private void addIcon2Source(){
		StringBuffer app= new StringBuffer();
		app.append("<IMART type=\"include\"");
		String pv = page.getPage();
		// A null or empty path leaves the page attribute out, so the tag carries only its type
		// attribute.
		if(!(pv==null || pv.equals(""))){
			app.append(this.getVariableIndetifyForSource("page",page.page.isDatabindVar(),page.getPage()));
		}
		app.append("></IMART>");
		this.getManager().getSynchronizer().modifyTextInSourceEditor(app.toString());
	}
	/**
	 * デザイナーにタグを追加する
	 */
	private void addIcon2Design(){
		String strIE = "";
		StringBuffer app= new StringBuffer();
		app.append("<" + ImscriptUtil.getImScriptPrifix()+":include type=\"include\"");
		String pv = page.getPage();
		if(!(pv==null || pv.equals(""))){
			app.append(" page=\"" + this.getVariableIndetify(page.page.isDatabindVar()) + pv + "\"");
		}
		app.append("/>");
		String str = app.toString();
		// The tag is pasted through a single-quoted script string that sits inside the
		// double-quoted execScript argument, so it is escaped for both levels. A backslash becomes
		// four, a double quote becomes \" and a single quote becomes \\'. Backslashes are handled
		// first so the ones added for quotes are not doubled again. Example: a'b becomes a\\'b,
		// the outer string reduces it to a\'b, and the inner one to a'b.
		str = StringUtil.replaceAllChar(str, '\\', "\\\\\\\\");
		str = StringUtil.replaceAllChar(str, '\"', "\\\"");
		str = StringUtil.replaceAllChar(str, '\'', "\\\\'");
		WebBrowser wb = this.getManager().getDesigner().getBrowser();
		strIE = "var ss=document.selection.createRange(); " +
				  			  "ss.pasteHTML('" + str + "');";
		wb.execute(" window.execScript(\""+strIE+"\")");
		if(this.isNeedDesignToSource() == true){
			this.getManager().getSynchronizer().designToSource();
		}
		wb.setFocusOnControl(false);
		wb.setFocusType("Text");
	}
}
