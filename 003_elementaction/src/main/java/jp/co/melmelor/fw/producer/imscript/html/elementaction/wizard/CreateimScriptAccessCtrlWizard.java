/*
 * Builds an accessCtrl tag from the values entered on the wizard's page and inserts it into the
 * editor when the user finishes. addPages creates the page that performFinish and both insert
 * methods read, so it must run first. performFinish takes one of two paths. The source path writes
 * an IMART element into the source editor text. The design path pastes a prefixed element into the
 * designer's browser selection, then syncs design to source when needed. The controller and
 * defaultshow attributes are added only when the page value is non-empty.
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
 * accessCtrlタグの作成用ウィザードクラス<br>
 * ウィザードタイトル等の設定および、ページの追加を行う<br>
 */
public class CreateimScriptAccessCtrlWizard extends AbstractCreateElementWizard {

	/**
	 * CreateimScriptAccessCtrlWizardPage オブジェクト
	 */
	CreateimScriptAccessCtrlWizardPage page;

	/**
	 * IEditorInput オブジェクト
	 */
	private IEditorInput input;

	/**
	 * コンストラクタ
	 * @param manager VisualWebEditorマネージャ
	 * @param input IEditorInputオブジェクト
	 */
	public CreateimScriptAccessCtrlWizard(AbstractVisualWebEditorManager manager, IEditorInput input) {
		super(manager);
		this.input = input;
		setWindowTitle(ImScriptInternational.common_wizard_Title);
	}

	/**
	 * タグの挿入はperformFinishで行う
	 */
	protected void finishPage() {
	}

	/**
	 * ページの追加を行う
	 */
	public void addPages() {
		super.addPages();
		page = new CreateimScriptAccessCtrlWizardPage(input, 0);
		page.setManager(getManager());
		addPage(page);
	}

	/**
	 * OKがクリックがされた場合に呼ばされる
	 */
	public boolean performFinish() {
		try {
			if (isSourceEditor()) {
				addIcon2Source();
			} else {
				addIcon2Design();
			}
			// Any exception from either insertion path is printed, and false reports that the tag
			// was not inserted.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * ソースにタグを追加する
	 */
	private void addIcon2Source() {
		StringBuffer app = new StringBuffer();
		app.append("<IMART type=\"accessCtrl\"");
		if (!ImscriptUtil.isNullOrEmpty(page.getName())) {
			// Here the whole attribute text, including the databind marker, comes from
			// getVariableIndetifyForSource; the design path assembles it inline instead.
			app.append(getVariableIndetifyForSource("controller", page.nameField.isDatabindVar(), page.getName()));
		}
		if (!ImscriptUtil.isNullOrEmpty(page.getStyle())) {
			app.append(getVariableIndetifyForSource("defaultshow", page.style.isDatabindVar(), page.getStyle()));
		}
		// Source text gets an explicit closing tag, while the design path writes a self-closing
		// element.
		app.append("></IMART>");
		getManager().getSynchronizer().modifyTextInSourceEditor(app.toString());
	}

	/**
	 * デザイナーにタグを追加する
	 */
	private void addIcon2Design() {
		StringBuffer app = new StringBuffer();
		app.append("<" + ImscriptUtil.getImScriptPrifix() + ":accessCtrl type=\"accessCtrl\"");
		if (!ImscriptUtil.isNullOrEmpty(page.getName())) {
			app.append(" controller=\"" + getVariableIndetify(page.nameField.isDatabindVar()) + page.getName() + "\"");
		}
		if (!ImscriptUtil.isNullOrEmpty(page.getStyle())) {
			app.append(" defaultshow=\"" + getVariableIndetify(page.style.isDatabindVar()) + page.getStyle() + "\"");
		}
		app.append("/>");
		// Backslashes are doubled first so the backslashes added for quotes are not doubled again.
		// The markup then survives both the double-quoted execScript string and the single-quoted
		// pasteHTML argument: a'b becomes a\\'b and ends up as a'b.
		String str = StringUtil.replaceAllChar(StringUtil.replaceAllChar(StringUtil.replaceAllChar(app.toString(), '\\', "\\\\\\\\"), '\'', "\\\\'"), '\"', "\\\"");
		WebBrowser wb = getManager().getDesigner().getBrowser();
		// Replaces the current selection in the designer's document with the escaped tag.
		wb.execute(" window.execScript(\"var ss=document.selection.createRange(); ss.pasteHTML('" + str + "');\")");
		// The source text is regenerated from the design view only when isNeedDesignToSource says
		// so.
		if (isNeedDesignToSource()) {
			getManager().getSynchronizer().designToSource();
		}
		wb.setFocusOnControl(false);
		wb.setFocusType("Text");
	}
}
