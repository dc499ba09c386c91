/*
 * Inserts a frame tag whose only attribute is the target page. It goes into the source editor as
 * text or into the design browser as pasted HTML. addPages creates the page and gives it the
 * manager, and performFinish chooses the path with isSourceEditor, returning false on failure. The
 * page attribute is written only when non-empty. The design path escapes the fragment before
 * running it as script.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.ImscriptUtil;

import org.eclipse.ui.IEditorInput;

public class CreateimScriptFrameWizard extends AbstractCreateElementWizard
{

	CreateimScriptFrameWizardPage page;
	private IEditorInput input;

	public CreateimScriptFrameWizard(AbstractVisualWebEditorManager manager,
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
		page = new CreateimScriptFrameWizardPage(input, 0);
		// The page builds its databind field with getManager(), so the manager must be set before
		// the control is created.
		page.setManager(this.getManager());
		addPage(page);
	}

	public boolean performFinish()
	{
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
		appString.append("<IMART type=\"frame\"");
		if ((page.getPage() != null) && (!page.getPage().equals("")))
		{
			// The page field's own databind flag decides how the value is written.
			appString.append(this.getVariableIndetifyForSource("page", page.page.isDatabindVar(), page.getPage()));
		}
		appString.append("></IMART>");
		this.getManager().getSynchronizer().modifyTextInSourceEditor(appString.toString());
	}

	/*
	 * デザインエディタに文字を挿入します。
	 */
	private void addIcon2Design()
	{
		StringBuffer appString = new StringBuffer();
		appString.append("<" + ImscriptUtil.getImScriptPrifix() + ":frame type=\"frame\"");

		if ((page.getPage() != null) && (!page.getPage().equals("")))
		{
			appString.append(" page=\"" + this.getVariableIndetify(page.page.isDatabindVar())
					+ page.getPage() + "\"");
		}

		// Unlike the source path, which writes an opening and a closing tag, the design tag is
		// self-closing.
		appString.append("/>");

		// Backslashes become four, double quotes \" and single quotes \\', so that after the
		// execScript literal and then the pasteHTML literal are each parsed, the original
		// characters reach the HTML.
		String htmlFragment = StringUtil.replaceAllChar(
				StringUtil.replaceAllChar(appString.toString(), '\\', "\\\\\\\\"), '\"', "\\\"");
		htmlFragment = StringUtil.replaceAllChar(htmlFragment, '\'', "\\\\'");
		WebBrowser browser = this.getManager().getDesigner().getBrowser();
		String strHtml = "var ss=document.selection.createRange(); "
				+ "ss.pasteHTML('" + htmlFragment + "');";
		browser.execute(" window.execScript(\"" + strHtml + "\")");
		// The source editor is resynced from the designer only when isNeedDesignToSource reports
		// it is needed.
		if (this.isNeedDesignToSource())
		{
			this.getManager().getSynchronizer().designToSource();
		}
		browser.setFocusOnControl(false);
		browser.setFocusType("Text");
	}

}
