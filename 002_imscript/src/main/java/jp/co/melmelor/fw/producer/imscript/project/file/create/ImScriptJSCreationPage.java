/*
 * Wizard page for a new JS file's folder and name; on advancing, it hands the owning script
 * project to the wizard's encoding page as the JS encoding source.
 */
package jp.co.melmelor.fw.producer.imscript.project.file.create;

import jp.co.melmelor.fw.producer.imscript.project.manager.ImScriptCoreProject;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.ui.dialogs.WizardNewFileCreationPage;

/**
 * 新規JSファイルの場所と名前を入力するページ.<br>
 * 次のページへ進むとき、スクリプトプロジェクトのエンコードをエンコードページに渡す.
 */
public class ImScriptJSCreationPage extends WizardNewFileCreationPage {

	public ImScriptJSCreationPage(String pageName, IStructuredSelection selection) {
		super(pageName, selection);
	}

	public IWizardPage getNextPage() {
		// Reuses the HTML page's lookup by first path segment; null when the folder is empty or
		// the project is closed, leaving the encoding page unchanged.
		ImScriptCoreProject project = ImScriptHTMLCreationPage.getCoreProject(getContainerFullPath());
		if (project != null) {
			((ImScriptJSWizard) getWizard()).fNewFileEncodingPage.setJsEncoding(project);
		}
		return super.getNextPage();
	}
}
