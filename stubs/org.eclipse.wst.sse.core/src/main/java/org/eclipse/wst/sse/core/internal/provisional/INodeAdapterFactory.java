/*
 * Stand-in for the WTP SSE core bundle (org.eclipse.wst.sse.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.sse.core.internal.provisional;

/**
 * Makes the adapters of one type for the nodes of a model.
 */
public interface INodeAdapterFactory {

	/**
	 * @return whether this factory makes the adapters of the given type (the adapter's class)
	 */
	boolean isFactoryForType(Object type);

	/**
	 * @return the adapter of this factory's type for the node, made on first request and kept
	 */
	Object adapt(Object target);
}
