/*
 * Turns the approve page's entries into an approve element and inserts it in one of two places:
 * the source editor as an IMART tag, or the visual designer as a prefixed tag pasted at the
 * browser selection. addPages must run before performFinish, because both insertion paths read the
 * page built there. Each optional attribute is written only when its text is non-empty, always in
 * the order name, method, target, then the four bpw codes. Each field adapter's isDatabindVar flag
 * is passed with its text to the base wizard's getVariableIndetify helpers.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.ImscriptUtil;

import org.eclipse.ui.IEditorInput;

public class CreateimScriptApproveWizard extends AbstractCreateElementWizard{

	CreateimScriptApproveWizardPage page;
	private IEditorInput input;
	/**
	 * Keeps the editor input only to hand it to the page created in addPages.
	 */
	public CreateimScriptApproveWizard(
			AbstractVisualWebEditorManager manager, IEditorInput input) {
		super(manager);
		this.input = input;
		setWindowTitle(ImScriptInternational.common_wizard_Title);
	}

	protected void finishPage() {

	}

	@Override
	public void addPages() {
		super.addPages();
		// The page gets the editor input, style 0 and this wizard's manager before it is added.
		page = new CreateimScriptApproveWizardPage (input, 0);
		page.setManager(getManager());
		addPage(page);
	}

	/**
	 * Takes the designer path unless the active editor is the source editor. Any exception is
	 * printed and false is returned, which in JFace keeps the wizard open.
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
	 * Builds <IMART type="approve" ...></IMART>. Each non-empty attribute is appended through
	 * getVariableIndetifyForSource, which receives the attribute name, the field's isDatabindVar
	 * flag and the text. The finished tag is passed to the synchronizer for insertion into the
	 * source editor.
	 */
	private void addIcon2Source(){
		StringBuffer appString = new StringBuffer();
		appString.append("<" + "IMART" + " type=\"approve\"");
		if(!page.getName().equals("")){
			appString.append(getVariableIndetifyForSource("name",page.name.isDatabindVar(),page.getName()));
		}

		if (page.getMethod() != null && !page.getMethod().equals("")) {
			appString.append(getVariableIndetifyForSource("method",page.method.isDatabindVar(), page.getMethod()));
		}

		if (page.getTarget() != null && !page.getTarget().equals("")) {
			appString.append(getVariableIndetifyForSource("target",page.target.isDatabindVar(), page.getTarget()));
		}

		if (page.getBpw_process_def_cd() != null && !page.getBpw_process_def_cd().equals("")) {
			appString.append(getVariableIndetifyForSource("bpw_process_def_cd",page.bpw_process_def_cd.isDatabindVar(), page.getBpw_process_def_cd()));
		}

		if (page.getBpw_version_cd() != null && !page.getBpw_version_cd().equals("")) {
			appString.append(getVariableIndetifyForSource("bpw_version_cd",page.bpw_version_cd.isDatabindVar(), page.getBpw_version_cd()));
		}

		if (page.getBpw_process_cd() != null && !page.getBpw_process_cd().equals("")) {
			appString.append(getVariableIndetifyForSource("bpw_process_cd",page.bpw_process_cd.isDatabindVar(), page.getBpw_process_cd()));
		}

		if (page.getBpw_activity_cd() != null && !page.getBpw_activity_cd().equals("")) {
			appString.append(getVariableIndetifyForSource("bpw_activity_cd",page.bpw_activity_cd.isDatabindVar(), page.getBpw_activity_cd()));
		}

		appString.append(">");

		appString.append("</IMART>");
		this.getManager().getSynchronizer().modifyTextInSourceEditor(
				appString.toString());
	}

	/**
	 * Builds a self-closing prefixed element. Each value is preceded by the getVariableIndetify
	 * result for its field's isDatabindVar flag, and escapeAttr turns its double quotes into
	 * &quot;. The element is then pasted into the designer page.
	 */
	private void addIcon2Design() {
		StringBuffer appString = new StringBuffer();
		appString.append("<" + ImscriptUtil.getImScriptPrifix() + ":approve type=\"approve\"");

		if(!page.getName().equals("")){
			appString.append(" name=\""+getVariableIndetify(page.name.isDatabindVar())+escapeAttr(page.getName())+"\"");
		}
		
		if (page.getMethod() != null && !page.getMethod().equals("")) {
			appString.append(" method=\""+getVariableIndetify(page.method.isDatabindVar())+escapeAttr(page.getMethod())+"\"");
		}

		if (page.getTarget() != null && !page.getTarget().equals("")) {
			appString.append(" target=\""+getVariableIndetify(page.target.isDatabindVar())+escapeAttr(page.getTarget())+"\"");
		}

		if (page.getBpw_process_def_cd() != null && !page.getBpw_process_def_cd().equals("")) {
			appString.append(" bpw_process_def_cd=\""+getVariableIndetify(page.bpw_process_def_cd.isDatabindVar())+escapeAttr(page.getBpw_process_def_cd())+"\"");
		}

		if (page.getBpw_version_cd() != null && !page.getBpw_version_cd().equals("")) {
			appString.append(" bpw_version_cd=\""+getVariableIndetify(page.bpw_version_cd.isDatabindVar())+escapeAttr(page.getBpw_version_cd())+"\"");
		}

		if (page.getBpw_process_cd() != null && !page.getBpw_process_cd().equals("")) {
			appString.append(" bpw_process_cd=\""+getVariableIndetify(page.bpw_process_cd.isDatabindVar())+escapeAttr(page.getBpw_process_cd())+"\"");
		}

		if (page.getBpw_activity_cd() != null && !page.getBpw_activity_cd().equals("")) {
			appString.append(" bpw_activity_cd=\""+getVariableIndetify(page.bpw_activity_cd.isDatabindVar())+escapeAttr(page.getBpw_activity_cd())+"\"");
		}

		appString.append("/>");

		// The fragment sits in a single-quoted pasteHTML string inside the double-quoted
		// execScript string, so it is unescaped twice. Backslashes are handled first, so the
		// backslashes added for quotes are not doubled. One backslash becomes four, then two after
		// the outer string, then one after the inner. An apostrophe becomes two backslashes and
		// the apostrophe: the outer string reads that as an escaped apostrophe and the inner one
		// as a plain apostrophe. A double quote becomes backslash-quote, which the outer string
		// reads back as a plain quote.
		String htmlFragment = StringUtil.replaceAllChar(
				StringUtil.replaceAllChar(StringUtil.replaceAllChar(
						appString.toString(), '\\', "\\\\\\\\"), '\'', "\\\\'"), '"', "\\\"");

		WebBrowser browser = this.getManager().getDesigner().getBrowser();
		// document.selection.createRange and pasteHTML insert the fragment at the current
		// selection in the designer page.
		String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('"
				+ htmlFragment + "');";
		browser.execute(" window.execScript(\"" + strHtml + "\")");

		// Copies the designer change into the source when the base wizard reports it is needed.
		if (isNeedDesignToSource()) {
			// ソースへ
			this.getManager().getSynchronizer().designToSource();
		}

		browser.setFocusOnControl(false);
		browser.setFocusType("Text");
	}

	/**
	 * Replaces each double quote with &quot; so the value stays inside its double-quoted
	 * attribute; for example, say "hi" becomes say &quot;hi&quot;.
	 */
	private static String escapeAttr(String value) {
		return StringUtil.replaceAllChar(value, '"', "&quot;");
	}
}
