/*
 * Inserts an imListControl element whose attributes come from five page fields: maxRecord,
 * currentPage, pageLine, sortDisplay and sortOrder. finishPage picks the path. In the source
 * editor, appendForSource fills an empty IMART element that goes to the synchronizer. In the
 * designer, append fills a self-closing prefixed element, which is escaped for two nested script
 * strings and pasted over the browser selection. The private getters only forward to the page,
 * whose fields exist once addPages has created it and its createControl has run. Both paths write
 * the attributes in the same fixed order and drop any whose text IMScriptStringUtil.isAppend
 * rejects.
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
 * imListControl タグを挿入するウィザード。
 */
public class CreateimScriptListControlWizard extends AbstractCreateElementWizard {
	/** デフォルトPage */
	CreateimScriptListControlWizardPage page;
	/** 自動変換設定 */
	private boolean needDesignToSource = true;

	/**
	 * Editor input passed on to the page in addPages.
	 */
	private IEditorInput input;

	public CreateimScriptListControlWizard(AbstractVisualWebEditorManager manager,
			IEditorInput input) {
		super(manager);
		this.input = input;
		setWindowTitle(ImScriptInternational.common_wizard_Title);
	}

	@Override
	protected void finishPage() {
		// Insertion is done in finishPage here; performFinish is inherited.
		if (!isSourceEditor()) {
			this.addIcon2Design();
		}else {
			this.addIcon2Source();
		}

	}

	@Override
	public void addPages() {
		super.addPages();
		this.page = new CreateimScriptListControlWizardPage(this.input,SWT.NONE);
		this.page.setManager(this.getManager());
		addPage(this.page);
	}

