/*
 * Opens .js files in the script editor and checks the problem markers that its validation puts on
 * the file, turned into "message@line" strings. markers pumps the UI event loop for up to 15
 * seconds until the file has any problem marker. It then waits a little and reads the markers
 * again, so that markers added shortly after the first ones are included. Each test uses a fresh
 * project, which tearDown deletes after closing the editors.
 */
package jp.co.melmelor.fw.producer.imscript.tests.script;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import jp.co.melmelor.fw.producer.imscript.tests.project.ScriptProjectSupport;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.ide.IDE;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Markers made by the script editor's reconciler (Rhino compile, then the lint pass).
 */
public class ScriptValidationTest {

	private IProject project;

	private IWorkbenchPage page;

	@BeforeEach
	public void setUp() throws Exception {
		project = ScriptProjectSupport.plainProject("scriptValidationTest");
		page = ScriptProjectSupport.page();
	}

	@AfterEach
	public void tearDown() throws Exception {
		page.closeAllEditors(false);
		project.delete(true, null);
	}

	/**
	 * Opens the file in the script editor and waits for the reconciler's markers ("message@line").
	 */
	private List<String> markers(String name, String content) throws Exception {
		IFile file = ScriptProjectSupport.write(project.getFile(name), content);
		IDE.openEditor(page, file);
		Display display = Display.getCurrent();
		long end = System.currentTimeMillis() + 15000;
		// If the deadline passes with no markers, the result is an empty list.
		IMarker[] found = new IMarker[0];
		while (System.currentTimeMillis() < end) {
			// Dispatching pending UI events lets the editor's work that is queued on the display
			// run on this test thread.
			while (display.readAndDispatch()) {
			}
			// false and DEPTH_ZERO: only markers of exactly the PROBLEM type on this file itself,
			// not markers of its subtypes.
			found = file.findMarkers(IMarker.PROBLEM, false, IResource.DEPTH_ZERO);
			if (found.length > 0) {
				// The 300 ms pause lets markers that are still being added arrive before the final
				// read.
				Thread.sleep(300);
				found = file.findMarkers(IMarker.PROBLEM, false, IResource.DEPTH_ZERO);
				break;
			}
			Thread.sleep(50);
		}
		List<String> result = new ArrayList<String>();
		for (IMarker marker : found) {
			// A marker without a line number shows as "@-1".
			result.add(marker.getAttribute(IMarker.MESSAGE, "") + "@" + marker.getAttribute(IMarker.LINE_NUMBER, -1));
		}
		return result;
	}

	@Test
	public void syntaxErrorOnItsLine() throws Exception {
		List<String> found = markers("s.js", "var b = 1;\nvar a = ;\n");
		assertTrue(found.stream().anyMatch(m -> m.endsWith("@2")), found.toString());
	}

	@Test
	public void undeclaredGlobalInFunction() throws Exception {
		List<String> found = markers("g.js", "function f() {\n    return g;\n}\n");
		assertTrue(found.contains("Undeclared variable 'g' in function 'f'.@1"), found.toString());
	}

	@Test
	public void unusedLocal() throws Exception {
		List<String> found = markers("u.js", "function f() {\n    var x = 1;\n    return 2;\n}\n");
		// Exactly one marker: the unused local and nothing else.
		assertEquals(List.of("Unused variable 'x' in function 'f'.@1"), found);
	}

	@Test
	public void unusedGlobalOnItsLineWithoutFunctions() throws Exception {
		List<String> found = markers("t.js", "\nvar unusedTop = 1;\n");
		assertEquals(List.of("Unused global variable 'unusedTop'.@2"), found);
	}
}
