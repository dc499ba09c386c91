/*
 * Finishes the circle graph wizard by turning the values from its page into a circleGraph tag and
 * inserting it into whichever editor is active. performFinish uses isSourceEditor to choose a
 * path. The source path hands an IMART element to the synchronizer. The design path runs script to
 * paste a prefixed tag into the designer browser's current selection, and can then sync the design
 * back to the source. Both paths emit data, imageHeight, imageWidth and marginCaption in that
 * order and leave out any that are empty.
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

public class CreateimScriptcircleGraphWizard extends AbstractCreateElementWizard {
	CreateimScriptcircleGraphWizardPage	page;

	private IEditorInput				input;

	public CreateimScriptcircleGraphWizard(AbstractVisualWebEditorManager manager, IEditorInput input) {
		super(manager);
		this.input = input;
		setWindowTitle(ImScriptInternational.common_wizard_Title);
	}

	protected void finishPage() {

	}

	public void addPages() {
		super.addPages();
		// The page is created here and kept in a field because both insert paths read its values
		// after the user presses Finish.
		page = new CreateimScriptcircleGraphWizardPage(input, SWT.NONE);
		page.setManager(getManager());
		addPage(page);
	}

	public boolean performFinish() {
		try {
			if (!isSourceEditor()) {
				this.addIcon2Design();
			} else {
				this.addIcon2Source();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * add code into source editor
	 */
	private void addIcon2Source() {
		StringBuffer appString = new StringBuffer();
		appString.append("<IMART type=\"circleGraph\"");
		if (!page.getData().equals("") && page.getData() != null) {
			// getVariableIndetifyForSource is given the attribute name, the databind flag read
			// directly from the page's field, and the raw text, and builds the attribute text
			// appended to the tag.
			appString.append(getVariableIndetifyForSource("data", page.data.isDatabindVar(), page.getData()));
		}
		if (page.getImageHeight() != null && !"".equals(page.getImageHeight())) {
			appString.append(getVariableIndetifyForSource("imageHeight", page.imageHeight.isDatabindVar(), page.getImageHeight()));
		}
		if (page.getImageWidth() != null && !"".equals(page.getImageWidth())) {
			appString.append(getVariableIndetifyForSource("imageWidth", page.imageWidth.isDatabindVar(), page.getImageWidth()));
		}

		if (page.getMarginCaption() != null && !"".equals(page.getMarginCaption())) {
			appString.append(getVariableIndetifyForSource("marginCaption", page.marginCaption.isDatabindVar(), page.getMarginCaption()));
		}
		// In the source editor the element gets an explicit closing tag, unlike the self-closing
		// form used on the design path.
		appString.append("></IMART>");
		getManager().getSynchronizer().modifyTextInSourceEditor(appString.toString());
	}

	/**
	 * add code into design editor
	 */
	private void addIcon2Design() {
		StringBuffer appString = new StringBuffer();
		appString.append("<" + ImscriptUtil.getImScriptPrifix() + ":circleGraph type=\"circleGraph\"");
		if (!page.getData().equals("") && page.getData() != null) {
			appString.append(" data=\"" + getVariableIndetify(page.data.isDatabindVar()) + page.getData() + "\"");
		}
		if (page.getImageHeight() != null && !"".equals(page.getImageHeight())) {
			appString.append(" imageHeight=\"" + getVariableIndetify(page.imageHeight.isDatabindVar()) + page.getImageHeight() + "\"");
		}
		if (page.getImageWidth() != null && !"".equals(page.getImageWidth())) {
			appString.append(" imageWidth=\"" + getVariableIndetify(page.imageWidth.isDatabindVar()) + page.getImageWidth() + "\"");
		}

		if (page.getMarginCaption() != null && !"".equals(page.getMarginCaption())) {
			appString.append(" marginCaption=\"" + getVariableIndetify(page.marginCaption.isDatabindVar()) + page.getMarginCaption() + "\"");
		}
		appString.append("/>");
		// Backslashes, apostrophes and double quotes are escaped because the fragment ends up inside
		// a single-quoted script string, which itself is the double-quoted argument of execScript. For example,
		// type="circleGraph" becomes type=\"circleGraph\".
		String htmlFragment = StringUtil.replaceAllChar(appString.toString(), '\\', "\\\\\\\\");
		htmlFragment = StringUtil.replaceAllChar(htmlFragment, '\'', "\\\\'");
		htmlFragment = StringUtil.replaceAllChar(htmlFragment, '"', "\\\"");
		WebBrowser browser = getManager().getDesigner().getBrowser();

		// pasteHTML replaces the current selection range in the designer document with the
		// fragment, so the tag lands at the caret or over the selected content.
		String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('" + htmlFragment + "');";

		browser.execute(" window.execScript(\"" + strHtml + "\")");
		// The design view is copied into the source only when isNeedDesignToSource asks for it;
		// otherwise this path leaves the source editor untouched.
		if (isNeedDesignToSource()) {
			getManager().getSynchronizer().designToSource();
		}
		browser.setFocusOnControl(false); // Designer unfocus
		browser.setFocusType("Text");
	}

}
