/*
 * Line breakpoint for the script debug model, backed by a workspace marker of the plugin's
 * line-breakpoint type. The two-argument constructor creates that marker and fills in its enabled
 * flag, line number, model id and display message. All of this happens inside one workspace
 * runnable under the resource's marker rule, so the attributes are set as a single workspace
 * operation. getAdapter supplies the workbench adapter that draws the label and icon.
 */
package jp.co.melmelor.fw.producer.imscript.jsdebug.breakpoints;

import jp.co.melmelor.fw.producer.imscript.jsdebug.core.IMScriptDebugConstants;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.LineBreakpoint;
import org.eclipse.ui.model.IWorkbenchAdapter;

/**
 *   breakpoint marker for JS Debugger 
 */
public class JSDebugBreakPoint extends LineBreakpoint {

	/**
	 * Default constructor, used when the breakpoint is restored from its marker.
	 */
	public JSDebugBreakPoint(){
	}
	
	/**
	 * @param resource  resource
	 * @param lineNumber line number
	 * @throws CoreException
	 */
	public JSDebugBreakPoint(final IResource resource, final int lineNumber) throws CoreException {
		IWorkspaceRunnable runnable = new IWorkspaceRunnable() {
			public void run(IProgressMonitor monitor) throws CoreException {
				IMarker marker = resource.createMarker("jp.co.melmelor.fw.producer.imscript.jsdebug.imscript.lineBreakpoint.marker");
				// The marker is bound to this breakpoint before its attributes are written. The
				// model id written below comes from getModelIdentifier.
				setMarker(marker);
				marker.setAttribute(IBreakpoint.ENABLED, Boolean.TRUE);
				marker.setAttribute(IMarker.LINE_NUMBER, lineNumber);
				marker.setAttribute(IBreakpoint.ID, getModelIdentifier());
				marker.setAttribute(IMarker.MESSAGE, "Line Breakpoint: " + resource.getName() + " [line: " + lineNumber + "]");				
			}
		};
		run(getMarkerRule(resource), runnable);
	}
	
	/**
	 * @see org.eclipse.debug.core.model.IBreakpoint#getModelIdentifier()
	 */
	public String getModelIdentifier() {
		return IMScriptDebugConstants.ID_PAGEBASE_DEBUG_MODEL;
	}
	
	public Object getAdapter(Class adapter) {
		if (IWorkbenchAdapter.class.equals(adapter)) {
			return new IMScriptLineBreakpointWorkbenchAdapter();
		}
		return super.getAdapter(adapter);
	}

}
