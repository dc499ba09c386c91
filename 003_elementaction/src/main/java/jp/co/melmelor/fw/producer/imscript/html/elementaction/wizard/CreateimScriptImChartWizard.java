/*
 * Inserts a chart tag carrying a chart style and a data attribute, into the source editor as text
 * or into the design browser as pasted HTML. addPages creates the page and hands it the manager.
 * performFinish picks the path by isSourceEditor and returns false after printing any exception.
 * Each attribute is added only when its value is non-empty and non-null. The design path escapes
 * the fragment, pastes it at the current selection and may sync back to source.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.ImscriptUtil;

import org.eclipse.ui.IEditorInput;

public class CreateimScriptImChartWizard extends AbstractCreateElementWizard
{
	CreateimScriptImChartWizardPage page;

	public CreateimScriptImChartWizard(AbstractVisualWebEditorManager manager,
			IEditorInput input)
	{
		super(manager);

		this.setWindowTitle(ImScriptInternational.common_wizard_Title);
	}

	@Override
	public void addPages()
	{
		super.addPages();
		// ここに追加のページを登録する。
		page = new CreateimScriptImChartWizardPage();
		page.setManager(this.getManager());
		this.addPage(page);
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
		StringBuffer imChartTag = new StringBuffer();
		imChartTag.append("<IMART type=\"chart\"");
		// The empty test comes first yet null is still excluded: "".equals(null) is false, so the
		// null test that follows rejects it.
		if((!"".equals(page.getStyle())) && (page.getStyle() != null))
		{
			// The style always comes from a fixed list, so it is never passed as a databind
			// variable.
			imChartTag.append(this.getVariableIndetifyForSource("style",false,page.getStyle()));
		}
		if((!"".equals(page.getData())) && (page.getData() != null))
		{
			imChartTag.append(this.getVariableIndetifyForSource("data",page.dataField.isDatabindVar(), page.getData()));
		}
		imChartTag.append("></IMART>");
		this.getManager().getSynchronizer().modifyTextInSourceEditor(imChartTag.toString());
	}

	/*
	 * デザインエディタに文字を挿入します。
	 */
	private void addIcon2Design()
	{
		StringBuffer imChartTag = new StringBuffer();
		imChartTag.append("<" + ImscriptUtil.getImScriptPrifix() + ":chart type=\"chart\"");
		if((!"".equals(page.getStyle())) && (page.getStyle() != null))
		{
			// In the design tag the style is written under the attribute name styleType, while the
			// source tag gets it through the "style" key.
			imChartTag.append(" styleType=\"").append(page.getStyle()).append("\"");
		}
		if((!"".equals(page.getData())) && (page.getData() != null))
		{
			imChartTag.append(" data=\"").append(this.getVariableIndetify(page.dataField.isDatabindVar()))
			.append(page.getData()).append("\"");
		}
		imChartTag.append("/>");
		// Escaped for two levels of string literal: each backslash becomes four and quotes get a
		// backslash, so for example a"b is written as a\"b in the execScript text and reaches the
		// HTML as a"b.
		String htmlFragment = StringUtil.replaceAllChar(
				StringUtil.replaceAllChar(imChartTag.toString(), '\\', "\\\\\\\\"), '\"', "\\\"");
		htmlFragment = StringUtil.replaceAllChar(htmlFragment, '\'', "\\\\'");
		WebBrowser browser = this.getManager().getDesigner().getBrowser();
		String strHtml = "var ss=document.selection.createRange(); "
				+ "ss.pasteHTML('" + htmlFragment + "');";
		browser.execute(" window.execScript(\"" + strHtml + "\")");
		if (this.isNeedDesignToSource())
		{
			this.getManager().getSynchronizer().designToSource();
		}
		browser.setFocusOnControl(false);
		browser.setFocusType("Text");
	}

	@Override
	protected void finishPage()
	{
	}

}
