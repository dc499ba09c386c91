/*
 * Inserts a condition element, whose body is an empty paragraph, at the cursor of the active
 * editor, using the validity text and negative flag from its page. The insertion is done in
 * finishPage rather than in an override of performFinish. In source mode an IMART opening and
 * closing tag pair goes into the source text. In design mode a prefixed condition element is
 * pasted into the browser selection and, when required, copied back to the source.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.ImscriptUtil;

import org.eclipse.ui.IEditorInput;

public class CreateimScriptConditionWizard extends AbstractCreateElementWizard {
    CreateimScriptConditionWizardPage page;
    private IEditorInput              input;

    /**
     * コンストラクタです。
     * 
     * @param manager {@link AbstractVisualWebEditorManager}
     */
    public CreateimScriptConditionWizard(AbstractVisualWebEditorManager manager, IEditorInput input) {
        super(manager);
        this.input = input;
        setWindowTitle(ImScriptInternational.common_wizard_Title);
    }

    protected void finishPage() {
        // The base class decides whether the source editor is active; the else branch covers the
        // design view.
        if (super.isSourceEditor()) {
            // ソースを挿入します。
            StringBuffer appString = new StringBuffer();
            appString.append("<IMART type=\"condition\"");
            if (!page.getvalidity().equals("") && !page.getvalidity().equals("")) {
                appString.append(this.getVariableIndetifyForSource("validity", page.validity.isDatabindVar(), page.getvalidity()));
            }
            // negative is written as a bare attribute with no value. The spaces around it keep it
            // apart from the preceding attribute and the closing bracket.
            if (page.getnegative()) {
                appString.append("  negative ");
            }
            appString.append(">");
            // The empty paragraph gives the block a body between its tags where content can later
            // be placed.
            appString.append("<p>&nbsp;</p>");
            appString.append("</IMART>");
            getManager().getSynchronizer().modifyTextInSourceEditor(appString.toString());
        } else {
            // プレビューにソースを挿入します。
            WebBrowser browser = getManager().getDesigner().getBrowser();
            browser.createRange();
            // The browser range is prepared first. If the browser then reports focus on a control,
            // the method returns without building or pasting anything.
            if (browser.isFocusOnControl()) return;
            StringBuffer appString = new StringBuffer();
            appString.append("<" + ImscriptUtil.getImScriptPrifix() + ":condition type=\"condition\"");
            if (!page.getvalidity().equals("") && !page.getvalidity().equals("")) {
                appString.append(" validity=\"" + this.getVariableIndetify(page.validity.isDatabindVar()) + page.getvalidity() + "\"");
            }
            if (page.getnegative()) {
                appString.append("  negative ");
            }
            appString.append(">");
            appString.append("<p>&nbsp;</p>");
            // Unlike the self-closing calendar and date tags, the design form closes with an
            // explicit end tag because the element holds the paragraph.
            appString.append("</" + ImscriptUtil.getImScriptPrifix() + ":condition" );
            appString.append(">");
            // Backslashes, single quotes and double quotes are escaped so the fragment survives
            // inside the single-quoted pasteHTML argument within the double-quoted execScript argument.
            String htmlFragment = StringUtil.replaceAllChar(appString.toString(), '\\', "\\\\\\\\");
            htmlFragment = StringUtil.replaceAllChar(htmlFragment, '\'', "\\\\'");
            htmlFragment = StringUtil.replaceAllChar(htmlFragment, '"', "\\\"");
            // browserにソースを挿入する
            String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('" + htmlFragment + "');";
            browser.execute(" window.execScript(\"" + strHtml + "\")");
            // ソースモードを同期する
            if (isNeedDesignToSource()) {
                // The browser is marked dirty only while designToSource runs, and the flag is
                // cleared again right after it.
                getManager().getDesigner().getBrowser().setDirty(true);
                getManager().getSynchronizer().designToSource();
                getManager().getDesigner().getBrowser().setDirty(false);
            }
            browser.setFocusOnControl(false);
            browser.setFocusType("Text");
        }
    }

    @Override
    public void addPages() {
        // ページの作成
        super.addPages();
        page = new CreateimScriptConditionWizardPage(input, 0);
        page.setManager(getManager());
        addPage(page);
    }
}
