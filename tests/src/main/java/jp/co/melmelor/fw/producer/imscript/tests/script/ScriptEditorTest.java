/*
 * Drives the script editor on .js files written into a fresh project for each test, then checks
 * formatting, syntax colouring and comment toggling against exact document text or style ranges.
 * setUp creates the project and gets the workbench page. tearDown closes every editor without
 * saving before it deletes the project, so no test leaves an editor open on a deleted file. open
 * writes the file, opens it through the workbench and checks that the script editor was chosen.
 * lineStyles uses reflection to ask the editor's line style listener for the colours of a line.
 */
package jp.co.melmelor.fw.producer.imscript.tests.script;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Constructor;

import jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.IMScriptEditor;
import jp.co.melmelor.fw.producer.imscript.javascript.utils.Constants;
import jp.co.melmelor.fw.producer.imscript.tests.project.ScriptProjectSupport;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.swt.custom.LineStyleEvent;
import org.eclipse.swt.custom.LineStyleListener;
import org.eclipse.swt.custom.ST;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.custom.StyledTextContent;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TypedListener;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.ide.IDE;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The script editor opened on a .js file of a project: Format Document and Toggle Comment.
 */
public class ScriptEditorTest {

	private IProject project;

	private IWorkbenchPage page;

	@BeforeEach
	public void setUp() throws Exception {
		project = ScriptProjectSupport.plainProject("scriptEditorTest");
		page = ScriptProjectSupport.page();
	}

	@AfterEach
	public void tearDown() throws Exception {
		// Passing false discards unsaved edits, so formatting or toggling done by a test never
		// prompts or gets written back.
		page.closeAllEditors(false);
		project.delete(true, null);
	}

	private IMScriptEditor open(String name, String content) throws Exception {
		IFile file = ScriptProjectSupport.write(project.getFile(name), content);
		IEditorPart editor = IDE.openEditor(page, file);
		// Checking the editor id first means a wrong editor association fails here with a message,
		// not with a ClassCastException on the cast below.
		assertEquals(Constants.IMSCRIPT_EDITOR_ID, editor.getSite().getId());
		assertEquals(name, editor.getTitle());
		return (IMScriptEditor) editor;
	}

	@Test
	public void formatKeepsCommentsAndStrings() throws Exception {
		IMScriptEditor editor = open("f.js", "// head\nfunction f(){var a=\"x y\";if(a){return a;}}");
		editor.getAction(IMScriptEditor.ACTION_FORMAT).run();
		IDocument document = editor.getAdapter(IDocument.class);
		// Expected result: tab indentation, spaces around operators and before braces, a trailing
		// newline, the "x y" literal's inner space kept and the leading comment kept on its own
		// line.
		assertEquals("// head\nfunction f() {\n\tvar a = \"x y\";\n\tif (a) {\n\t\treturn a;\n\t}\n}\n", document.get());

		// Comments holding characters a regular expression replacement reads as its own.
		document.set("function price(a){\n// price in $ (dollars)\nreturn a*2;}\n// saved in C:\\data\\new\n");
		editor.getAction(IMScriptEditor.ACTION_FORMAT).run();
		// The line comment moves into the body with one tab of indentation, while the $,
		// parentheses and backslashes come through as written.
		assertEquals("function price(a) {\n\t// price in $ (dollars)\n\treturn a * 2;\n}\n// saved in C:\\data\\new\n", document.get());

		// A string inside a regular expression literal.
		document.set("var r=/\"a\"/;");
		editor.getAction(IMScriptEditor.ACTION_FORMAT).run();
		// The quotes inside /.../ must not start a string, or the formatter would misread the rest
		// of the line.
		assertEquals("var r = /\"a\"/;\n", document.get());
	}

