/*
 * Wizard page for entering a new HTML file's folder and name. When the user moves on, it looks up
 * the script project that owns the chosen folder and passes it to the wizard's encoding page. The
 * static project lookup is shared with the JS and JSSP creation pages.
 */
package jp.co.melmelor.fw.producer.imscript.project.file.create;

import jp.co.melmelor.fw.producer.imscript.project.manager.ImScriptCoreProject;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.ui.dialogs.WizardNewFileCreationPage;

/**
 * 新規HTMLファイルの場所と名前を入力するページ.<br>
 * 次のページへ進むとき、スクリプトプロジェクトのエンコードをエンコードページに渡す.
 */
public class ImScriptHTMLCreationPage extends WizardNewFileCreationPage {

	public ImScriptHTMLCreationPage(String pageName, IStructuredSelection selection) {
		super(pageName, selection);
	}

	public IWizardPage getNextPage() {
		// Runs on each page advance, so the encoding page follows whichever project the folder
		// currently belongs to; with no script project the encoding page keeps its values.
		ImScriptCoreProject project = getCoreProject(getContainerFullPath());
		if (project != null) {
			((ImScriptHTMLWizard) getWizard()).fNewFileEncodingPage.setHtmlEncoding(project);
		}
		return super.getNextPage();
	}

	/** 入力されたフォルダのスクリプトプロジェクト（なければnull） */
	static ImScriptCoreProject getCoreProject(IPath containerPath) {
		// An empty or missing container path has no first segment that could name a project.
		if (containerPath == null || containerPath.segmentCount() == 0) {
			return null;
		}
		// The first segment of a workspace path is the project name, e.g. /web/pages gives project
		// web; getProject returns a handle even when no such project exists, so the open check
		// below matters.
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(containerPath.segment(0));
		return project.isOpen() ? ImScriptCoreProject.getCoreProject(project) : null;
	}
}
