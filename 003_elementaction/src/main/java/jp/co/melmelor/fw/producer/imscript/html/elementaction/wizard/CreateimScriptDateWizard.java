/*
 * Creates a date element from the value and format entered on its page and inserts it into the
 * active editor. performFinish picks the source or design path with isSourceEditor. The source
 * path writes an IMART date tag into the source text. The design path pastes a self-closing
 * prefixed tag into the browser selection through execScript and may then sync the design back to
 * the source. Any exception on either path makes performFinish return false.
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
 * <H3>dateタグを作成するclass</H3>
 * タグの作成を作成
 */
public class CreateimScriptDateWizard extends AbstractCreateElementWizard {
    /**
     * Built in addPages. The insertion methods read its valueField and formateType directly to get
     * their data-bind flags.
     */
    CreateimScriptDateWizardPage page;
    private IEditorInput    input;

    /**
     * コンストラクタです。
     * 
     * @param manager {@link AbstractVisualWebEditorManager}
     */
    public CreateimScriptDateWizard(AbstractVisualWebEditorManager manager, IEditorInput input) {
        super(manager);
        this.input = input;
        setWindowTitle(ImScriptInternational.common_wizard_Title);
    }

    /**
     * Kept empty because insertion happens in performFinish.
     */
    protected void finishPage() {
    }

    @Override
    public void addPages() {
        // ページの作成
        super.addPages();
        page = new CreateimScriptDateWizardPage(input, 0);
        page.setManager(getManager());
        addPage(page);
    }

    /**
     * ファイナルです。
     * 
     * @return boolean
     */
    @Override
    public boolean performFinish() {
        try {
            if (!isSourceEditor()) {
                addIcon2Design();
            } else {
                addIcon2Source();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            // Returning false tells the JFace wizard that finishing failed, so the dialog stays
            // open.
            return false;
        }

        return true;
    }

    /**
     * ソース画面に挿入します。
     */
    private void addIcon2Source() {
        // ソースを挿入します。
        StringBuffer appString = new StringBuffer();
        appString.append("<IMART type=\"date\"");
        // 値
        if (!page.getValue().equals("")) {
            appString.append(this.getVariableIndetifyForSource("value", page.valueField.isDatabindVar(), page.getValue()));
        }
        // フォーマット
        if (page.getFormatType() != null && !page.getFormatType().equals("")) {
            appString.append(this.getVariableIndetifyForSource("format", page.formateType.isDatabindVar(), page.getFormatType()));
        }
        appString.append("></IMART>");
        getManager().getSynchronizer().modifyTextInSourceEditor(appString.toString());
    }

    /**
     * プレビューに挿入します。
     */
    private void addIcon2Design() {
        StringBuffer appString = new StringBuffer();
        // For example, with a value typed and the format left empty, only type and value appear
        // before the closing "/>".
        appString.append("<" + ImscriptUtil.getImScriptPrifix() + ":date type=\"date\"");
        if (!page.getValue().equals("")) {
            appString.append(" value=\"" + this.getVariableIndetify(page.valueField.isDatabindVar()) + page.getValue() + "\"");
        }
        if (page.getFormatType() != null && !page.getFormatType().equals("")) {
            appString.append(" format=\"" + this.getVariableIndetify(page.formateType.isDatabindVar()) + page.getFormatType() + "\"");
        }
        appString.append("/>");
        // Double quotes become \" because the fragment ends up inside the double-quoted execScript
        // argument; type="date" turns into type=\"date\".
        // Backslashes and apostrophes are escaped for both the execScript argument and the
        // single-quoted pasteHTML argument.
        String htmlFragment = StringUtil.replaceAllChar(appString.toString(), '\\', "\\\\\\\\");
        htmlFragment = StringUtil.replaceAllChar(htmlFragment, '\'', "\\\\'");
        htmlFragment = StringUtil.replaceAllChar(htmlFragment, '"', "\\\"");
        // 挿入する
        WebBrowser browser = getManager().getDesigner().getBrowser();
        String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('" + htmlFragment + "');";
        browser.execute(" window.execScript(\"" + strHtml + "\")");
        // ソースモードを同期する
        if (isNeedDesignToSource()) {
            // The design is synced to the source only when isNeedDesignToSource says it is needed.
            getManager().getSynchronizer().designToSource();
        }
        browser.setFocusOnControl(false);
        browser.setFocusType("Text");
    }

}
