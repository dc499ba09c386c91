/*
 * Tests the HTML page editor on pages/p.html, written fresh in UTF-8 before each test.
 * PageEditorSupport opens the editor with a preference that picks its first page. showPage()
 * switches tabs the way a click does, so each switch runs the editor's conversion between the
 * source and the design form. Tests compare the design document's text, the source document after
 * a round trip through the design page, and the bytes on disk after the two kinds of save.
 * tearDown closes everything and deletes the project.
 */
package jp.co.melmelor.fw.producer.imscript.tests.html;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptHtmlEditor;
import jp.co.melmelor.fw.producer.imscript.tests.project.ScriptProjectSupport;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Event;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The HTML page editor: opening a page on the design or source page, the design form of the
 * page, the way back to the source, and saving behind the licence check.
 */
public class ImscriptHtmlEditorTest {
	/**
	 * One IMART tag and one hidden input: the design form must render both, and the source must
	 * come back exactly as written.
	 */
	private static final String PAGE = "<html><head><title>t</title></head><body>"
			+ "<IMART type=\"input\" name=\"n\" value=\"v\"></IMART>"
			+ "<input type=\"hidden\" name=\"h\" value=\"1\"></body></html>";

	private IFile file;

	@BeforeEach
	public void setUp() throws CoreException {
		file = PageEditorSupport.createPage("pageEditor", PAGE);
	}

	@AfterEach
	public void tearDown() throws CoreException {
		PageEditorSupport.close(file.getProject());
	}

	private void write(String text) throws CoreException {
		PageEditorSupport.write(file, text);
	}

	private String read() throws Exception {
		// PageEditorSupport writes the page in UTF-8, so decoding in UTF-8 gives the text back.
		return new String(file.getContents(true).readAllBytes(), StandardCharsets.UTF_8);
	}

	private ImscriptHtmlEditor open(int firstPage) throws CoreException {
		return PageEditorSupport.open(file, firstPage);
	}

	/** Clicks the tab of the page. */
	private static void showPage(ImscriptHtmlEditor editor, int index) {
		CTabFolder folder = (CTabFolder) editor.getControl(index).getParent();
		// CTabFolder.setSelection sends no Selection event, so the event is built with the tab as
		// its item and sent by hand, as a click would send it.
		folder.setSelection(index);
		Event event = new Event();
		event.item = folder.getItem(index);
		folder.notifyListeners(SWT.Selection, event);
		ScriptProjectSupport.flush();
		// Fails here if the editor did not take the switch.
		assertEquals(index, editor.getActivePageIndex());
	}

	private static IDocument source(ImscriptHtmlEditor editor) {
		return PageEditorSupport.source(editor);
	}

