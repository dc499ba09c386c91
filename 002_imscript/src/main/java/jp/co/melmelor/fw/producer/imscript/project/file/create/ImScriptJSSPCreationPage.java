/*
 * Wizard page for a JSSP, a pair of JS and HTML files sharing one extensionless name in one
 * folder. Validation rejects the name if either file already exists. Advancing passes the script
 * project to the encoding page, and the two create methods make the empty files, reporting any
 * failure as the page error.
 */
package jp.co.melmelor.fw.producer.imscript.project.file.create;

import java.io.ByteArrayInputStream;

import jp.co.melmelor.fw.producer.imscript.javascript.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.project.manager.ImScriptCoreProject;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.ui.dialogs.ContainerGenerator;
import org.eclipse.ui.dialogs.WizardNewFileCreationPage;

/**
 * 新規JSSP（同じ名前のHTMLファイルとJSファイルの組）の場所と名前を入力するページ.<br>
 * 名前は拡張子なしで入力する. 次のページへ進むとき、スクリプトプロジェクトのエンコードを
 * エンコードページに渡す.
 */
public class ImScriptJSSPCreationPage extends WizardNewFileCreationPage {

	public ImScriptJSSPCreationPage(String pageName, IStructuredSelection selection) {
		super(pageName, selection);
	}

	/**
	 * 名前.js、名前.html がすでにあればエラー
	 */
	protected boolean validatePage() {
		// The base checks run first; only when they pass are the two derived file names checked.
		if (!super.validatePage()) {
			return false;
		}
		// For the name main this checks main.js and main.html in the chosen folder; either one
		// existing fails the page.
		if (getFile(ImScriptInternational.JSFileExtention).exists()
				|| getFile(ImScriptInternational.htmlFileileExtention).exists()) {
			setErrorMessage(ImScriptInternational.WizardNewVisualJSSPCreationPage_DuplicateFileName);
			return false;
		}
		return true;
	}

	public IWizardPage getNextPage() {
		ImScriptCoreProject project = ImScriptHTMLCreationPage.getCoreProject(getContainerFullPath());
		if (project != null) {
			((ImScriptJSSPWizard) getWizard()).fNewFileEncodingPage.setJsspEncoding(project);
		}
		return super.getNextPage();
	}

	/** 空の 名前.js を作成する（エラーはnull） */
	public IFile createNewJsFile() {
		return createEmptyFile(ImScriptInternational.JSFileExtention);
	}

	/** 空の 名前.html を作成する（エラーはnull） */
	public IFile createNewHtmlFile() {
		return createEmptyFile(ImScriptInternational.htmlFileileExtention);
	}

	private IFile getFile(String extension) {
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		// A dot and the extension are appended to the entered name, e.g. folder /web/app and name
		// main give /web/app/main.js.
		return root.getFile(getContainerFullPath().append(getFileName() + "." + extension));
	}

	private IFile createEmptyFile(String extension) {
		try {
			// Missing folders of the container path are created first, since IFile.create fails
			// when the parent does not exist.
			new ContainerGenerator(getContainerFullPath()).generateContainer(null);
			IFile file = getFile(extension);
			// The file gets empty content; force true lets creation proceed even if the resource
			// is out of sync with the local file system.
			file.create(new ByteArrayInputStream(new byte[0]), true, null);
			return file;
		} catch (CoreException e) {
			// On failure the page shows the exception message and the caller receives null, so
			// callers must check for null before using the file.
			setErrorMessage(e.getMessage());
			return null;
		}
	}
}
