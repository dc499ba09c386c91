/*
 * Runs a debug session against the server folder set up by ScriptProjectSupport. The first test
 * creates a script project and toggles a line breakpoint through the editor's toggle adapter. It
 * waits for the Breakpoints view and the ruler to show the breakpoint, picks a free port, launches
 * the server through JsDebugSupport.Steps, and drives the suspended thread with Step Over and
 * Resume while checking frame names and variable values. The second test holds a port open and
 * expects the debug target's constructor to fail with a message that names that port. tearDown
 * ends any launch, removes this model's breakpoints, resets the port preference and deletes the
 * project.
 */
package jp.co.melmelor.fw.producer.imscript.tests.jsdebug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.util.Iterator;

import jp.co.melmelor.fw.producer.imscript.javascript.JavaScriptPlugin;
import jp.co.melmelor.fw.producer.imscript.jsdebug.core.IMScriptDebugConstants;
import jp.co.melmelor.fw.producer.imscript.jsdebug.core.models.IMScriptDebugTarget;
import jp.co.melmelor.fw.producer.imscript.tests.project.ScriptProjectSupport;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.core.Launch;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.IStackFrame;
import org.eclipse.debug.core.model.IThread;
import org.eclipse.debug.core.model.IVariable;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.debug.ui.IDebugUIConstants;
import org.eclipse.debug.ui.IDebugView;
import org.eclipse.debug.ui.actions.IToggleBreakpointsTarget;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.jface.text.source.IAnnotationModel;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.editors.text.EditorsUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.texteditor.AnnotationPreference;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.MarkerAnnotation;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * A debug session with the stand-in server: a breakpoint toggled in the script editor, the stop
 * with its frame and variables, Step Over, Resume; and a debug port that is already taken.
 */
public class JsDebugSessionTest {

	private static final String NAME = "debugProject";

	/**
	 * Key in the JavaScript plugin's store that holds the debug port as a string; both tests set
	 * it, and tearDown restores its default.
	 */
	private static final String PORT_KEY = "jp.co.melmelor.fw.producer.imscript.javascript.preference.debug_server_port";

	private static final String SCRIPT = "var first = 1;\n" //
			+ "var second = \"two\";\n" //
			+ "\n" //
			+ "function twice(x) {\n" //
			+ "\tvar inner = x * 2;\n" //
			+ "\treturn inner;\n" //
			+ "}\n" //
			+ "twice(first);\n";

	/**
	 * Only the first test sets it, which is why tearDown checks for null.
	 */
	private ILaunch launch;

	@AfterEach
	public void tearDown() throws Exception {
		// Terminating and removing the launch ends the server before the project it runs from is
		// deleted.
		if (launch != null) {
			launch.terminate();
			DebugPlugin.getDefault().getLaunchManager().removeLaunch(launch);
		}
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeAllEditors(false);
		// Removes only this model's breakpoints, with their markers because of the true flag, so
		// later tests start with none.
		DebugPlugin.getDefault().getBreakpointManager().removeBreakpoints(
				DebugPlugin.getDefault().getBreakpointManager().getBreakpoints(IMScriptDebugConstants.ID_PAGEBASE_DEBUG_MODEL), true);
		JavaScriptPlugin.getDefault().getPreferenceStore().setToDefault(PORT_KEY);
		ResourcesPlugin.getWorkspace().getRoot().getProject(NAME).delete(true, true, null);
	}

