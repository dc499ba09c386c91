/*
 * Stand-in for the WTP SSE core bundle (org.eclipse.wst.sse.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.sse.core.internal.provisional;

/**
 * Creates the models of one kind of content.
 */
public interface IModelLoader {

	/**
	 * @return a new model with an empty document
	 */
	IStructuredModel createModel();
}