	@Test
	public void opensOnDesignWithTheDesignFormAndGoesBackToTheSourceUnchanged() throws Exception {
		ImscriptHtmlEditor editor = open(ImscriptHtmlEditor.DESIGN_PAGE_IDX);
		assertEquals(ImscriptHtmlEditor.DESIGN_PAGE_IDX, editor.getActivePageIndex());
		String design = editor.getBrowser().getDocumentString();
		// The IMART input becomes imscript:input and the hidden input becomes design:Hidden; a
		// UTF-8 meta tag and the imscript namespace are added, and no IMART is left.
		assertTrue(design.contains("<imscript:input type=\"input\" name=\"n\" value=\"v\"></imscript:input>"), design);
		assertTrue(design.contains("<design:Hidden type=\"hidden\" name=\"h\" value=\"1\"></design:Hidden>"), design);
		assertTrue(design.contains("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">"), design);
		assertTrue(design.contains("xmlns:imscript"), design);
		assertFalse(design.contains("IMART"), design);

		showPage(editor, ImscriptHtmlEditor.SOURCE_PAGE_IDX);
		assertEquals(PAGE, source(editor).get());
		// Switching back without edits leaves the source as written and the editor clean.
		assertFalse(editor.isDirty());
	}

	@Test
	public void designWrittenBackIntoTheSourceGivesTheImartFormFormatted() throws Exception {
		write("<html>\n<head><title>t</title></head>\n<body>\n<IMART type=\"input\" name=\"n\" value=\"v\"></IMART>\n</body>\n</html>");
		ImscriptHtmlEditor editor = open(ImscriptHtmlEditor.SOURCE_PAGE_IDX);
		IDocument source = source(editor);
		// Inserting before </body> edits the source, so the switch to design has new content to
		// convert.
		source.replace(source.get().indexOf("</body>"), 0, "<input type=\"hidden\" name=\"h\" value=\"1\">\n");
		showPage(editor, ImscriptHtmlEditor.DESIGN_PAGE_IDX);
		assertTrue(editor.getBrowser().getDocumentString().contains("<design:Hidden type=\"hidden\" name=\"h\" value=\"1\"></design:Hidden>"));

		showPage(editor, ImscriptHtmlEditor.SOURCE_PAGE_IDX);
		// After the round trip the source is reindented with tabs, one per level: head and body
		// get one tab, their children two.
		assertEquals("<html>\n\t<head><title>t</title></head>\n\t<body>\n\t\t<IMART type=\"input\" name=\"n\" value=\"v\"></IMART>\n"
				+ "\t\t<input type=\"hidden\" name=\"h\" value=\"1\">\n\t</body>\n</html>", source.get());

		// IMART tags the design form leaves out or renames come back as they were.
		source.set("<html><head><title>t</title>\n<IMART type=\"imDesignCss\"></IMART>\n</head><body>\n"
				+ "<IMART type=\"hidden\" name=\"token\" value=sessTok></IMART>\n<IMART>plain</IMART>\n"
				+ "<IMART type=\"string\" value=\"x\"></IMART>\n<input type=\"hidden\" name=\"h\" value=\"1\">\n</body></html>");
		// Replaces the three characters "x" (quotes included) with "y", so the round trip must
		// carry this edit along with the kept tags.
		source.replace(source.get().indexOf("\"x\""), 3, "\"y\"");
		showPage(editor, ImscriptHtmlEditor.DESIGN_PAGE_IDX);
		showPage(editor, ImscriptHtmlEditor.SOURCE_PAGE_IDX);
		// Tags that began their own line get two tabs and the closing head and body one, while
		// text on the line of <html> stays as written.
		assertEquals("<html><head><title>t</title>\n\t\t<IMART type=\"imDesignCss\"></IMART>\n\t</head><body>\n"
				+ "\t\t<IMART type=\"hidden\" name=\"token\" value=sessTok></IMART>\n\t\t<IMART>plain</IMART>\n"
				+ "\t\t<IMART type=\"string\" value=\"y\"></IMART>\n\t\t<input type=\"hidden\" name=\"h\" value=\"1\">\n\t</body></html>",
				source.get());
	}

	@Test
	public void designRoundTripKeepsAttributeValuesAsWritten() throws Exception {
		write("<html><head><title>t</title></head><body>\n"
				+ "<IMART type=\"link\" page=\"a.jssp?x=1\"></IMART>\n<input type=\"hidden\" name=\"Tok\" value=\"AbC\">\n</body></html>");
		ImscriptHtmlEditor editor = open(ImscriptHtmlEditor.SOURCE_PAGE_IDX);
		IDocument source = source(editor);
		// Changes the title's "t" to "u", so the source differs and the design switch writes it
		// back.
		source.replace(source.get().indexOf("t</title>"), 1, "u");
		showPage(editor, ImscriptHtmlEditor.DESIGN_PAGE_IDX);
		showPage(editor, ImscriptHtmlEditor.SOURCE_PAGE_IDX);
		// The page attribute keeps its query string, and the hidden input keeps its mixed-case
		// name and value.
		assertEquals("<html><head><title>u</title></head><body>\n"
				+ "\t\t<IMART type=\"link\" page=\"a.jssp?x=1\"></IMART>\n\t\t<input type=\"hidden\" name=\"Tok\" value=\"AbC\">\n\t</body></html>",
				source.get());
	}

	@Test
	public void sourcePreferenceOpensOnTheSourcePage() throws Exception {
		ImscriptHtmlEditor editor = open(ImscriptHtmlEditor.SOURCE_PAGE_IDX);
		assertEquals(ImscriptHtmlEditor.SOURCE_PAGE_IDX, editor.getActivePageIndex());
		assertEquals(PAGE, source(editor).get());
	}

	@Test
	public void saveIsRefusedWhileTheSourcePagesOwnSaveWrites() throws Exception {
		ImscriptHtmlEditor editor = open(ImscriptHtmlEditor.SOURCE_PAGE_IDX);
		IDocument source = source(editor);
		source.replace(source.get().indexOf("t</title>"), 1, "u");
		// The editor's own save leaves the file as it was and the editor dirty; the source
		// editor's save below writes the edit and clears the dirty state.
		editor.doSave(new NullProgressMonitor());
		assertEquals(PAGE, read(), "no licence: the editor's save writes nothing");
		assertTrue(editor.isDirty());

		editor.getManager().getSourceEditor().doSave(new NullProgressMonitor());
		assertEquals(PAGE.replace("t</title>", "u</title>"), read());
		assertFalse(editor.isDirty());
	}
}
