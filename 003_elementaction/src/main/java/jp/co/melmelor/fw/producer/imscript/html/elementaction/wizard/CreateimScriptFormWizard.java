/*
 * Inserts a form tag, either as text in the source editor or as HTML pasted into the design
 * browser. addPages builds the one wizard page and hands it the editor manager. performFinish then
 * reads the page's getters and picks the output path by isSourceEditor. Both paths add an
 * attribute only when its value is non-null and non-empty, so an empty field leaves no attribute
 * at all. The design path also escapes the fragment for script execution and may sync the design
 * back to source.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.ImscriptUtil;

import org.eclipse.ui.IEditorInput;

public class CreateimScriptFormWizard extends AbstractCreateElementWizard
{

	/**
	 * Created in addPages and null until then, so both insert methods rely on addPages having run
	 * first.
	 */
	CreateimScriptFormWizardPage page;
	private IEditorInput input;

	public CreateimScriptFormWizard(AbstractVisualWebEditorManager manager,
			IEditorInput input)
	{
		super(manager);
		this.input = input;
		this.setWindowTitle(ImScriptInternational.common_wizard_Title);
	}
	@Override
	protected void finishPage()
	{
	}

	@Override
	public void addPages()
	{
		super.addPages();
		// ここに追加のページを登録する。
		page = new CreateimScriptFormWizardPage(input, 0);
		// createControl passes getManager() into every field adapter, so the manager must be set
		// before the page's control is built.
		page.setManager(this.getManager());
		addPage(page);
	}

	public boolean performFinish()
	{
		// Any exception is printed and turned into false, which keeps the wizard open; true lets
		// it close.
		try
		{
			if (!this.isSourceEditor())
			{
				this.addIcon2Design();
			}
			else
			{
				this.addIcon2Source();
			}
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}

	}

	/*
	 * ソースエディタに文字を入れます。
	 */
	private void addIcon2Source()
	{
		StringBuffer appString = new StringBuffer();
		appString.append("<IMART type=\"form\"");
		if ((page.getPage() != null) && (!page.getPage().equals("")))
		{
			appString.append(this.getVariableIndetifyForSource("page", page.page
					.isDatabindVar(), page.getPage()));
		}
		if ((page.getAction() != null) && (!page.getAction().equals("")))
		{
			appString.append(this.getVariableIndetifyForSource("action",
					page.action.isDatabindVar(), page.getAction()));
		}
		if ((page.getName() != null) && (!"".equals(page.getName())))
		{
			// Name and method are always written as plain values, so FALSE is passed rather than a
			// field's databind flag.
			appString.append(this.getVariableIndetifyForSource("name",
					(Boolean.FALSE), page.getName()));
		}
		if ((page.getMethod() != null) && (!"".equals(page.getMethod())))
		{
			appString.append(this.getVariableIndetifyForSource("method",
					(Boolean.FALSE), page.getMethod()));
		}
		appString.append("></IMART>");
		this.getManager().getSynchronizer().modifyTextInSourceEditor(
				appString.toString());
	}

	/*
	 * デザインエディタに文字を挿入します。
	 */
	private void addIcon2Design()
	{
		StringBuffer appString = new StringBuffer();
		appString.append("<" + ImscriptUtil.getImScriptPrifix() + ":form type=\"form\"");

		if ((page.getPage() != null) && (!page.getPage().equals("")))
		{
			// For page and action, the field's databind flag picks the prefix from
			// getVariableIndetify that sits in front of the value inside the quotes.
			appString.append(" page=\""
					+ this.getVariableIndetify(page.page.isDatabindVar())
					+ page.getPage() + "\"");
		}

		if ((page.getAction() != null) && (!page.getAction().equals("")))
		{
			appString.append(" action=\""
					+ this.getVariableIndetify(page.action.isDatabindVar())
					+ page.getAction() + "\"");
		}
		if ((page.getName() != null) && (!"".equals(page.getName())))
		{
			appString.append(this.getVariableIndetifyForSource("name",
					(Boolean.FALSE), page.getName()));
		}
		if ((page.getMethod() != null) && (!"".equals(page.getMethod())))
		{
			appString.append(this.getVariableIndetifyForSource("method",
					(Boolean.FALSE), page.getMethod()));
		}

		appString.append("></" + ImscriptUtil.getImScriptPrifix() + ":form>");

		// Each backslash becomes four, a single quote becomes \\' and a double quote becomes \",
		// so the text survives both the double-quoted execScript literal and the single-quoted
		// pasteHTML literal; for example a"b is written as a\"b and reaches the HTML as a"b.
		String htmlFragment = StringUtil.replaceAllChar(
				appString.toString(), '\\', "\\\\\\\\");
		htmlFragment = StringUtil.replaceAllChar(htmlFragment, '\'', "\\\\'");
		htmlFragment = StringUtil.replaceAllChar(htmlFragment, '\"', "\\\"");
		WebBrowser browser = this.getManager().getDesigner().getBrowser();
		// When the browser reports focus on a control, nothing is pasted, and the sync and focus
		// reset below are skipped too.
		if (browser.isFocusOnControl())
		{
			return;
		}
		String strHtml = "var ss=document.selection.createRange(); "
				+ "ss.pasteHTML('" + htmlFragment + "');";
		browser.execute(" window.execScript(\"" + strHtml	+ "\")");
		if (this.isNeedDesignToSource())
		{
			// The browser is flagged dirty only for the duration of designToSource and is cleared
			// again right after it.
			this.getManager().getDesigner().getBrowser().setDirty(true);
			this.getManager().getSynchronizer().designToSource();
			this.getManager().getDesigner().getBrowser().setDirty(false);
		}
		// Focus state is reset to text after each paste.
		browser.setFocusOnControl(false);
		browser.setFocusType("Text");
	}
}