	/**
	 * Sourceエディタの場合の追加メソッド
	 */
	private void addIcon2Source() {
		StringBuffer appString = new StringBuffer();
		appString.append("<IMART type=\"imListControl\"");
		this.appendForSource(appString);
		// No selected text is placed in the element, so it is written with an empty body.
		appString.append("></IMART>");
		this.getManager().getSynchronizer().modifyTextInSourceEditor(appString.toString());
	}
	/**
	 * ソート順を取得する。
	 * @return ソート順
	 */
	private String getSortOrder(){
		return page.getSortOrder();
	}
	/**
	 * ソート対象を取得する。
	 * @return ソート対象
	 */
	private String getSortDisplay(){
		return page.getSortDisplay();
	}
	/**
	 * ページごとの行数を取得する。
	 * @return ページごとの行数
	 */
	private String getPageLine(){
		return page.getPageLine();
	}
	/**
	 * カレントページを取得する。
	 * @return カレントページ
	 */
	private String getCurrentPage(){
		return page.getCurrentPage();
	}
	/**
	 * リスト内全レコードの合計を取得する。
	 * @return リスト内全レコードの合計
	 */
	private String getMaxRecord(){
		return page.getMaxRecord();
	}
	/**
	 * Designerの場合の追加メソッド
	 */
	private void addIcon2Design(){

		StringBuffer appString = new StringBuffer();
		appString.append("<"+ImscriptUtil.getImScriptPrifix()+":imListControl type=\"imListControl\"");

		this.append(appString);

		// The designer form is self-closing, while the source form uses an open and a close IMART
		// tag.
		appString.append("/>");

		//スクリプトに埋め込むため「\」「'」「"」をエスケープする
		String htmlFragment = StringUtil.replaceAllChar(appString.toString(), '\\', "\\\\\\\\");
		// Backslashes are escaped first, then quotes. A backslash becomes four, a single quote
		// becomes two backslashes and the quote, and a double quote becomes backslash-quote. The
		// execScript double-quoted literal and the pasteHTML single-quoted literal are each read
		// once, which brings back the original characters. For example, \\' reads as \' and then
		// as '.
		htmlFragment = StringUtil.replaceAllChar(htmlFragment, '\'', "\\\\'");
		htmlFragment = StringUtil.replaceAllChar(htmlFragment, '"', "\\\"");

		//Browser の取得
		WebBrowser browser = this.getManager().getDesigner().getBrowser();

		//Browserに貼り付けるための独自文字列作成
		String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('" + htmlFragment + "');";
		//Browser に貼り付け
		browser.execute(" window.execScript(\"" + strHtml + "\")");

		//SourceEditorに反映
		if (this.isNeedDesignToSource()){
			// Skipped only if isNeedDesignToSource returns false. needDesignToSource starts as
			// true and nothing in this class changes it.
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

		String maxRecord = getMaxRecord();
		String currentPage = getCurrentPage();
		String pageLine = getPageLine();
		String sortDisplay = getSortDisplay();
		String sortOrder = getSortOrder();

		// Example: maxRecord 100 with the page defaults (currentPage 1, pageLine 10) gives
		// maxRecord, currentPage and pageLine attributes in that order. Each value is preceded by
		// getVariableIndetify's result for that field's databind flag. The sort attributes follow
		// only if their combos hold text that isAppend accepts.
		if(IMScriptStringUtil.isAppend(maxRecord)){
			appString.append(" maxRecord=\""+this.getVariableIndetify(page.maxRecord.isDatabindVar())+maxRecord+"\"");
		}

		if(IMScriptStringUtil.isAppend(currentPage)){
			appString.append(" currentPage=\""+this.getVariableIndetify(page.currentPage.isDatabindVar())+currentPage+"\"");
		}

		if(IMScriptStringUtil.isAppend(pageLine)){
			appString.append(" pageLine=\""+this.getVariableIndetify(page.pageLine.isDatabindVar())+pageLine+"\"");
		}

		if(IMScriptStringUtil.isAppend(sortDisplay)){
			appString.append(" sortDisplay=\""+this.getVariableIndetify(page.sortDisplay.isDatabindVar())+sortDisplay+"\"");
		}

		if(IMScriptStringUtil.isAppend(sortOrder)){
			appString.append(" sortOrder=\""+this.getVariableIndetify(page.sortOrder.isDatabindVar())+sortOrder+"\"");
		}
	}

	/**
	 * sourceEditorで必要な文字列を追加する。
	 * @param appString 文字列
	 */
	private void appendForSource(StringBuffer appString) {

		String maxRecord = getMaxRecord();
		String currentPage = getCurrentPage();
		String pageLine = getPageLine();
		String sortDisplay = getSortDisplay();
		String sortOrder = getSortOrder();

		if(IMScriptStringUtil.isAppend(maxRecord)){
			// The same five attributes in the same order as append, but
			// getVariableIndetifyForSource renders each name, databind flag and value as IMART
			// source markup.
			appString.append(this.getVariableIndetifyForSource("maxRecord",this.page.maxRecord.isDatabindVar(),maxRecord));
		}

		if(IMScriptStringUtil.isAppend(currentPage)){
			appString.append(this.getVariableIndetifyForSource("currentPage",this.page.currentPage.isDatabindVar(),currentPage));
		}

		if(IMScriptStringUtil.isAppend(pageLine)){
			appString.append(this.getVariableIndetifyForSource("pageLine",this.page.pageLine.isDatabindVar(),pageLine));
		}

		if(IMScriptStringUtil.isAppend(sortDisplay)){
			appString.append(this.getVariableIndetifyForSource("sortDisplay",this.page.sortDisplay.isDatabindVar(),sortDisplay));
		}

		if(IMScriptStringUtil.isAppend(sortOrder)){
			appString.append(this.getVariableIndetifyForSource("sortOrder",this.page.sortOrder.isDatabindVar(),sortOrder));
		}
	}

	/**
	 * 自動的にDesignerからSourceへの同期を行うかのboolean値。
	 */
	@Override
	public boolean isNeedDesignToSource() {
		// Returns this class's field instead of the inherited setting, so each designer insert is
		// synced to source.
		return this.needDesignToSource;
	}
}