	@Test
	public void keywordsAndIMWordsAreColoured() throws Exception {
		IMScriptEditor editor = open("k.js", "function init() {\n\treturn 'x'; // c\n}\n");
		StyledText widget = (StyledText) editor.getAdapter(Control.class);
		StyleRange[] line1 = lineStyles(widget, 0);
		assertEquals(new RGB(127, 0, 85), line1[0].foreground.getRGB());
		assertEquals(0, line1[0].start);
		assertEquals(new RGB(0, 0, 192), line1[1].foreground.getRGB());
		// "function " is nine characters, so the second range begins at the name init.
		assertEquals(9, line1[1].start);
		StyleRange[] line2 = lineStyles(widget, 1);
		// The second line, "\treturn 'x'; // c", has three ranges: the keyword, the string 'x' and
		// the trailing comment.
		assertEquals(3, line2.length);
		assertEquals(new RGB(42, 0, 255), line2[1].foreground.getRGB());
		assertEquals(new RGB(63, 127, 95), line2[2].foreground.getRGB());
	}

	/**
	 * Asks the editor's line style listener for the styles of a line, as the widget does when it
	 * draws the line (StyledText does not report listener styles through its getters).
	 */
	private static StyleRange[] lineStyles(StyledText widget, int line) throws Exception {
		// StyledTextEvent cannot be named in code here, so it is loaded by name and built from the
		// widget's content.
		Class<?> eventClass = Class.forName("org.eclipse.swt.custom.StyledTextEvent");
		Constructor<?> eventConstructor = eventClass.getDeclaredConstructor(StyledTextContent.class);
		eventConstructor.setAccessible(true);
		Event event = (Event) eventConstructor.newInstance(widget.getContent());
		event.widget = widget;
		Constructor<LineStyleEvent> constructor = LineStyleEvent.class.getDeclaredConstructor(eventClass);
		constructor.setAccessible(true);
		// LineStyleEvent has no public constructor, so it too is built reflectively around the
		// StyledTextEvent.
		LineStyleEvent lineEvent = constructor.newInstance(event);
		lineEvent.lineOffset = widget.getOffsetAtLine(line);
		lineEvent.lineText = widget.getLine(line);
		// Only the first LineStyleListener wrapped in a TypedListener is asked; null is returned
		// when the widget has none.
		for (Listener listener : widget.getListeners(ST.LineGetStyle)) {
			if (listener instanceof TypedListener
					&& ((TypedListener) listener).getEventListener() instanceof LineStyleListener) {
				((LineStyleListener) ((TypedListener) listener).getEventListener()).lineGetStyle(lineEvent);
				return lineEvent.styles;
			}
		}
		return null;
	}

	@Test
	public void formatLeavesSyntaxErrorUnchanged() throws Exception {
		String text = "function f( {var a=1;}";
		IMScriptEditor editor = open("e.js", text);
		editor.getAction(IMScriptEditor.ACTION_FORMAT).run();
		assertEquals(text, editor.getAdapter(IDocument.class).get());
	}

	@Test
	public void toggleCommentAddsAndRemoves() throws Exception {
		String text = "var a = 1;\nvar b = 2;\n";
		IMScriptEditor editor = open("c.js", text);
		IDocument document = editor.getAdapter(IDocument.class);
		// "var a = 1;\n" is 11 characters, so a length of 12 reaches into the second line and both
		// lines get the "//" marker.
		editor.getSelectionProvider().setSelection(new TextSelection(document, 0, 12));
		editor.getAction(IMScriptEditor.ACTION_TOGGLE_COMMENT).run();
		assertEquals("//var a = 1;\n//var b = 2;\n", document.get());
		// Each line is now 13 characters, so a length of 14 again spans both lines; the toggle
		// removes the markers.
		editor.getSelectionProvider().setSelection(new TextSelection(document, 0, 14));
		editor.getAction(IMScriptEditor.ACTION_TOGGLE_COMMENT).run();
		// The document text is passed as the failure message so a mismatch shows what the toggle
		// produced.
		assertTrue(document.get().equals("  var a = 1;\n  var b = 2;\n"), document.get());
	}
}
