/*
 * Stand-in for the WTP SSE core bundle (org.eclipse.wst.sse.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.sse.core.internal.model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.wst.sse.core.internal.provisional.INodeAdapterFactory;

/**
 * The adapter factories of a model.
 */
public class FactoryRegistry {
	private final List<INodeAdapterFactory> factories = new ArrayList<INodeAdapterFactory>();

	/**
	 * Adds a factory, unless one for the same type is registered already.
	 */
	public void addFactory(INodeAdapterFactory factory) {
		for (INodeAdapterFactory f : factories) {
			if (f.getClass() == factory.getClass()) {
				return;
			}
		}
		factories.add(factory);
	}

	/**
	 * @return the factory for the adapter type, or null
	 */
	public INodeAdapterFactory getFactoryFor(Object type) {
		for (INodeAdapterFactory f : factories) {
			if (f.isFactoryForType(type)) {
				return f;
			}
		}
		return null;
	}
}
