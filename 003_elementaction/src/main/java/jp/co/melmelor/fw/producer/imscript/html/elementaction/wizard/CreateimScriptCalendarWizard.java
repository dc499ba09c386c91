/*
 * Builds an IMART calendar element from the values on its single wizard page and inserts it at the
 * cursor of whichever editor is active. addPages creates the page and hands it the editor manager.
 * performFinish then branches on isSourceEditor: it either writes an IMART tag into the source
 * text or pastes a prefixed calendar tag into the design view's browser. Both paths read each
 * field's text and data-bind flag, so the page's controls must already exist when Finish runs.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.ImscriptUtil;

import org.eclipse.ui.IEditorInput;

public class CreateimScriptCalendarWizard extends AbstractCreateElementWizard {
    /**
     * Created in addPages and read by both insertion methods, which also reach into its fields
     * directly to learn whether each value is a data-bind variable.
     */
    CreateimScriptCalendarWizardPage page;
    private IEditorInput             input;

    /**
     * コンストラクタです。
     * 
     * @param manager {@link AbstractVisualWebEditorManager}
     */
    public CreateimScriptCalendarWizard(AbstractVisualWebEditorManager manager, IEditorInput input) {
        super(manager);
        this.input = input;
        setWindowTitle(ImScriptInternational.common_wizard_Title);
    }

    /**
     * Left empty because this wizard does its insertion in performFinish.
     */
    protected void finishPage() {
    }

    @Override
    public void addPages() {
        // ページの作成
        super.addPages();
        // The page receives the manager right after creation because its createControl builds
        // every field with getManager().
        page = new CreateimScriptCalendarWizardPage(input, 0);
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
        // Any exception from either path is printed and turns into false, which under the JFace
        // wizard contract keeps the dialog open.
        try {
            if (!isSourceEditor()) {
                addIcon2Design();
            } else {
                addIcon2Source();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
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
        // Each attribute is appended only when its text is non-empty, so an untouched group or
        // format field leaves no attribute. The closing "></IMART>" gives an element with empty
        // content.
        appString.append("<IMART type=\"calendar\"");
        // 年
        if (!page.getYear().equals("")) {
            // The attribute text comes from the base class, built from the attribute name, the
            // field's data-bind flag and the value.
            appString.append(this.getVariableIndetifyForSource("year", page.yearField.isDatabindVar(), page.getYear()));
        }
        // 月
        if (page.getMonth() != null && !page.getMonth().equals("")) {
            appString.append(this.getVariableIndetifyForSource("month", page.monthField.isDatabindVar(), page.getMonth()));
        }
        // グループ
        if (page.getGroup() != null && !page.getGroup().equals("")) {
            appString.append(this.getVariableIndetifyForSource("group", page.groupField.isDatabindVar(), page.getGroup()));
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
        // In the design view the element carries the ImScript prefix and is self-closing. Each
        // value sits inside double quotes, behind whatever marker getVariableIndetify returns for
        // its data-bind flag.
        appString.append("<" + ImscriptUtil.getImScriptPrifix() + ":calendar type=\"calendar\"");
        if (page.getYear() != null && !page.getYear().equals("")) {
            appString.append(" year=\"" + this.getVariableIndetify(page.yearField.isDatabindVar()) + page.getYear() + "\"");
        }
        if (!page.getMonth().equals("")) {
            appString.append(" month=\"" + this.getVariableIndetify(page.monthField.isDatabindVar()) + page.getMonth() + "\"");
        }
        if (page.getGroup() != null && !page.getGroup().equals("")) {
            appString.append(" group=\"" + this.getVariableIndetify(page.groupField.isDatabindVar()) + page.getGroup() + "\"");
        }
        if (page.getFormatType() != null && !page.getFormatType().equals("")) {
            appString.append(" format=\"" + this.getVariableIndetify(page.formateType.isDatabindVar()) + page.getFormatType() + "\"");
        }
        appString.append("/>");
        // Double quotes become \" because the fragment ends up inside the double-quoted execScript
        // argument; type="calendar" turns into type=\"calendar\".
        // Backslashes and apostrophes are escaped for both script literals before the quotes.
        String htmlFragment = StringUtil.replaceAllChar(appString.toString(), '\\', "\\\\\\\\");
        htmlFragment = StringUtil.replaceAllChar(htmlFragment, '\'', "\\\\'");
        htmlFragment = StringUtil.replaceAllChar(htmlFragment, '"', "\\\"");
        // 挿入する
        WebBrowser browser = getManager().getDesigner().getBrowser();
        String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('" + htmlFragment + "');";
        browser.execute(" window.execScript(\"" + strHtml + "\")");
        // ソースモードを同期する
        if (isNeedDesignToSource()) {
            getManager().getSynchronizer().designToSource();
        }
        browser.setFocusOnControl(false);
        browser.setFocusType("Text");
    }
}
