/*
 * Inserts an input tag built from the name, style and value entered on its page. addPages creates
 * the page, and performFinish chooses between writing text into the source editor and pasting HTML
 * at the designer's browser selection. An attribute is written only when its text is non-empty.
 * Each attribute's databind flag is read straight from the page's package-private field.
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
public class CreateimScriptInputWizard extends AbstractCreateElementWizard{

	/**
	 * CreateimScriptInputWizardPage オブジェクト
	 */
	CreateimScriptInputWizardPage page;
	/**
	 * IEditorInput　オブジェクト
	 */
	private IEditorInput input;
	/**
	 * コンストラクタ
	 * @param manager VisualWebEditorマネージャ
	 * @param input  IEditorInputオブジェクト
	 */
	public CreateimScriptInputWizard(AbstractVisualWebEditorManager manager,IEditorInput input) {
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
		// Created here and given the manager before addPage, because the page's createControl
		// passes getManager() to each of its field adapters.
		page = new CreateimScriptInputWizardPage(input,0);
		page.setManager(this.getManager());
		addPage(page);
	}
   /**
    * OKがクリックがされた場合に呼ばされる
    */
	public boolean performFinish() {
		// Any exception is printed and turned into false, which leaves the wizard open instead of
		// closing it.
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
		app.append("<IMART type=" + "\"input\"");
		if(!(page.getName()==null || page.getName().equals(""))){
			app.append(this.getVariableIndetifyForSource("name",page.nameField.isDatabindVar(),page.getName()));

		}
		if(!(page.getStyle()==null || page.getStyle().equals(""))){
			// In source form the style text is written under the attribute name style, while the
			// design form below writes the same text as styleType.
			app.append(this.getVariableIndetifyForSource("style",page.style.isDatabindVar(),page.getStyle()));
		}
		if(!(page.getValue().equals("")|| page.getValue().equals("") )){
			app.append(this.getVariableIndetifyForSource("value",page.valueField.isDatabindVar(),page.getValue()));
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
		// The element name is the result of getImScriptPrifix() joined to input with a colon, and
		// the element is closed with /> rather than a separate end tag.
		app.append("<" + ImscriptUtil.getImScriptPrifix()+":input type="+ "\"input\"");
		if(!(page.getName()==null || page.getName().equals(""))){
			app.append(" name=\"" + this.getVariableIndetify(page.nameField.isDatabindVar()) + page.getName() + "\"");
		}
		if(!(page.getStyle()==null || page.getStyle().equals(""))){
			app.append(" styleType=" + "\""+ this.getVariableIndetify(page.style.isDatabindVar()) + page.getStyle() + "\"");
		}
		if(!(page.getValue().equals("")|| page.getValue().equals("") )){
			app.append(" value=" + "\"" + this.getVariableIndetify(page.valueField.isDatabindVar()) +page.getValue() + "\"");
		}
		app.append("/>");
		String str = app.toString();
		// These steps escape the markup for the two nested string literals of the pasted script:
		// each backslash becomes four, each single quote becomes \\' and each double quote becomes
		// \". Backslashes are done first so later escapes are not doubled. Example: a\b becomes
		// a\\\\b, the double-quoted execScript string reduces it to a\\b, and the single-quoted
		// pasteHTML string reduces that to a\b.
		str = StringUtil.replaceAllChar(str, '\\', "\\\\\\\\");
		str = StringUtil.replaceAllChar(str, '\'', "\\\\'");
		str = StringUtil.replaceAllChar(str, '\"', "\\\"");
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
