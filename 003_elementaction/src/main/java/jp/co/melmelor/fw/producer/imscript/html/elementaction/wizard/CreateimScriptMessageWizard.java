/*
 * Builds a message element with optional id, locale and args attributes and inserts it into the
 * active editor when the wizard finishes. performFinish chooses addIcon2Source or addIcon2Design
 * from isSourceEditor. Any exception is printed and turned into a false result. The design path
 * puts the values into a prefixed self-closing tag, escapes the whole tag for nested script
 * strings, pastes it at the browser selection, and optionally syncs the design to source. Both
 * paths read the page created in addPages.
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
 * <p>Title:message </p>
 */
public class CreateimScriptMessageWizard extends AbstractCreateElementWizard {

    /**
     * Set in addPages; the insert methods read its id, locale and args fields and their databind
     * flags.
     */
    CreateimScriptMessageWizardPage page;

	private IEditorInput input;

	public CreateimScriptMessageWizard(AbstractVisualWebEditorManager manager , IEditorInput input) {
        super(manager);
		this.input = input;
		setWindowTitle(ImScriptInternational.common_wizard_Title);
    }

    /**
     * Empty because the insertion is done in performFinish.
     */
    @Override
	protected void finishPage() {
    }

    @Override
	public void addPages() {
        super.addPages();
        page = new CreateimScriptMessageWizardPage(input, 0);
        page.setManager(getManager());
        addPage(page);
    }

    /**
     * Returns false after printing the exception, which in JFace leaves the wizard open.
     */
    @Override
	public boolean performFinish() {
        try {
			if (!isSourceEditor()) {
				addIcon2Design();
			} else {
				addIcon2Source();
			}
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 添加到源码
     *
     */
    private void addIcon2Source() {
		StringBuffer appString = new StringBuffer();
		appString.append("<IMART type=\"message\"");

		// Each of the three attributes is written only when its text is non-null and non-empty.
		if (page.getId() != null && !page.getId().equals("")) {
			appString.append(getVariableIndetifyForSource("id", page.id
					.isDatabindVar(), page.getId()));
		}
		if (page.getLocal() != null && !page.getLocal().equals("")) {
			// The page field is locale and its getter is getLocal; the attribute written is
			// locale.
			appString.append(getVariableIndetifyForSource("locale", page.locale
					.isDatabindVar(), page.getLocal()));
		}
		if (page.getArgs() != null && !page.getArgs().equals("")) {
			appString.append(getVariableIndetifyForSource("args", page.args
					.isDatabindVar(), page.getArgs()));
		}

		// The source form is always an explicit open/close pair.
		appString.append("></IMART>");
		getManager().getSynchronizer().modifyTextInSourceEditor(
				appString.toString());
    }

    /**
     * 添加到设计
     *
     */
	@SuppressWarnings("nls")
    private void addIcon2Design() {
        StringBuffer appString = new StringBuffer();

        // Attributes go into a self-closing tag whose name carries the ImscriptUtil prefix.
        appString.append("<" + ImscriptUtil.getImScriptPrifix() +
                ":message type=\"message\"");

        if (page.getId() != null && !page.getId().equals("")) {
            appString.append(" id=\""
                    + getVariableIndetify(page.id.isDatabindVar())
                    + page.getId() + "\"");
        }
        if (page.getLocal() != null && !page.getLocal().equals("")) {
            appString.append(" locale=\""
                    + getVariableIndetify(page.locale.isDatabindVar())
                    + page.getLocal() + "\"");
        }
        if (page.getArgs() != null && !page.getArgs().equals("")) {
            appString.append(" args=\""
                    + getVariableIndetify(page.args.isDatabindVar())
                    + page.getArgs() + "\"");
        }

        appString.append("/>");

        // 转义反斜杠、单引号和双引号，为了能够执行js脚本而已
        String htmlFragment = StringUtil.replaceAllChar(StringUtil.replaceAllChar(
                StringUtil.replaceAllChar(appString.toString(), '\\', "\\\\\\\\"),
                '\'', "\\\\'"), '"', "\\\"");

        // Each backslash becomes four and each ' becomes \\'. For example, args it's turns into
        // it\\'s. The double-quoted execScript string reads that as it\'s, and the pasteHTML
        // string as it's; a single backslash goes four, then two, then one.
        WebBrowser browser = getManager().getDesigner().getBrowser();
        // The fragment is nested inside a single-quoted pasteHTML argument within the
        // double-quoted execScript string. Backslashes and ' are escaped for both strings, and
        // " for the outer string.
        String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('"
                + htmlFragment + "');";
        browser.execute(" window.execScript(\"" + strHtml + "\")");
        // Copies the pasted markup to the source only when the base class requests it.
        if (isNeedDesignToSource()) {
            getManager().getSynchronizer().designToSource();
        }

        // Resets the browser focus state after pasting, as the other wizards do.
        browser.setFocusOnControl(false);
        browser.setFocusType("Text");
    }
}
