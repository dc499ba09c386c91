/*
 * Supplies workbench labels and icons for JSDebugBreakPoint objects, whose getAdapter returns a
 * new instance of this class when asked for IWorkbenchAdapter. The label is read from the
 * breakpoint marker's MESSAGE attribute. The icon is chosen by the breakpoint's enabled state.
 * Breakpoints show as flat leaf items with no children and no parent, and any other object gets
 * null for both label and image.
 */
package jp.co.melmelor.fw.producer.imscript.jsdebug.breakpoints;

import jp.co.melmelor.fw.producer.imscript.jsdebug.JsdebugPlugin;
import jp.co.melmelor.fw.producer.imscript.jsdebug.core.Messages;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.jdt.internal.debug.ui.JDIImageDescriptor;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.model.IWorkbenchAdapter;

/**
 * 
 *  breakpoint workbench adapter for imart line breakpoint
 */
public class IMScriptLineBreakpointWorkbenchAdapter implements IWorkbenchAdapter {

	
	/*
	 * @see org.eclipse.ui.model.IWorkbenchAdapter#getChildren(java.lang.Object)
	 */
	public Object[] getChildren(Object object) {
		// Breakpoints are leaf entries, so this returns an empty array rather than null.
		return new Object[0];
	}

	/*
	 * @see org.eclipse.ui.model.IWorkbenchAdapter#getImageDescriptor(java.lang.Object)
	 */
	public ImageDescriptor getImageDescriptor(Object object) {
		if (object instanceof JSDebugBreakPoint){
			return getImageDescriptorForBreakpoint((JSDebugBreakPoint)object);
		}
		return null;
	}

	/*
	 * @see org.eclipse.ui.model.IWorkbenchAdapter#getLabel(java.lang.Object)
	 */
	public String getLabel(Object object) {
		// Objects that are not breakpoints get no label, so callers must handle null.
		if (!(object instanceof JSDebugBreakPoint)){
			return null;
		}
		JSDebugBreakPoint lineBreakpoint = (JSDebugBreakPoint)object;
		try{
			// This reads the message written when the breakpoint was created, such as "Line
			// Breakpoint: a.js [line: 12]".
			return (String)lineBreakpoint.getMarker().getAttribute(IMarker.MESSAGE);
		}catch(CoreException e){
			JsdebugPlugin.logError(Messages.getString("IMScriptLineBreakpointWorkbenchAdapter.logError_getLabel"), e);//$NON-NLS-1$
			return null;
		}
	}

	/*
	 * @see org.eclipse.ui.model.IWorkbenchAdapter#getParent(java.lang.Object)
	 */
	public Object getParent(Object object) {
		return null;
	}

	/**
	 * Return from theBreakpoint to an icon
	 * 
	 * @param theBreakpoint - JSDebugBreakpoint
	 * @return ImageDescriptor - breakpoint icon
	 */
	protected ImageDescriptor getImageDescriptorForBreakpoint(JSDebugBreakPoint theBreakpoint) {
		// It stays null if reading the enabled state fails, so callers may get no icon.
		ImageDescriptor descriptor = null;
		int flags = 0;
		try {
			if (theBreakpoint.isEnabled()) {
				// enabled overlay flag
				flags |= JDIImageDescriptor.ENABLED;
			}
		} catch (CoreException ce) {
		}

		try {
            // Both branches pass the same overlay flags. Only the base image key differs; it is
            // taken from Messages and resolved by DebugUITools.
            if (theBreakpoint.isEnabled()) {
                descriptor = new JDIImageDescriptor(
                        DebugUITools.getImageDescriptor(
                                Messages.getString("IMScriptLineBreakpointWorkbenchAdapter.IMG_OBJS_BREAKPOINT")), 
                                flags);
            } else {
                descriptor = new JDIImageDescriptor(
                        DebugUITools.getImageDescriptor(
                                Messages.getString("IMScriptLineBreakpointWorkbenchAdapter.IMG_OBJS_BREAKPOINT_DISABLED")), 
                                flags);
            }            
		} catch (CoreException ex) {
			JsdebugPlugin.logError(Messages.getString("IMScriptLineBreakpointWorkbenchAdapter.getImage"), ex);
		}
		return descriptor;
	}
	
}
