/*
 * Builds an imInputTd element from its page and inserts it into the active editor. performFinish
 * picks addIcon2Source for the source editor or addIcon2Design for the design view. Both paths
 * read style and name from the page and write each one only when it is non-empty. The design path
 * escapes the markup for two script-string levels, pastes it over the browser selection and
 * synchronises to source when needed.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.ImscriptUtil;

/**
 * <p>タイトル: imInputTd作成・編集ウィザード
 * <p>説明: imInputTd作成・編集ウィザード
 */
public class CreateimScriptimInputTdWizard extends AbstractCreateElementWizard {

	//------------------------------------------------------------------
	//	メンバ変数
	//------------------------------------------------------------------
	/** imInputTd入力ページ */
	CreateimScriptimInputTdWizardPage page;
	//------------------------------------------------------------------
	//	コンストラクタ
	//------------------------------------------------------------------
	/**
	 * コンストラクタ
	 */
	public CreateimScriptimInputTdWizard(AbstractVisualWebEditorManager manager) {
		super(manager);
		setWindowTitle(ImScriptInternational.common_wizard_Title);
	}


	//------------------------------------------------------------------
	//	共通処理
	//------------------------------------------------------------------
	/**
	 * 処理はperformFinishで行います。
	 */
	protected void finishPage() {
		// NOP
	}


	//------------------------------------------------------------------
	//	overrider
	//------------------------------------------------------------------
	/* (非 Javadoc)
	 * @see org.eclipse.jface.wizard.Wizard#addPages()
	 */
	public void addPages() {
		super.addPages();
		// Like the imIcon page, this page is given the manager; it takes no input.
		page =  new CreateimScriptimInputTdWizardPage();
		page.setManager(getManager());
		addPage(page);
	}


	/* (非 Javadoc)
	 * @see org.eclipse.jface.wizard.Wizard#performFinish()
	 */
	public boolean performFinish() {
		// Any exception during insertion is printed and turned into false, which refuses the
		// finish under the JFace wizard contract and keeps the dialog open; true accepts it.
		try {
			if (!isSourceEditor()) {
				//デザイン側に付加
				addIcon2Design();
			} else {
				addIcon2Source();
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * ダイアログで設定された情報を元にソース側に文字列を挿入します
	 */
	private void addIcon2Source() {

		StringBuffer appString = new StringBuffer();
		//attributeの設定

		appString.append("<IMART type=\"imInputTd\"");

			if(!page.getStyle().equals("")
					&&
						!page.getStyle().equals("")) {

				// The source tag writes this value as style, while the design tag below writes it
				// as styleType.
				appString.append(getVariableIndetifyForSource("style",page.style.isDatabindVar(),page.getStyle()));
			}

		// The name is checked for null before the empty test, and an empty name leaves the
		// attribute out.
		if (!(page.getName()==null) && !page.getName().equals("")) {
			appString.append(getVariableIndetifyForSource("name",page.name.isDatabindVar(),page.getName()));
		}
		 appString.append("></IMART>");


		getManager().getSynchronizer().modifyTextInSourceEditor(appString.toString());

	}

	/**
	 * ダイアログで設定された情報を元にデザイン側の選択位置にエレメントを挿入します
	 */
	private void addIcon2Design() {
		StringBuffer appString = new StringBuffer();

		//attributeの設定
		appString.append("<" + ImscriptUtil.getImScriptPrifix() + ":imInputTd type=\"imInputTd\"");

		if(!page.getStyle().equals("")
				&&
					!page.getStyle().equals("")) {
			appString.append(" styleType=\"" + getVariableIndetify(page.style.isDatabindVar())+page.getStyle() + "\"");
		}
		if (!(page.getName()==null) && !page.getName().equals("")) {
			appString.append(" name=\"" + getVariableIndetify(page.name.isDatabindVar())+page.getName() + "\"");
		}
		// The design element is self-closing, whereas the source side writes a separate closing
		// IMART tag.
		appString.append("/>");

		// Backslashes are quadrupled first, then double quotes get one backslash and single quotes
		// two, which escapes the markup for the single-quoted pasteHTML argument and the
		// double-quoted execScript argument. For example, ' is sent as \\', which the outer string
		// reads as \' and the inner string as '.
		String htmlFragment = StringUtil.replaceAllChar(StringUtil.replaceAllChar(appString.toString(), '\\', "\\\\\\\\"), '"', "\\\"");
		htmlFragment = StringUtil.replaceAllChar(htmlFragment, '\'', "\\\\'");
		WebBrowser browser = getManager().getDesigner().getBrowser();

		//エレメント挿入
		String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('" + htmlFragment + "');";
		browser.execute(" window.execScript(\"" + strHtml + "\")");
		if (isNeedDesignToSource()) {
			getManager().getSynchronizer().designToSource();
		}
		//フォーカス当て
		browser.setFocusOnControl(false);
		//フォーカス当て
		browser.setFocusType("Text");

	}

}
