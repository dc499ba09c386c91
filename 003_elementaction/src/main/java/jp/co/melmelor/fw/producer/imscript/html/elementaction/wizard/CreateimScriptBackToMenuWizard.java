/*
 * Inserts a backToMenu element built from the page's name and value entries. The element goes into
 * the source editor as an IMART tag or into the visual designer as a prefixed tag. On the designer
 * path with no value given, an icon attribute is written instead. Its path is built from the
 * parent of the folder that the ImScript core project reports through getServerWebInfFolder.
 * addPages creates the page that performFinish later reads.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.ImscriptUtil;
import jp.co.melmelor.fw.producer.imscript.project.manager.ImScriptCoreProject;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.ui.IEditorInput;

public class CreateimScriptBackToMenuWizard extends AbstractCreateElementWizard{

	CreateimScriptBackToMenuWizardPage page;
	private IEditorInput input;
	
	public CreateimScriptBackToMenuWizard(
			AbstractVisualWebEditorManager manager, IEditorInput input) {
		super(manager);
		this.input = input;
		setWindowTitle(ImScriptInternational.Hidden_Title);
	}

	protected void finishPage() {

	}

	@Override
	public void addPages() {
		super.addPages();
		page = new CreateimScriptBackToMenuWizardPage (input, 0);
		page.setManager(getManager());
		addPage(page);
	}

	/**
	 * Exceptions are printed and false is returned so the wizard stays open; true means the tag
	 * was handed to the editor.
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
	 * Writes the name and value attributes only when non-empty, then closes the tag with an empty
	 * body and inserts it through the synchronizer.
	 */
	private void addIcon2Source(){
		StringBuffer appString = new StringBuffer();
		appString.append("<" + "IMART" + " type=\"backToMenu\"");
		if (!page.getName().equals("")) {

			if(!page.getName().equals("")){
				appString.append(" name=\""+page.getName()+"\"");
			}
		}

		if (page.getReceive() != null && !page.getReceive().equals("")) {
			appString.append(" value=\""+page.getReceive()+"\"");
		}

		appString.append("></IMART>");
		this.getManager().getSynchronizer().modifyTextInSourceEditor(
				appString.toString());
	}

	private void addIcon2Design() {
		StringBuffer appString = new StringBuffer();
		appString.append("<" + ImscriptUtil.getImScriptPrifix() + ":backToMenu type=\"backToMenu\"");
			if (!page.getName().equals("")) {

				if(!page.getName().equals("")){
					appString.append(" name=\""+page.getName()+"\"");
				}
			}
			
			if (page.getReceive() != null && !page.getReceive().equals("")) {
				appString.append(" value=\""+page.getReceive()+"\"");
			}else{
				IProject project = Util.getProject(getProject());
				IJavaProject proj = Util.getJavaProject(project);
				ImScriptCoreProject.addNature(proj);
				ImScriptCoreProject cProject = ImScriptCoreProject.getCoreProject(proj);
				IPath path = cProject.getServerWebInfFolder();
				path = path.removeLastSegments(1);
				String defaultIcon = path+"/icons/imt_std_calendar.gif";
				appString.append(" icon=\""+defaultIcon+"\"");
			}
			
		appString.append("/>");

		// Backslashes, double quotes and apostrophes are escaped so the fragment fits inside
		// the single-quoted pasteHTML string within the double-quoted execScript string.
		String htmlFragment = StringUtil.replaceAllChar(
				StringUtil.replaceAllChar(appString.toString(), '\\', "\\\\\\\\"), '"', "\\\"");
		// Runs after the backslash step, so the two backslashes it adds are not doubled again.
		htmlFragment = StringUtil.replaceAllChar(htmlFragment, '\'', "\\\\'");

		WebBrowser browser = this.getManager().getDesigner().getBrowser();
		String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('"
				+ htmlFragment + "');";
		// Pastes the fragment at the current selection in the designer browser through execScript.
		browser.execute(" window.execScript(\"" + strHtml + "\")");

		if (isNeedDesignToSource()) {
			// ソースへ
			this.getManager().getSynchronizer().designToSource();
		}

		browser.setFocusOnControl(false);
		browser.setFocusType("Text");
	}
}
