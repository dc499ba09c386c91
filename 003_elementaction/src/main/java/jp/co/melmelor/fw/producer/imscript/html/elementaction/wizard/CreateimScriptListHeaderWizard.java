/*
 * Inserts an imListHeader element with one headerData attribute read from
 * CreateimScriptListHeaderWizardPage. finishPage chooses between two paths. One writes an empty
 * IMART element into the source editor through the synchronizer. The other pastes a self-closing
 * prefixed element into the designer's browser by script and then syncs design to source. The
 * attribute is added only when the local isAppend finds non-empty text, by append on the designer
 * path and appendForSource on the source path.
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

/**
 * imListHeader タグを挿入するウィザード。
 */
public class CreateimScriptListHeaderWizard extends AbstractCreateElementWizard {
	/** デフォルトPage */
	CreateimScriptListHeaderWizardPage page;
	/** 自動変換設定 */
	private boolean needDesignToSource = true;

	/**
	 * Passed on to the page in addPages.
	 */
	private IEditorInput input;

	public CreateimScriptListHeaderWizard(AbstractVisualWebEditorManager manager,
			IEditorInput input) {
		super(manager);
		this.input = input;
		setWindowTitle(ImScriptInternational.common_wizard_Title);
	}

	@Override
	protected void finishPage() {
		if (!isSourceEditor()) {
			this.addIcon2Design();
		}else {
			this.addIcon2Source();
		}

	}

	@Override
	public void addPages() {
		super.addPages();
		this.page = new CreateimScriptListHeaderWizardPage(this.input,SWT.NONE);
		this.page.setManager(this.getManager());
		addPage(this.page);
	}

	/**
	 * Sourceエディタの場合の追加メソッド
	 */
	private void addIcon2Source() {
		StringBuffer appString = new StringBuffer();
		appString.append("<IMART type=\"imListHeader\"");
		this.appendForSource(appString);
		appString.append("></IMART>");
		this.getManager().getSynchronizer().modifyTextInSourceEditor(appString.toString());
	}

	/**
	 * ヘッダデータを取得する。
	 * @return ヘッダデータ
	 */
	private String getHeaderData(){
		return page.getHeaderData();
	}

	/**
	 * Designerの場合の追加メソッド
	 */
	private void addIcon2Design(){

		StringBuffer appString = new StringBuffer();
		appString.append("<"+ImscriptUtil.getImScriptPrifix()+":imListHeader type=\"imListHeader\"");
		this.append(appString);
		appString.append("/>");

		//スクリプトに埋め込むため「"」をエスケープする
		String htmlFragment = StringUtil.replaceAllChar(StringUtil.replaceAllChar(appString.toString(), '\\', "\\\\\\\\"), '"', "\\\"");
		// Backslashes are replaced inside the inner call before any quote is escaped, so the
		// backslashes added for quotes are left as they are. Example: a header value a'b becomes
		// a\\'b in the script text. The execScript literal reads that as a\'b, and pasteHTML's
		// single-quoted literal reads it as a'b.
		htmlFragment = StringUtil.replaceAllChar(htmlFragment, '\'', "\\\\'");

		//Browser の取得
		WebBrowser browser = this.getManager().getDesigner().getBrowser();

		//Browserに貼り付けるための独自文字列作成
		String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('" + htmlFragment + "');";
		//Browser に貼り付け
		browser.execute(" window.execScript(\"" + strHtml + "\")");

		//SourceEditorに反映
		if (this.isNeedDesignToSource()){
			// needDesignToSource is true and unchanged in this class, so the source editor is
			// updated after each designer insert.
			this.getManager().getSynchronizer().designToSource();
		}
		//クリックを解除。
		browser.setFocusOnControl(false);
		browser.setFocusType("Text");
	}
	/**
	 * DesignerEditorで必要な文字列を追加する。
	 * @param appString 文字列
	 */
	private void append(StringBuffer appString) {

		String headerData = getHeaderData();

		if(this.isAppend(headerData)){
			// The value is wrapped in double quotes and preceded by whatever getVariableIndetify
			// returns for the field's databind flag.
			appString.append(" headerData=\""+this.getVariableIndetify(page.headerData.isDatabindVar())+headerData+"\"");
		}

	}

	/**
	 * sourceEditorで必要な文字列を追加する。
	 * @param appString 文字列
	 */
	private void appendForSource(StringBuffer appString) {

		String headerData = getHeaderData();

		if(this.isAppend(headerData)){
			// getVariableIndetifyForSource receives the attribute name, the databind flag and the
			// value, and its result is appended as is.
			appString.append(this.getVariableIndetifyForSource("headerData",this.page.headerData.isDatabindVar(),headerData));
		}
	}

	/**
	 * 自動的にDesignerからSourceへの同期を行うかのboolean値。
	 */
	@Override
	public boolean isNeedDesignToSource() {
		return this.needDesignToSource;
	}

	private boolean isAppend(String string){
		// True for any non-null string other than the empty one, so text made only of spaces still
		// counts as present.
		return (string != null && !string.equals(""));
	}
}
