/*
 * Hands out a new JSToggleBreakpointsTarget whenever an IToggleBreakpointsTarget adapter is asked
 * for, and null for any other adapter type.
 */
package jp.co.melmelor.fw.producer.imscript.jsdebug.ui;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.debug.ui.actions.IToggleBreakpointsTarget;

/**
 * Gives the script editor its breakpoint toggle target.
 */
public class JSToggleBreakpointsAdapterFactory implements IAdapterFactory {

	public <T> T getAdapter(Object adaptableObject, Class<T> adapterType) {
		if (IToggleBreakpointsTarget.class.equals(adapterType)) {
			// A fresh target on each call is enough because the target class has no fields.
			return adapterType.cast(new JSToggleBreakpointsTarget());
		}
		return null;
	}

	/**
	 * Only this one type is answered by getAdapter.
	 */
	public Class<?>[] getAdapterList() {
		return new Class<?>[] { IToggleBreakpointsTarget.class };
	}
}
