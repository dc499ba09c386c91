/*
 * Creates one script project through the project wizard with EUC-JP as its encoding and a charset
 * name, then drives each new-file wizard in a wizard dialog on its pages folder. Each test sets
 * the file name on the first page, steps with next(), finishes and flushes pending UI work. It
 * then checks the created files: their encoding, their template text, the charset written into
 * HTML, and the editor opened on a JS file. The last test checks that names of the wrong form
 * leave the first page incomplete with a set error message. Editors are closed unsaved, and the
 * project is deleted once after all tests.
 */
package jp.co.melmelor.fw.producer.imscript.tests.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.util.List;

import jp.co.melmelor.fw.producer.imscript.javascript.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.javascript.utils.Constants;
import jp.co.melmelor.fw.producer.imscript.project.file.create.ImScriptHTMLWizard;
import jp.co.melmelor.fw.producer.imscript.project.file.create.ImScriptJSSPWizard;
import jp.co.melmelor.fw.producer.imscript.project.file.create.ImScriptJSWizard;
import jp.co.melmelor.fw.producer.imscript.tests.project.ScriptProjectSupport;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The new-file wizards create their files in a script project, from the default templates, in the
 * project's encoding, and refuse names of the wrong form.
 */
public class NewFileWizardsTest {

	private static final String NAME = "fileWizardProject";
	/**
	 * Encoding set in the project's first combo; JS files must get it as their charset.
	 */
	private static final String ENCODING = "EUC-JP";
	/**
	 * Charset set in the project's second combo; HTML files must carry it as charset= in their
	 * meta tag.
	 */
	private static final String CHARSET = "x-euc-jp-charset";

	private static IProject project;

	@BeforeAll
	public static void createProject() {
		ScriptProjectSupport.Dialog dialog = ScriptProjectSupport.open();
		ScriptProjectSupport.fill(dialog, NAME, ScriptProjectSupport.standInServer().getAbsolutePath());
		// The first combo of the wizard's current page takes the encoding and the second takes the
		// charset; the indexes rely on that order.
		List<Combo> combos = ScriptProjectSupport.combos(dialog.getCurrentPage().getControl());
		combos.get(0).setText(ENCODING);
		combos.get(1).setText(CHARSET);
		dialog.finish();
		project = ResourcesPlugin.getWorkspace().getRoot().getProject(NAME);
	}

	@AfterEach
	public void closeDialogs() {
		ScriptProjectSupport.closeDialogs();
	}

	@AfterAll
	public static void deleteProject() throws Exception {
		// Editors opened by the wizards are closed without saving before the project goes.
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeAllEditors(false);
		project.delete(true, true, null);
	}

	private static StructuredSelection pages() {
		// With the pages folder selected, the wizards create their files there, as the paths
		// pages/a.js and the others show.
		return new StructuredSelection(project.getFolder("pages"));
	}

	private static String read(IFile file) throws Exception {
		try (InputStream in = file.getContents()) {
			// Decodes with the file's own charset, so an EUC-JP file reads back as its text.
			return new String(in.readAllBytes(), file.getCharset());
		}
	}

	@Test
	public void jsWizardCreatesFileFromTemplateInProjectEncoding() throws Exception {
		ImScriptJSWizard wizard = new ImScriptJSWizard();
		wizard.init(PlatformUI.getWorkbench(), pages());
		ScriptProjectSupport.Dialog dialog = new ScriptProjectSupport.Dialog(wizard);
		wizard.fNewFilePage.setFileName("a.js");
		// The first next() leaves the name page; the encoding page then shows the project's
		// encoding.
		dialog.next();
		assertEquals(ENCODING, wizard.fNewFileEncodingPage.getEncoding());
		dialog.next();
		dialog.finish();
		// Lets queued UI work, such as opening the new file in its editor, run before the checks.
		ScriptProjectSupport.flush();

		IFile file = project.getFile("pages/a.js");
		// false skips detection from the content, so the charset comes from the settings and not
		// from the bytes.
		assertEquals(ENCODING, file.getCharset(false));
		assertEquals("function init(request) {\n\t\n}\n", read(file));
		IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
		assertEquals(Constants.IMSCRIPT_EDITOR_ID, editor.getSite().getId());
		assertEquals(file, editor.getEditorInput().getAdapter(IFile.class));
	}

	@Test
	public void htmlWizardWritesProjectCharset() throws Exception {
		ImScriptHTMLWizard wizard = new ImScriptHTMLWizard();
		wizard.init(PlatformUI.getWorkbench(), pages());
		ScriptProjectSupport.Dialog dialog = new ScriptProjectSupport.Dialog(wizard);
		wizard.fNewFilePage.setFileName("b.html");
		dialog.next();
		dialog.next();
		dialog.finish();
		ScriptProjectSupport.flush();

		String html = read(project.getFile("pages/b.html"));
		assertTrue(html.contains("charset=" + CHARSET + "\""), html);
	}

	@Test
	public void jsspWizardCreatesHtmlAndJsPair() throws Exception {
		ImScriptJSSPWizard wizard = new ImScriptJSSPWizard();
		wizard.init(PlatformUI.getWorkbench(), pages());
		ScriptProjectSupport.Dialog dialog = new ScriptProjectSupport.Dialog(wizard);
		// The JSSP wizard takes a bare name and makes c.html and c.js from "c", and the test steps
		// past three pages instead of two.
		wizard.fNewFilePage.setFileName("c");
		dialog.next();
		dialog.next();
		dialog.next();
		dialog.finish();
		ScriptProjectSupport.flush();

		assertTrue(read(project.getFile("pages/c.html")).contains("charset=" + CHARSET + "\""));
		assertEquals("function init(request) {\n\t\n}\n", read(project.getFile("pages/c.js")));
		assertEquals(ENCODING, project.getFile("pages/c.js").getCharset(false));
	}

	@Test
	public void refusesNamesOfTheWrongForm() {
		ImScriptJSSPWizard jssp = new ImScriptJSSPWizard();
		jssp.init(PlatformUI.getWorkbench(), pages());
		ScriptProjectSupport.Dialog dialog = new ScriptProjectSupport.Dialog(jssp);
		// A name ending in .html is refused by the JSSP wizard, which takes the bare name.
		jssp.fNewFilePage.setFileName("d.html");
		assertFalse(jssp.fNewFilePage.isPageComplete());
		assertEquals(ImScriptInternational.NoJSSPFileExtention, jssp.fNewFilePage.getErrorMessage());
		dialog.close();

		ImScriptHTMLWizard html = new ImScriptHTMLWizard();
		html.init(PlatformUI.getWorkbench(), pages());
		dialog = new ScriptProjectSupport.Dialog(html);
		// The HTML wizard refuses the .htm ending.
		html.fNewFilePage.setFileName("d.htm");
		assertFalse(html.fNewFilePage.isPageComplete());
		assertEquals(ImScriptInternational.Wizard_html_ImScriptHTMLWizard_invalidateFileName,
				html.fNewFilePage.getErrorMessage());
		dialog.close();
	}
}
