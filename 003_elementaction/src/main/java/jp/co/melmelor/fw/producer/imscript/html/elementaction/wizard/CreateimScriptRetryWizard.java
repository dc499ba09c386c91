/*
 * Builds a retry element from the eight values on its page and inserts it into the active editor
 * when the wizard is finished. Here the work is done in performFinish, and finishPage stays empty.
 * performFinish calls addIcon2Source for the source editor and addIcon2Design for the designer.
 * Both read the page's getters together with each field's databind flag. The source variant writes
 * an IMART tag with an empty body. The design variant pastes a self-closing prefixed tag at the
 * browser selection through a script, then synchronizes back to source when required.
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
 * 再試行ウィザード画面
 */
public class CreateimScriptRetryWizard extends AbstractCreateElementWizard {

	/** 再試行ウィザード画面 */
	CreateimScriptRetryWizardPage page;
	private IEditorInput input;
	/**
	 * 引数付きコンストラクター
	 * 
	 * @param manager　　マネージャー
	 * @param input　　エディターに設定する引数。
	 */
	public CreateimScriptRetryWizard(AbstractVisualWebEditorManager manager,
			IEditorInput input) {
		super(manager);
		this.input = input;
		setWindowTitle(ImScriptInternational.common_wizard_Title);
	}
	/**
     * 処理は performFinish で行うため何もしません。
     */
    @Override
    protected void finishPage() {
    }
	
	/**
	 * ページの追加を行います。
	 */
	@Override
	public void addPages() {
		super.addPages();
		// The page exists only after this runs, so both insert methods need addPages to have been
		// called. The editor input is handed on, with a style of 0.
		page = new CreateimScriptRetryWizardPage(input, 0);
		page.setManager(getManager());
		addPage(page);
	}

