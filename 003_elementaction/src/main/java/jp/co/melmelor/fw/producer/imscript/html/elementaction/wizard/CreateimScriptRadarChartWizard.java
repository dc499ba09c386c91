/*
 * Drives the creation of a radarChart element. addPages adds a CreateimScriptRadarChartWizardPage,
 * and performFinish reads that page's fields and inserts the element into either the source text
 * or the design view. In the source editor the element is written as an IMART tag and handed to
 * the synchronizer. Otherwise it is built as a prefixed tag, pasted at the browser's selection
 * through script, and optionally synchronized back to source.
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

/**
 * このクラスは、サーバーページ機能のwizard処理を実装しています。
 * 
 */
public class CreateimScriptRadarChartWizard extends AbstractCreateElementWizard {
	CreateimScriptRadarChartWizardPage page;
	/**
	 * The input is kept only to pass to the page constructor in addPages.
	 */
	private IEditorInput input;

	public CreateimScriptRadarChartWizard(AbstractVisualWebEditorManager manager, IEditorInput input) {
		super(manager);
		this.input = input;
		this.setWindowTitle(ImScriptInternational.common_wizard_Title);
	}

	protected void finishPage() {
	}

	@Override
	public void addPages() {
		super.addPages();
		// The manager is set before addPage, so getManager() already returns it when the page's
		// createControl builds its field adapters.
		page = new CreateimScriptRadarChartWizardPage(input, SWT.NONE);
		page.setManager(getManager());
		this.addPage(page);
	}

	@Override
	public boolean performFinish() {
		try {
			// isSourceEditor selects the insertion path; any exception from either path is printed
			// and turned into false, which in JFace keeps the wizard open.
			if (!this.isSourceEditor()) {
				this.addIcon2Design();
			} else {
				this.addIcon2Source();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	private void addIcon2Source() {
		StringBuffer appString = new StringBuffer();
		// Attributes are appended in the order data, imageHeight, imageWidth, dataMax, dataMin,
		// scaleCount, each only when its text is non-empty; getVariableIndetifyForSource supplies
		// the appended text from the name, the field's isDatabindVar() flag and the value.
		appString.append("<IMART type=\"radarChart\"");
		if (!page.getData().equals("") && null != page.getData()) {
			appString.append(getVariableIndetifyForSource("data", page.data
					.isDatabindVar(), page.getData()));
		}
		if (null != page.getImageHeight()
				&& !page.getImageHeight().equals("")) {
			appString.append(getVariableIndetifyForSource("imageHeight", page.imageHeight
					.isDatabindVar(), page.getImageHeight()));
		}
		if (null != page.getImageWidth()
				&& !page.getImageWidth().equals("")) {
			appString.append(getVariableIndetifyForSource("imageWidth", page.imageWidth
					.isDatabindVar(), page.getImageWidth()));
		}
		if (null != page.getDataMax()
				&& !page.getDataMax().equals("")) {
			appString.append(getVariableIndetifyForSource("dataMax", page.dataMax
					.isDatabindVar(), page.getDataMax()));
		}
		if (null != page.getDataMin()
				&& !page.getDataMin().equals("")) {
			appString.append(getVariableIndetifyForSource("dataMin", page.dataMin
					.isDatabindVar(), page.getDataMin()));
		}
		if (null != page.getScaleCount()
				&& !page.getScaleCount().equals("")) {
			appString.append(getVariableIndetifyForSource("scaleCount", page.scaleCount
					.isDatabindVar(), page.getScaleCount()));
		}
		// Unlike the design path's self-closing tag, this one always gets a separate end tag
		// before it goes to modifyTextInSourceEditor.
		appString.append("></IMART>");
		this.getManager().getSynchronizer().modifyTextInSourceEditor(appString.toString());
	}

	private void addIcon2Design() {
		StringBuffer appString = new StringBuffer();
		// The tag name is the configured prefix plus :radarChart, and the attribute order matches
		// the source path.
		appString.append("<" + ImscriptUtil.getImScriptPrifix()
				+ ":radarChart type=\"radarChart\"");

		if (!page.getData().equals("") && null != page.getData()) {
			// Each value is the text from getVariableIndetify for the field's isDatabindVar() flag
			// followed by the field text, all inside double quotes after a leading space and the
			// attribute name.
			appString.append(" data=\"" + this.getVariableIndetify(page.data.isDatabindVar())
					+ page.getData() + "\"");
		}
		if (null != page.getImageHeight()
				&& !page.getImageHeight().equals("")) {
			appString.append(" imageHeight=\"" + this.getVariableIndetify(page.imageHeight
					.isDatabindVar())
					+ page.getImageHeight() + "\"");
		}
		if (null != page.getImageWidth()
				&& !page.getImageWidth().equals("")) {
			appString.append(" imageWidth=\"" + this.getVariableIndetify(page.imageWidth
					.isDatabindVar())
					+ page.getImageWidth() + "\"");
		}
		if (null != page.getDataMax()
				&& !page.getDataMax().equals("")) {
			appString.append(" dataMax=\"" + this.getVariableIndetify(page.dataMax
					.isDatabindVar())
					+ page.getDataMax() + "\"");
		}
		if (null != page.getDataMin()
				&& !page.getDataMin().equals("")) {
			appString.append(" dataMin=\"" + this.getVariableIndetify(page.dataMin
					.isDatabindVar())
					+ page.getDataMin() + "\"");
		}
		if (null != page.getScaleCount()
				&& !page.getScaleCount().equals("")) {
			appString.append(" scaleCount=\"" + this.getVariableIndetify(page.scaleCount
					.isDatabindVar())
					+ page.getScaleCount() + "\"");
		}
		appString.append("/>");
		// The fragment goes inside a JavaScript string that itself sits in a double-quoted
		// execScript argument, so each backslash, apostrophe and double quote is escaped first
		// for both string levels. For example, imageWidth="200" becomes imageWidth=\"200\".
		String htmlFragment = StringUtil.replaceAllChar(
				appString.toString(), '\\', "\\\\\\\\");
		htmlFragment = StringUtil.replaceAllChar(htmlFragment, '\'', "\\\\'");
		htmlFragment = StringUtil.replaceAllChar(htmlFragment, '"', "\\\"");
		// The escaped fragment becomes a single-quoted pasteHTML argument, so it replaces the
		// browser's current selection range.
		WebBrowser browser = this.getManager().getDesigner().getBrowser();
		String strHtml = "var ss=document.selection.createRange(); "
				+ "ss.pasteHTML('" + htmlFragment + "');";
		browser.execute(" window.execScript(\"" + strHtml + "\")");
		// Only when isNeedDesignToSource() is true is the design change pushed back into the
		// source text.
		if (this.isNeedDesignToSource()) {
			this.getManager().getSynchronizer().designToSource();
		}
		browser.setFocusOnControl(false);
		browser.setFocusType("Text");
	}
}
