/*
 * Builds a loop block element with count, action and index attributes and inserts it from
 * finishPage. In the source editor it writes an IMART pair containing an empty paragraph. In the
 * design view it selects the outermost element and builds the prefixed tag. It gives up if a
 * control already has focus; otherwise it escapes the markup twice for nested script strings and
 * pastes it. It then syncs design to source. Values come from CreateimScriptLoopWizardPage, which
 * must have been added by addPages first.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.IMScriptStringUtil;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.ImscriptUtil;

import org.eclipse.ui.IEditorInput;

/**
 * <p>Title:loop </p>
 */
public class CreateimScriptLoopWizard extends AbstractCreateElementWizard {

	CreateimScriptLoopWizardPage page;

	/**
	 * Returned by the isNeedDesignToSource override; nothing here reassigns it, so every design
	 * insertion is synced to source.
	 */
	private boolean needDesignToSource = true;

	private IEditorInput input;

	public CreateimScriptLoopWizard(AbstractVisualWebEditorManager manager , IEditorInput input) {
		super(manager);
		this.input = input;
		setWindowTitle(ImScriptInternational.common_wizard_Title);
	}

	@Override
	protected void finishPage() {
		WebBrowser browser = null;

		// The source editor gets an IMART element with unescaped values; the design view gets the
		// prefixed tag pasted through script.
		if (super.isSourceEditor()) {
			StringBuffer appString = new StringBuffer();
			appString.append("<IMART type=\"loop\"");

			appendForSource(appString);
			appString.append(">");
			// 在源码中，为了方便操作，插入一个空行
			appString.append("<p>&nbsp;</p>");
			// 放一个尾标签
			appString.append("</IMART>");
			getManager().getSynchronizer().modifyTextInSourceEditor(appString.toString());
		} else {

			browser = getManager().getDesigner().getBrowser();
			// 把当前元素选择到最外层
			browser.createRange();

			// 如果已经有控件得到焦点，直接返回
			if (browser.isFocusOnControl()) {
				return;
			}

			StringBuffer appString = new StringBuffer();
			appString.append("<" + ImscriptUtil.getImScriptPrifix() +
			        ":loop type=\"loop\"");

			append(appString);

			appString.append(">");

			// 放一个空段落，让设计页面中有编辑位置
			appString.append("<p>&nbsp;</p>");

			appString.append("</" + ImscriptUtil.getImScriptPrifix() + ":loop");

			// 放一个尾标签
			appString.append(">");

			// 把双引号转成 \" ，为了能够执行js脚本而已
			String htmlFragment = appString.toString().replace("\\", "\\\\").replace("'", "\\'");
			// Backslashes are doubled twice and quotes become \', so each level of string parsing
			// removes one layer. For example, a count of a'b becomes a\'b, then a\\'b. The
			// double-quoted execScript string turns that back into a\'b, and the single-quoted
			// pasteHTML argument into a'b. A delimiting double quote becomes \" and survives only
			// the outer string.
			htmlFragment = StringUtil.replaceAllChar(htmlFragment.replace("\\", "\\\\"),
			        '"', "\\\"");

			String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('"
			        + htmlFragment + "');";
			browser.execute(" window.execScript(\"" + strHtml + "\")");

			if (isNeedDesignToSource()) {
				// The browser is marked dirty only for the duration of designToSource and cleared
				// once the new markup has been copied to the source.
				getManager().getDesigner().getBrowser().setDirty(true);
				// 执行同步
				getManager().getSynchronizer().designToSource();
				getManager().getDesigner().getBrowser().setDirty(false);
			}

			browser.setFocusOnControl(false);
			browser.setFocusType("Text");
		}

	}

	/**
	 * 拼装参数
	 */
	private void append(StringBuffer appString) {
		String count = getCount();
		String action = getAction();
		String index = getIndex();

		if (isAppend(count)) {
			appString.append(" count=\""
			        + getVariableIndetify(page.count.isDatabindVar()) + escapeAttr(count)
			        + "\"");
		}
		if (isAppend(action)) {
			appString.append(" action=\""
			        + getVariableIndetify(page.action.isDatabindVar()) + escapeAttr(action)
			        + "\"");
		}
		if (isAppend(index)) {
			appString.append(" index=\""
			        + getVariableIndetify(page.index.isDatabindVar()) + escapeAttr(index)
			        + "\"");
		}

	}

	/**
	 * Source-view counterpart of append; formatting is left to getVariableIndetifyForSource, and
	 * values are not passed through escapeAttr.
	 */
	private void appendForSource(StringBuffer appString) {
		String count = getCount();
		String action = getAction();
		String index = getIndex();

		if (IMScriptStringUtil.isAppend(count)) {
			appString.append(getVariableIndetifyForSource("count", page.count
			        .isDatabindVar(), count));
		}
		if (IMScriptStringUtil.isAppend(action)) {
			appString.append(getVariableIndetifyForSource("action", page.action
			        .isDatabindVar(), action));
		}
		if (IMScriptStringUtil.isAppend(index)) {
			appString.append(getVariableIndetifyForSource("index", page.index
			        .isDatabindVar(), index));
		}
	}

	@Override
	public void addPages() {
		super.addPages();
		page = new CreateimScriptLoopWizardPage(input, 0);
		page.setManager(getManager());
		addPage(page);
	}

	@Override
	public boolean isNeedDesignToSource() {
		return needDesignToSource;
	}

	/**
	 * False for null or the empty string, so an unset field adds no attribute.
	 */
	private boolean isAppend(String string) {
		return (string != null && !string.equals(""));
	}

	/**
	 * Replaces & before " so the new &quot; is not escaped again; a"&b becomes a&quot;&amp;b.
	 * Single quotes are left for the script escaping in finishPage.
	 */
	private String escapeAttr(String value) {
		return value.replace("&", "&amp;").replace("\"", "&quot;");
	}

	private String getIndex() {
		return page.getIndex();
	}

	private String getAction() {
		return page.getAction();
	}

	private String getCount() {
		return page.getCount();
	}

}
