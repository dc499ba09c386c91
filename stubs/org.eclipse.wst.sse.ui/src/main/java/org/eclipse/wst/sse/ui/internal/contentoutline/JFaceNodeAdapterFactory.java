/*
 * Stand-in for the WTP SSE UI bundle (org.eclipse.wst.sse.ui): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.sse.ui.internal.contentoutline;

import java.util.Map;
import java.util.WeakHashMap;

import org.eclipse.wst.sse.core.internal.provisional.INodeAdapterFactory;

/**
 * Makes the {@link IJFaceNodeAdapter} of each node, once per node. The structured text editor
 * registers it on its model.
 */
public class JFaceNodeAdapterFactory implements INodeAdapterFactory {
	private final Map<Object, IJFaceNodeAdapter> adapters = new WeakHashMap<Object, IJFaceNodeAdapter>();

	public boolean isFactoryForType(Object type) {
		return IJFaceNodeAdapter.class.equals(type);
	}

	public Object adapt(Object target) {
		IJFaceNodeAdapter adapter = adapters.get(target);
		if (adapter == null) {
			adapter = new IJFaceNodeAdapter() {
			};
			adapters.put(target, adapter);
		}
		return adapter;
	}
}
