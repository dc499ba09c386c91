/*
 * Supplies the debug views with labels, images, value details and editors for the script debug
 * model. Breakpoints get their label and image from their IWorkbenchAdapter, found through
 * getBreakpointAdapter. Stack frames, threads and targets are labelled by name. Images are created
 * lazily in a LocalResourceManager that dispose releases. Files and breakpoint markers open in the
 * script editor.
 */
package jp.co.melmelor.fw.producer.imscript.jsdebug.ui;

import jp.co.melmelor.fw.producer.imscript.javascript.utils.Constants;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.IStackFrame;
import org.eclipse.debug.core.model.IThread;
import org.eclipse.debug.core.model.IValue;
import org.eclipse.debug.ui.IDebugModelPresentation;
import org.eclipse.debug.ui.IValueDetailListener;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.part.FileEditorInput;

/**
 * Presentation of the script debug model: labels of threads, frames, variables and
 * breakpoints (the breakpoint's workbench adapter), and the script editor for frames and
 * breakpoints.
 */
public class JSDebugModelPresentation extends LabelProvider implements IDebugModelPresentation {

	/**
	 * Null until the first image is requested; it owns every image getImage returns, so callers
	 * must not dispose them.
	 */
	private LocalResourceManager resources;

	/**
	 * Presentation attributes are ignored.
	 */
	public void setAttribute(String attribute, Object value) {
	}

	public Image getImage(Object element) {
		IWorkbenchAdapter adapter = getBreakpointAdapter(element);
		if (adapter == null) {
			// Only breakpoints with a workbench adapter get an image; everything else gets null.
			return null;
		}
		ImageDescriptor descriptor = adapter.getImageDescriptor(element);
		if (descriptor == null) {
			return null;
		}
		// The manager is built on first use, on the default display's resources.
		if (resources == null) {
			resources = new LocalResourceManager(JFaceResources.getResources(Display.getDefault()));
		}
		// Images created here stay alive until dispose releases the manager.
		return resources.create(descriptor);
	}

	public String getText(Object element) {
		IWorkbenchAdapter adapter = getBreakpointAdapter(element);
		if (adapter != null) {
			return adapter.getLabel(element);
		}
		// A DebugException from any name lookup falls through to the null result below.
		try {
			if (element instanceof IStackFrame) {
				return ((IStackFrame) element).getName();
			}
			if (element instanceof IThread) {
				IThread thread = (IThread) element;
				// For the script thread stopped at a frame this gives "Script (Suspended)".
				return thread.getName() + (thread.isSuspended() ? " (Suspended)" : " (Running)"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			if (element instanceof IDebugTarget) {
				return ((IDebugTarget) element).getName();
			}
		} catch (DebugException e) {
		}
		return null;
	}

	private IWorkbenchAdapter getBreakpointAdapter(Object element) {
		if (element instanceof IBreakpoint) {
			// IBreakpoint extends IAdaptable, so the cast holds. The adapter may still be null,
			// which makes getImage return null and getText try the other cases.
			return (IWorkbenchAdapter) ((IAdaptable) element).getAdapter(IWorkbenchAdapter.class);
		}
		return null;
	}

	public void computeDetail(IValue value, IValueDetailListener listener) {
		// If the value string cannot be read, the detail stays empty, and the listener is still
		// called.
		String detail = ""; //$NON-NLS-1$
		try {
			detail = value.getValueString();
		} catch (DebugException e) {
		}
		listener.detailComputed(value, detail);
	}

	public IEditorInput getEditorInput(Object element) {
		if (element instanceof IFile) {
			return new FileEditorInput((IFile) element);
		}
		if (element instanceof IBreakpoint) {
			IMarker marker = ((IBreakpoint) element).getMarker();
			// Only a breakpoint whose marker sits on a file can be opened; other markers give no
			// editor input.
			if (marker != null && marker.getResource() instanceof IFile) {
				return new FileEditorInput((IFile) marker.getResource());
			}
		}
		return null;
	}

	public String getEditorId(IEditorInput input, Object element) {
		// Every element opens in the script editor, whatever the input.
		return Constants.IMSCRIPT_EDITOR_ID;
	}

	public void dispose() {
		if (resources != null) {
			resources.dispose();
		}
		// The cached images are freed before the label provider's own cleanup.
		super.dispose();
	}
}