	@Test
	public void stopsAtBreakpointStepsAndResumes() throws Exception {
		IProject project = JsDebugSupport.createProject(NAME);
		IFile script = ScriptProjectSupport.write(project.getFile("pages/a.js"), SCRIPT);

		// Toggle a breakpoint on line 2 in the editor of the script.
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		IEditorPart editor = IDE.openEditor(page, script);
		IToggleBreakpointsTarget toggle = Adapters.adapt(editor, IToggleBreakpointsTarget.class);
		assertNotNull(toggle);
		TextSelection line2 = new TextSelection(((ITextEditor) editor).getDocumentProvider().getDocument(editor.getEditorInput()), 15, 0);
		toggle.toggleLineBreakpoints(editor, line2);
		IBreakpoint[] breakpoints = DebugPlugin.getDefault().getBreakpointManager().getBreakpoints(IMScriptDebugConstants.ID_PAGEBASE_DEBUG_MODEL);
		assertEquals(1, breakpoints.length);
		// The Breakpoints view labels it from a background job: label, icon, ticked. The ruler
		// draws its icon.
		Tree tree = (Tree) ((IDebugView) page.showView(IDebugUIConstants.ID_BREAKPOINT_VIEW)).getViewer().getControl();
		// Waits because the view fills in its label and image later; the text gives the file and
		// the line counted from 1.
		assertTrue(JsDebugSupport.waitFor(() -> tree.getItemCount() == 1 && tree.getItem(0).getImage() != null
				&& "Line Breakpoint: a.js [line: 2]".equals(tree.getItem(0).getText())));
		assertTrue(tree.getItem(0).getChecked());
		assertTrue(JsDebugSupport.waitFor(() -> rulerImage(editor, breakpoints[0].getMarker()) != null));

		// The launch steps behind the licence check, with the debug port free (and no prompt
		// to switch perspective on the stop).
		DebugUITools.getPreferenceStore().setValue("org.eclipse.debug.ui.switch_perspective_on_suspend", MessageDialogWithToggle.NEVER);
		int port;
		// Binding port 0 lets the system pick a free port; closing the socket before the launch
		// leaves that port for the debug target.
		try (ServerSocket probe = new ServerSocket(0)) {
			port = probe.getLocalPort();
		}
		JavaScriptPlugin.getDefault().getPreferenceStore().setValue(PORT_KEY, String.valueOf(port));
		ILaunchConfiguration configuration = JsDebugSupport.createConfiguration(project);
		launch = new Launch(configuration, ILaunchManager.DEBUG_MODE, null);
		// Registers the launch with the launch manager before the target is added to it.
		DebugPlugin.getDefault().getLaunchManager().addLaunch(launch);
		IMScriptDebugTarget target = new JsDebugSupport.Steps().run(configuration, ILaunchManager.DEBUG_MODE, launch);

		assertTrue(JsDebugSupport.waitFor(target::isSuspended));
		IThread thread = target.getThreads()[0];
		IStackFrame frame = thread.getTopStackFrame();
		// The frame's name is the project-relative path with the line in parentheses.
		assertEquals("pages/a.js(2)", frame.getName());
		// The source locator set up by Steps maps the frame back to the workspace file.
		assertEquals(script, launch.getSourceLocator().getSourceElement(frame));
		IVariable[] groups = frame.getVariables();
		assertEquals("global", groups[0].getName());
		assertEquals("local", groups[1].getName());
		assertEquals("first=1 second=undefined", values(groups[0]));
		// At the top level the local group has no variables.
		assertEquals("", values(groups[1]));

		// Step Over: the next line with code, inside no function yet.
		thread.stepOver();
		// line() gives -1 while no frame can be read, so the condition simply stays false during
		// the step.
		assertTrue(JsDebugSupport.waitFor(() -> target.isSuspended() && line(target) == 4));
		frame = target.getThreads()[0].getTopStackFrame();
		assertEquals("first=1 second=\"two\"", values(frame.getVariables()[0]));
		assertEquals("inner=undefined", values(frame.getVariables()[1]));

		// Resume: no breakpoint is left, the server ends and so does the session.
		thread.resume();
		assertTrue(JsDebugSupport.waitFor(target::isTerminated));
		assertTrue(JsDebugSupport.waitFor(launch::isTerminated));
	}

	@Test
	public void takenPortIsRefused() throws Exception {
		// The socket stays bound through the try block, so the port in the preference is busy when
		// the target is built.
		try (ServerSocket taken = new ServerSocket(0)) {
			JavaScriptPlugin.getDefault().getPreferenceStore().setValue(PORT_KEY, String.valueOf(taken.getLocalPort()));
			ILaunch debugLaunch = new Launch(null, ILaunchManager.DEBUG_MODE, null);
			CoreException e = assertThrows(CoreException.class,
					() -> new IMScriptDebugTarget(debugLaunch, IMScriptDebugConstants.DEBUG_NAME, true, null, true));
			assertEquals("Please check the Script Producer Debug Port Number. The current setting is '"
					+ taken.getLocalPort() + "'.", e.getStatus().getMessage());
		}
	}

	/** The image the ruler draws for the marker's annotation in the editor, or null. */
	private static Image rulerImage(IEditorPart editor, IMarker marker) {
		IAnnotationModel model = ((ITextEditor) editor).getDocumentProvider().getAnnotationModel(editor.getEditorInput());
		for (Iterator<Annotation> i = model.getAnnotationIterator(); i.hasNext();) {
			Annotation annotation = i.next();
			AnnotationPreference preference = EditorsUI.getAnnotationPreferenceLookup().getAnnotationPreference(annotation);
			// Only a MarkerAnnotation for this very marker that has a known preference counts; the
			// image comes from that preference's image provider.
			if (annotation instanceof MarkerAnnotation && ((MarkerAnnotation) annotation).getMarker().equals(marker) && preference != null) {
				return preference.getAnnotationImageProvider().getManagedImage(annotation);
			}
		}
		// Returning null keeps waitFor polling until the ruler has the annotation.
		return null;
	}

	private static int line(IMScriptDebugTarget target) {
		try {
			return target.getThreads()[0].getTopStackFrame().getLineNumber();
		} catch (Exception e) {
			// Any failure, such as an empty thread array mid-step, counts as no line; -1 never
			// matches a real line.
			return -1;
		}
	}

	/** "name=value" of the group's variables, separated by spaces. */
	private static String values(IVariable group) throws Exception {
		StringBuilder text = new StringBuilder();
		for (IVariable variable : group.getValue().getVariables()) {
			// The space goes before each entry except the first, giving for example "first=1
			// second=undefined".
			text.append(text.length() > 0 ? " " : "").append(variable.getName()).append('=')
					.append(variable.getValue().getValueString());
		}
		return text.toString();
	}
}
