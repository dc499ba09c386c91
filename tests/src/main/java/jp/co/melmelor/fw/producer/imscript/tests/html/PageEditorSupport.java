package jp.co.melmelor.fw.producer.imscript.tests.html;

import static org.junit.jupiter.api.Assertions.assertTrue;

import jp.co.eldeto.fw.producer.imscript.preferencepage.PresentationDesignPreferencePage;
import jp.co.melmelor.fw.producer.imscript.html.HtmlPlugin;
import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptHtmlEditor;
import jp.co.melmelor.fw.producer.imscript.tests.project.ScriptProjectSupport;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.ide.IDE;

/**
 * A page pages/p.html of a plain project, opened in the page editor on the design or source page.
 */
public class PageEditorSupport {

	/** Creates the project with pages/p.html holding the text. */
	public static IFile createPage(String projectName, String text) throws CoreException {
		IProject project = ScriptProjectSupport.plainProject(projectName);
		IFolder folder = project.getFolder("pages");
		if (!folder.exists()) {
			folder.create(true, true, null);
		}
		return write(folder.getFile("p.html"), text);
	}

	/** Writes the text into the file, in UTF-8 as its charset. */
	public static IFile write(IFile file, String text) throws CoreException {
		ScriptProjectSupport.write(file, text);
		file.setCharset("UTF-8", null);
		return file;
	}

	/** Opens the file in the page editor, on the page the preference names first. */
	public static ImscriptHtmlEditor open(IFile file, int firstPage) throws CoreException {
		HtmlPlugin.getDefault().getPreferenceStore().setValue(PresentationDesignPreferencePage.PREFERENCE_DESIGN, firstPage);
		IEditorPart part = IDE.openEditor(ScriptProjectSupport.page(), file, true);
		ScriptProjectSupport.flush();
		assertTrue(part instanceof ImscriptHtmlEditor, "the page opens in the page editor: " + part);
		return (ImscriptHtmlEditor) part;
	}

	public static IDocument source(ImscriptHtmlEditor editor) {
		return editor.getManager().getSourceEditor().getModel().getStructuredDocument();
	}

	/** Closes dialogs and editors, restores the preference and deletes the project. */
	public static void close(IProject project) throws CoreException {
		ScriptProjectSupport.closeDialogs();
		ScriptProjectSupport.page().closeAllEditors(false);
		ScriptProjectSupport.flush();
		HtmlPlugin.getDefault().getPreferenceStore().setToDefault(PresentationDesignPreferencePage.PREFERENCE_DESIGN);
		project.delete(true, null);
	}
}
