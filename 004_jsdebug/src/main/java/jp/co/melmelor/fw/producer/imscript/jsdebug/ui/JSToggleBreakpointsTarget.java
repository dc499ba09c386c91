/*
 * Toggles script line breakpoints from a text editor. The editor input is adapted to a workspace
 * resource, and the selection's start line becomes a line number. The breakpoints of the script
 * debug model are then searched for a JSDebugBreakPoint on that resource and line. A match is
 * removed and deleted, and otherwise a new breakpoint is added. Method breakpoints and watchpoints
 * are not offered.
 */
package jp.co.melmelor.fw.producer.imscript.jsdebug.ui;

import jp.co.melmelor.fw.producer.imscript.jsdebug.breakpoints.JSDebugBreakPoint;
import jp.co.melmelor.fw.producer.imscript.jsdebug.core.IMScriptDebugConstants;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.IBreakpointManager;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.debug.ui.actions.IToggleBreakpointsTarget;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Toggles a script line breakpoint (JSDebugBreakPoint) on the selected line of the script
 * editor's file.
 */
public class JSToggleBreakpointsTarget implements IToggleBreakpointsTarget {

	/**
	 * @see org.eclipse.debug.ui.actions.IToggleBreakpointsTarget#toggleLineBreakpoints(org.eclipse.ui.IWorkbenchPart, org.eclipse.jface.viewers.ISelection)
	 */
	public void toggleLineBreakpoints(IWorkbenchPart part, ISelection selection) throws CoreException {
		IResource resource = getResource(part);
		// Anything other than a text selection, or an editor without a resource, leaves the
		// breakpoints unchanged.
		if (resource == null || !(selection instanceof ITextSelection)) {
			return;
		}
		// Selection lines count from 0 and breakpoint lines from 1, so a selection on the first
		// line gives 1.
		int lineNumber = ((ITextSelection) selection).getStartLine() + 1;
		IBreakpointManager manager = DebugPlugin.getDefault().getBreakpointManager();
		IBreakpoint[] breakpoints = manager.getBreakpoints(IMScriptDebugConstants.ID_PAGEBASE_DEBUG_MODEL);
		for (int i = 0; i < breakpoints.length; i++) {
			// The resource check keeps a breakpoint on the same line of another file from
			// matching; the loop stops at the first match.
			if (breakpoints[i] instanceof JSDebugBreakPoint && resource.equals(breakpoints[i].getMarker().getResource())
					&& ((JSDebugBreakPoint) breakpoints[i]).getLineNumber() == lineNumber) {
				// Passing true deletes the marker too, so the breakpoint does not reappear.
				manager.removeBreakpoint(breakpoints[i], true);
				return;
			}
		}
		manager.addBreakpoint(new JSDebugBreakPoint(resource, lineNumber));
	}

	/**
	 * @see org.eclipse.debug.ui.actions.IToggleBreakpointsTarget#canToggleLineBreakpoints(org.eclipse.ui.IWorkbenchPart, org.eclipse.jface.viewers.ISelection)
	 */
	public boolean canToggleLineBreakpoints(IWorkbenchPart part, ISelection selection) {
		// Only the part is checked, not the selection, so a non-text selection passes here and
		// then changes nothing when toggled.
		return getResource(part) != null;
	}

	private IResource getResource(IWorkbenchPart part) {
		if (part instanceof ITextEditor) {
			// Gives null when the editor input does not adapt to a workspace resource.
			return ((ITextEditor) part).getEditorInput().getAdapter(IResource.class);
		}
		return null;
	}

	public void toggleMethodBreakpoints(IWorkbenchPart part, ISelection selection) throws CoreException {
	}

	public boolean canToggleMethodBreakpoints(IWorkbenchPart part, ISelection selection) {
		return false;
	}

	public void toggleWatchpoints(IWorkbenchPart part, ISelection selection) throws CoreException {
	}

	public boolean canToggleWatchpoints(IWorkbenchPart part, ISelection selection) {
		return false;
	}
}
