/*
 * Builds a loginUser element from the values on CreateimScriptLoginUserWizardPage and inserts it
 * into whichever editor is active. performFinish sends the source editor to addIcon2Source and the
 * design view to addIcon2Design. The source path writes an IMART element through the synchronizer.
 * The design path writes a prefixed tag, escapes it for script, and pastes it at the browser
 * selection. The page is created in addPages and must exist before performFinish runs, because
 * both insert methods read its fields and its databind flags directly.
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
 * <p>Title:loginUser </p>
 */
public class CreateimScriptLoginUserWizard extends AbstractCreateElementWizard {

	/**
	 * Assigned in addPages; both insert methods read text and isDatabindVar from its fields.
	 */
	CreateimScriptLoginUserWizardPage page;

	private IEditorInput input;

	public CreateimScriptLoginUserWizard(AbstractVisualWebEditorManager manager , IEditorInput input) {
		super(manager);
		this.input = input;
		setWindowTitle(ImScriptInternational.common_wizard_Title);
	}

	/**
	 * Left empty because the insertion happens in performFinish.
	 */
	protected void finishPage() {
	}

	public void addPages() {
		super.addPages();
		page = new CreateimScriptLoginUserWizardPage(input, 0);
		page.setManager(getManager());
		addPage(page);
	}

	/**
	 * Returns true only if the insertion throws nothing; any exception is printed and false is
	 * returned, which in JFace keeps the wizard open.
	 */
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
		// Each attribute is appended only when its text is non-empty, so an unset field leaves no
		// attribute in the IMART element.
		StringBuffer appString = new StringBuffer();
		appString.append("<IMART type=\"loginUser\"");

		if (!page.getStyle().equals("")) {
			appString.append(getVariableIndetifyForSource("style", page.style
			        .isDatabindVar(), page.getStyle()));
		}
		if (page.getdate() != null && !page.getdate().equals("")) {
			appString.append(getVariableIndetifyForSource("date", page.date
			        .isDatabindVar(), page.getdate()));
		}
		if (page.getlocal() != null && !page.getlocal().equals("")) {
			appString.append(getVariableIndetifyForSource("locale", page.local
			        .isDatabindVar(), page.getlocal()));
		}
		if (page.getseparator() != null && !page.getseparator().equals("")) {
			appString.append(getVariableIndetifyForSource("separator", page.separator
			        .isDatabindVar(), page.getseparator()));
		}
		if (page.getcache() != null && !page.getcache().equals("")) {
			appString.append(getVariableIndetifyForSource("cache", page.cache
			        .isDatabindVar(), page.getcache()));
		}

		// The source form is always an explicit open/close pair with nothing between the tags.
		appString.append("></IMART>");
		getManager().getSynchronizer().modifyTextInSourceEditor(appString.toString());
	}

	/**
	 * 添加到设计页面
	 *
	 */
	@SuppressWarnings("nls")
    private void addIcon2Design() {
		StringBuffer appString = new StringBuffer();

		// Unlike the source form, the tag name carries the prefix from ImscriptUtil and the
		// element is self-closing.
		appString.append("<"
		        + ImscriptUtil.getImScriptPrifix()
		        + ":loginUser type=\"loginUser\"");

		// The style value is written under the attribute name styleType here, while the source
		// form uses style.
		if (!page.getStyle().equals("")) {
			appString.append(" styleType=\""
			        + getVariableIndetify(page.style.isDatabindVar())
			        + escapeAttributeValue(page.getStyle()) + "\"");
		}
		if (page.getdate() != null && !page.getdate().equals("")) {
			appString.append(" date=\""
			        + getVariableIndetify(page.date.isDatabindVar())
			        + escapeAttributeValue(page.getdate()) + "\"");
		}
		if (page.getlocal() != null && !page.getlocal().equals("")) {
			appString.append(" locale=\""
			        + getVariableIndetify(page.local.isDatabindVar())
			        + escapeAttributeValue(page.getlocal()) + "\"");
		}
		if (page.getseparator() != null && !page.getseparator().equals("")) {
			appString.append(" separator=\""
			        + getVariableIndetify(page.separator.isDatabindVar())
			        + escapeAttributeValue(page.getseparator()) + "\"");
		}
		if (page.getcache() != null && !page.getcache().equals("")) {
			appString.append(" cache=\""
			        + getVariableIndetify(page.cache.isDatabindVar())
			        + escapeAttributeValue(page.getcache()) + "\"");
		}

		appString.append("/>");

		// 只把双引号转成 \" ，为了能够执行js脚本而已
		String htmlFragment = StringUtil.replaceAllChar(appString.toString(),
		        '"', "\\\"");

		WebBrowser browser = getManager().getDesigner().getBrowser();

		// The fragment goes inside the single-quoted pasteHTML argument, which sits inside the
		// double-quoted execScript string. escapeAttributeValue has already turned backslashes and
		// both quote kinds in values into references, so only the delimiting double quotes need
		// \". For example, date a"b ends up as date=\"a&quot;b\".
		String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('"
		        + htmlFragment + "');";
		browser.execute(" window.execScript(\"" + strHtml + "\")");
		// Copies the pasted markup back to the source only when the base class asks for it.
		if (isNeedDesignToSource()) {
			// 执行同步
			getManager().getSynchronizer().designToSource();
		}

		// Resets the browser focus state after pasting; the loop wizard reads isFocusOnControl to
		// decide whether to insert at all.
		browser.setFocusOnControl(false);
		browser.setFocusType("Text");
	}

	/**
	 * Writes backslash, double quote and single quote in a value as character references, so
	 * the value stays inside its attribute and inside the script strings.
	 */
	private static String escapeAttributeValue(String value) {
		// The references contain no backslash or quote, so no step undoes an earlier one; for
		// example a"b'c\ becomes a&quot;b&#39;c&#92;.
		String result = StringUtil.replaceAllChar(value, '\\', "&#92;");
		result = StringUtil.replaceAllChar(result, '"', "&quot;");
		return StringUtil.replaceAllChar(result, '\'', "&#39;");
	}

}
