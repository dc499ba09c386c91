/*
 * Runs the wizard that inserts an imTitleBar element, using one page that collects a title and an
 * icon. When the wizard finishes, it writes markup at the caret in the source editor. In the
 * designer, it instead pastes markup into the browser's current selection through script, then
 * synchronises design to source when required. Any exception during insertion is printed and
 * performFinish returns false, so the wizard does not report success.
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

public class CreateimScriptTitleBarWizard extends AbstractCreateElementWizard {

    /**
     * Created in addPages and read by both insertion methods; it is null until the wizard
     * framework has called addPages.
     */
    CreateimScriptTitleBarWizardPage page;
    private IEditorInput input;

    /**
     * コンストラクタ
     * 
     * @param manager
     * @param input
     */
    public CreateimScriptTitleBarWizard(
        AbstractVisualWebEditorManager manager, IEditorInput input) {
        super(manager);
        
        this.input = input;
        
        setWindowTitle(ImScriptInternational.common_wizard_Title);
    }
    
    @Override
    protected void finishPage() {
        /*
         * このウィザードでは、使用しないため中身は空にする。
         */
    }

    @Override
    public void addPages() {
        super.addPages();
        // The manager is set before addPage because the page's createControl calls getManager when
        // building its fields.
        page = new CreateimScriptTitleBarWizardPage(input, SWT.NONE);
        page.setManager(getManager());
        addPage(page);
    }

    public boolean performFinish() {

        try {
            if (!isSourceEditor()) {
                addIcon2Design();
            }
            else {
                addIcon2Source();
            }
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

	/**
	 * テンプレートをソースエディタのキャレット位置に挿入する.
	 */
	private void addIcon2Source() {
        // Source mode writes a generic IMART tag with a type attribute, whereas design mode writes
        // a tag named with the prefix from ImscriptUtil.
        StringBuffer appString = new StringBuffer();
        appString.append("<IMART type=\"imTitleBar\"");
        // The title attribute is omitted when the field is empty; getVariableIndetifyForSource
        // builds the attribute text from the name, the data-bind flag and the value.
        if (!page.getTitleDesc().equals("")) {
        	appString.append(getVariableIndetifyForSource("title", page.title.isDatabindVar(),page.getTitleDesc()));
        }
        // Source mode takes the icon from getIcon, while design mode uses getImgPath; both come
        // from the page's image field adapter.
        if (!(page.getIcon()==null || page.getIcon().equals(""))) {
        	appString.append(getVariableIndetifyForSource("icon", page.icon.isDatabindVar(),page.getIcon()));
        }
        appString.append("></IMART>");
        
        // ソースエディタにテキストを挿入
        getManager().getSynchronizer().modifyTextInSourceEditor(appString.toString());
    }
	
	// ウィザードの状態がデザイナだった場合はタイトルバーをデザイナ上に追加する
	private void addIcon2Design() {
        StringBuffer appString = new StringBuffer();
        appString.append("<"+ImscriptUtil.getImScriptPrifix()+":imTitleBar type=\"imTitleBar\"");
        if (!page.getTitleDesc().equals("")) {
        	appString.append(" title=\"" +getVariableIndetify(page.title.isDatabindVar())+ page.getTitleDesc() + "\"");
        }
        if (!(page.getImgPath()==null || page.getImgPath().equals(""))) {
        	appString.append(" icon=\""  +getVariableIndetify(page.icon.isDatabindVar())+ page.getImgPath() + "\"");
        }
        appString.append("/>");

        // The fragment is embedded in a single-quoted script string inside a double-quoted
        // execScript string, so quotes are escaped for two decoding levels. For example, title="A"
        // becomes title=\"A\", and after the outer decoding it is title="A" again. A single quote
        // becomes \\', then \' after the outer level, then ' after the inner level.
        String htmlFragment = StringUtil.replaceAllChar(
            appString.toString(), '"', "\\\"");
        htmlFragment = StringUtil.replaceAllChar(htmlFragment, '\'', "\\\\'");

        WebBrowser browser = getManager().getDesigner().getBrowser();				                
		String strHtml = "var ss=document.selection.createRange(); " +
				"ss.pasteHTML('" + htmlFragment + "');";
		// document.selection.createRange and pasteHTML replace the browser's current selection, so
		// the element lands where the user last placed the cursor in the designer.
		browser.execute(" window.execScript(\"" + strHtml + "\")");

        // 挿入した文字列にキャレットを移動させるため、ソース同期する
        if (isNeedDesignToSource()) {
            // Only done when isNeedDesignToSource says so; the synchronisation moves the source
            // caret to the newly inserted markup.
            getManager().getSynchronizer().designToSource();
        }
        
        /*
         * [デザイナ]ボタン押下時等に先頭要素にカーソルを合わせるために、
         * テキストフォーカスをあてるようにしておく。
         */
        browser.setFocusOnControl(false);
        browser.setFocusType("Text");
	}

}
