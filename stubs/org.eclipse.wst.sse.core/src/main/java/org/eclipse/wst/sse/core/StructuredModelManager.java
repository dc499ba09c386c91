/*
 * Stand-in for the WTP SSE core bundle (org.eclipse.wst.sse.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.sse.core;

import org.eclipse.wst.sse.core.internal.model.ModelManagerImpl;
import org.eclipse.wst.sse.core.internal.provisional.IModelManager;

/**
 * Access to the model manager.
 */
public class StructuredModelManager {
	private static IModelManager manager;

	private StructuredModelManager() {
	}

	public static synchronized IModelManager getModelManager() {
		if (manager == null) {
			manager = new ModelManagerImpl();
		}
		return manager;
	}
}
