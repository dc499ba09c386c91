/*
 * Builds an imItemName element from its page and inserts it into the active editor. finishPage
 * reads the name and the require checkbox. In the source editor it writes an IMART tag as text.
 * Otherwise it builds a prefixed imItemName tag, escapes it for two script-string levels and
 * pastes it over the browser selection, then synchronises design to source when needed.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.ImscriptUtil;

/**
 * <p>タイトル: imItemName作成・編集ウィザード
 * <p>説明: imItemName作成・編集ウィザード
 */
public class CreateimScriptimItemNameWizard extends AbstractCreateElementWizard {

	//------------------------------------------------------------------
	//	メンバ変数
	//------------------------------------------------------------------
	CreateimScriptimItemNameWizardPage page;

	//------------------------------------------------------------------
	//	コンストラクタ
	//------------------------------------------------------------------
	/**
	 * コンストラクタ
	 */
	public CreateimScriptimItemNameWizard(AbstractVisualWebEditorManager manager) {
		super(manager);
		setWindowTitle(ImScriptInternational.common_wizard_Title);
	}

	//------------------------------------------------------------------
	//	共通処理
	//------------------------------------------------------------------
	protected void finishPage() {

		String name = page.getName();
		// The require flag is read from the page's checkbox widget, which is only possible while
		// the page's controls still exist.
		boolean require = page.getRequire();

		if (super.isSourceEditor()) {
			// Source側

			//<IMART>にする
			StringBuffer appString = new StringBuffer();
			appString.append("<IMART type=\"imItemName\"");

			//name
			if (!name.equals("")) {
				appString.append(getVariableIndetifyForSource("name",page.name.isDatabindVar(),page.getName()));
			}

			//require
			if (require) {
				// require is written as a bare attribute with no value, padded by spaces on both
				// sides. For example, a named, required item gives the name attribute text, then "
				// require ", then the closing bracket.
				appString.append(" require ");
			}
			appString.append("></IMART>");

			getManager().getSynchronizer().modifyTextInSourceEditor(appString.toString());

		}else{
			// Design側

			StringBuffer appString = new StringBuffer();
			appString.append("<" + ImscriptUtil.getImScriptPrifix() + ":imItemName type=\"imItemName\"");


			//name
			if (!name.equals("")) {
				appString.append(" name=\"" + getVariableIndetify(page.name.isDatabindVar())+name + "\"");
			}

			//require
			if (require) {
				appString.append(" require ");
			}
			// The closing tag repeats the prefix so that it matches the opening one.
			appString.append("></" + ImscriptUtil.getImScriptPrifix() + ":imItemName" + ">");

			// Backslashes are quadrupled before double and single quotes are escaped, so the
			// backslashes those later steps add are not doubled again.
			String htmlFragment = StringUtil.replaceAllChar(StringUtil.replaceAllChar(appString.toString(), '\\', "\\\\\\\\"), '"', "\\\"");
			htmlFragment = StringUtil.replaceAllChar(htmlFragment, '\'', "\\\\'");

			//エレメント挿入
			String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('"
					+ htmlFragment + "');";
			getBrowser().execute(" window.execScript(\"" + strHtml + "\")");

			if (isNeedDesignToSource()) {
				// The dirty flag is set only for the duration of the designToSource call.
				getManager().getDesigner().getBrowser().setDirty(true);
				getManager().getSynchronizer().designToSource();
				getManager().getDesigner().getBrowser().setDirty(false);
			}

			//フォーカス当て　Control
			getBrowser().setFocusOnControl(false);
			//フォーカス当て　Input
			getBrowser().setFocusType("Text");
		}





	}

	//------------------------------------------------------------------
	//	overrider
	//------------------------------------------------------------------
	public void addPages() {
		super.addPages();
		page = new  CreateimScriptimItemNameWizardPage();
		page.setManager(getManager());
		addPage(page);
	}
}
