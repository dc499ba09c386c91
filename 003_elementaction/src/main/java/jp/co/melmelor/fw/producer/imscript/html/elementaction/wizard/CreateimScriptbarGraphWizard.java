/*
 * Wizard that inserts an IMART barGraph tag into the editor from values typed on
 * CreateimScriptbarGraphWizardPage. addPages creates that page and hands it the manager;
 * performFinish picks the source or the design editor and builds the tag text. Only page values
 * that are non-null and non-empty become attributes. Any exception while inserting is printed and
 * makes performFinish return false.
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

public class CreateimScriptbarGraphWizard extends AbstractCreateElementWizard {

	/**
	 * Created in addPages; the insert methods read it, so it must exist before performFinish runs.
	 */
	CreateimScriptbarGraphWizardPage page;

	private IEditorInput input;

	public CreateimScriptbarGraphWizard(AbstractVisualWebEditorManager editorManager, IEditorInput input){
		super(editorManager);
		this.input = input;
		setWindowTitle(ImScriptInternational.common_wizard_Title);// タイトルの変更
	}

	protected void finishPage() {
	}

	public void addPages() {
		super.addPages();
		page = new CreateimScriptbarGraphWizardPage(this.input,SWT.NONE);
		page.setManager(getManager());
		addPage(page);
	}

	/**
	 * Returning false on an exception leaves the wizard open instead of finishing.
	 */
	public boolean performFinish() {
		try {
			// ソースエディタ/デザインエディタどちらでタグ挿入するかを調べる。
			if( ! isSourceEditor()) {
				addIcon2Design();
			}else {
				addIcon2Source();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Builds the source form of the tag; with only data and scaleCount filled, just those two
	 * attributes follow type="barGraph".
	 */
	private void addIcon2Source(){
		StringBuffer appString = new StringBuffer() ;
		appString.append("<IMART type=\"barGraph\"") ;

		if (page.getData()!=null&&!page.getData().equals("")){
			appString.append(getVariableIndetifyForSource("data", page.data.isDatabindVar(), page.getData()));
		}
		if (page.getImageHeight()!=null&&!page.getImageHeight().equals("")){
			appString.append(getVariableIndetifyForSource("imageHeight", page.imageHeight.isDatabindVar(), page.getImageHeight()));
		}
		if (page.getImageWidth()!=null&&!page.getImageWidth().equals("")){
			appString.append(getVariableIndetifyForSource("imageWidth", page.imageWidth.isDatabindVar(), page.getImageWidth()));
		}
		if (page.getDataMax()!=null&&!page.getDataMax().equals("")){
			appString.append(getVariableIndetifyForSource("dataMax", page.dataMax.isDatabindVar(), page.getDataMax()));
		}
		if (page.getDataMin()!=null&&!page.getDataMin().equals("")){
			appString.append(getVariableIndetifyForSource("dataMin", page.dataMin.isDatabindVar(), page.getDataMin()));
		}
		if (page.getScaleCount()!=null&&!page.getScaleCount().equals("")){
			appString.append(getVariableIndetifyForSource("scaleCount", page.scaleCount.isDatabindVar(), page.getScaleCount()));
		}

		// The source form has an explicit closing tag, unlike the self-closing design form.
		appString.append("></IMART>") ;

		getManager().getSynchronizer().modifyTextInSourceEditor(appString.toString());
	}

	private void addIcon2Design() {
		StringBuffer appString = new StringBuffer();
		// Uses the prefix from ImscriptUtil plus ":barGraph" as the tag name.
		appString.append("<" + ImscriptUtil.getImScriptPrifix() + ":barGraph type=\"barGraph\"");

		if (page.getData()!=null&&!page.getData().equals("")){
			appString.append(" data=\"" + getVariableIndetify(page.data.isDatabindVar()) + page.getData() + "\"");
		}
		if (page.getImageHeight()!=null&&!page.getImageHeight().equals("")){
			appString.append(" imageHeight=\"" + getVariableIndetify(page.imageHeight.isDatabindVar()) + page.getImageHeight() + "\"");
		}
		if (page.getImageWidth()!=null&&!page.getImageWidth().equals("")){
			appString.append(" imageWidth=\"" + getVariableIndetify(page.imageWidth.isDatabindVar()) + page.getImageWidth() + "\"");
		}
		if (page.getDataMax()!=null&&!page.getDataMax().equals("")){
			appString.append(" dataMax=\"" + getVariableIndetify(page.dataMax.isDatabindVar()) + page.getDataMax() + "\"");
		}
		if (page.getDataMin()!=null&&!page.getDataMin().equals("")){
			appString.append(" dataMin=\"" + getVariableIndetify(page.dataMin.isDatabindVar()) + page.getDataMin() + "\"");
		}
		if (page.getScaleCount()!=null&&!page.getScaleCount().equals("")){
			appString.append(" scaleCount=\"" + getVariableIndetify(page.scaleCount.isDatabindVar()) + page.getScaleCount() + "\"");
		}

		appString.append("/>");

		// Backslashes are escaped first so the backslashes added for quotes are not escaped again.
		// The fragment sits in a single-quoted string inside a double-quoted script string, so
		// each backslash becomes four backslashes, each double quote becomes backslash-quote, and
		// each single quote becomes two backslashes and a quote.
		String htmlFragment = StringUtil.replaceAllChar(appString.toString(), '\\', "\\\\\\\\");
		htmlFragment = StringUtil.replaceAllChar(htmlFragment, '"', "\\\"");
		htmlFragment = StringUtil.replaceAllChar(htmlFragment, '\'', "\\\\'");

		WebBrowser browser = getManager().getDesigner().getBrowser();
		// Inserts the fragment at the current selection of the designer's document.
		String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('"
				+ htmlFragment + "');";
		browser.execute(" window.execScript(\"" + strHtml + "\")");

		// Copies the design change back into the source only when isNeedDesignToSource says so.
		if( isNeedDesignToSource()) {
			getManager().getSynchronizer().designToSource();
		}

		// Resets the browser's focus after the insert, with the focus type set to "Text".
		browser.setFocusOnControl(false);
		browser.setFocusType("Text");

	}

}