	/**
     * 完成ボタンの押下時に呼び出されます。
     */
	public boolean performFinish() {

		try {
			if (!isSourceEditor()) {
				addIcon2Design();
			} else {
				addIcon2Source();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception is printed and false is returned, which in JFace keeps the wizard open
			// instead of closing it.
			return false;
		}

		return true;
	}
	   /**
     * ソースへのアイコン挿入
     */
	private void addIcon2Source() {

		StringBuffer appString = new StringBuffer();
		// Attributes follow a fixed order, and each is skipped when its value is empty. Example:
		// with method and target left blank but name and the five bpw codes filled, the tag
		// carries six attributes.
		appString.append("<IMART type=\"retry\"");

		// タグ作成
		// name属性
		if (!page.getName().equals(""))
			appString.append(getVariableIndetifyForSource("name",page.name.isDatabindVar(), page.getName()));
		
		// method属性
		if (page.getMethod() != null && !page.getMethod().equals(""))
			appString.append(getVariableIndetifyForSource("method",page.method.isDatabindVar(), page.getMethod()));
		
		// target属性
		if (page.getTarget() != null && !page.getTarget().equals(""))
			appString.append(getVariableIndetifyForSource("target",page.target.isDatabindVar(), page.getTarget()));

		// bpw_process_def_cd属性
		if (page.getBpw_process_def_cd() != null
				&& !page.getBpw_process_def_cd().equals(""))
			appString.append(getVariableIndetifyForSource("bpw_process_def_cd",page.bpw_process_def_cd.isDatabindVar(), page.getBpw_process_def_cd()));

		// bpw_version_cd属性
		if (page.getBpw_version_cd() != null
				&& !page.getBpw_version_cd().equals(""))
			appString.append(getVariableIndetifyForSource("bpw_version_cd",page.bpw_version_cd.isDatabindVar(), page.getBpw_version_cd()));

		// bpw_process_cd属性
		if (page.getBpw_process_cd() != null
				&& !page.getBpw_process_cd().equals(""))
			appString.append(getVariableIndetifyForSource("bpw_process_cd",page.bpw_process_cd.isDatabindVar(), page.getBpw_process_cd()));

		// bpw_activity_cd属性
		if (page.getBpw_activity_cd() != null
				&& !page.getBpw_activity_cd().equals(""))
			appString.append(getVariableIndetifyForSource("bpw_activity_cd",page.bpw_activity_cd.isDatabindVar(), page.getBpw_activity_cd()));

		// bpw_parameter_cds属性
		if (page.getBpw_parameter_cds() != null
				&& !page.getBpw_parameter_cds().equals(""))
			appString.append(getVariableIndetifyForSource("bpw_parameter_cds",page.bpw_parameter_cds.isDatabindVar(), page.getBpw_parameter_cds()));

		// 再試行の部分作成
		appString.append("></IMART>");

		// The text, an IMART retry tag closed at once with no body, goes to the synchronizer,
		// which changes the source editor.
		getManager().getSynchronizer().modifyTextInSourceEditor(appString.toString());
	}
	/**
     * デザイン画面へのアイコン挿入
     */
	private void addIcon2Design() {
		StringBuffer appString = new StringBuffer();
		// Same attribute order and empty checks as the source variant. Here the imscript prefix
		// names the tag, and the variable marker is put directly before each value.
		appString.append("<"+ImscriptUtil.getImScriptPrifix()+":retry type=\"retry\"");

		// タグ作成
		// name属性
		if (!page.getName().equals(""))
			appString.append(" name=\"" + getVariableIndetify(page.name.isDatabindVar())+ page.getName() + "\"");
		
		// method属性
		if (page.getMethod() != null && !page.getMethod().equals(""))
			appString.append(" method=\"" + getVariableIndetify(page.method.isDatabindVar()) + page.getMethod() + "\"");
		
		// target属性
		if (page.getTarget() != null && !page.getTarget().equals(""))
			appString.append(" target=\"" + getVariableIndetify(page.target.isDatabindVar()) + page.getTarget() + "\"");

		// bpw_process_def_cd属性
		if (page.getBpw_process_def_cd() != null
				&& !page.getBpw_process_def_cd().equals(""))
			appString.append(" bpw_process_def_cd=\"" + getVariableIndetify(page.bpw_process_def_cd.isDatabindVar())+ page.getBpw_process_def_cd() + "\"");

		// bpw_version_cd属性
		if (page.getBpw_version_cd() != null
				&& !page.getBpw_version_cd().equals(""))
			appString.append(" bpw_version_cd=\"" + getVariableIndetify(page.bpw_version_cd.isDatabindVar())+ page.getBpw_version_cd() + "\"");

		// bpw_process_cd属性
		if (page.getBpw_process_cd() != null
				&& !page.getBpw_process_cd().equals(""))
			appString.append(" bpw_process_cd=\"" + getVariableIndetify(page.bpw_process_cd.isDatabindVar())+ page.getBpw_process_cd() + "\"");

		// bpw_activity_cd属性
		if (page.getBpw_activity_cd() != null
				&& !page.getBpw_activity_cd().equals(""))
			appString.append(" bpw_activity_cd=\"" + getVariableIndetify(page.bpw_activity_cd.isDatabindVar())+ page.getBpw_activity_cd() + "\"");

		// bpw_parameter_cds属性
		if (page.getBpw_parameter_cds() != null
				&& !page.getBpw_parameter_cds().equals(""))
			appString.append(" bpw_parameter_cds=\"" + getVariableIndetify(page.bpw_parameter_cds.isDatabindVar())+ page.getBpw_parameter_cds() + "\"");

		// 再試行の部分作成
		appString.append("/>");

		// スクリプト文字列に埋め込むため円記号と引用符をエスケープ
		String htmlFragment = StringUtil.replaceAllChar(appString.toString(),
				'\\', "\\\\\\\\");
		// Backslashes must be escaped first, or these two steps' added backslashes would be
		// doubled too. One backslash becomes four: the outer execScript string reduces them to
		// two, and the inner pasteHTML string reduces them to one.
		htmlFragment = StringUtil.replaceAllChar(htmlFragment, '\'', "\\\\'");
		htmlFragment = StringUtil.replaceAllChar(htmlFragment, '"', "\\\"");

		WebBrowser browser = getManager().getDesigner().getBrowser();

		String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('"
				+ htmlFragment + "');";

		// The double-quoted execScript string wraps the single-quoted pasteHTML call, which is why
		// both quote kinds were escaped above.
		browser.execute(" window.execScript(\"" + strHtml + "\")");

		// Source is regenerated from the design only when the base class reports that
		// design-to-source sync is needed.
		if (isNeedDesignToSource()) {
			getManager().getSynchronizer().designToSource();
		}

		// Focus is set back to text after every design insertion.
		browser.setFocusOnControl(false);
		browser.setFocusType("Text");
	}

}
