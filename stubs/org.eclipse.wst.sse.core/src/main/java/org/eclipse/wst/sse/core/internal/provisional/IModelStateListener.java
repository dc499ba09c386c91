/*
 * Stand-in for the WTP SSE core bundle (org.eclipse.wst.sse.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.sse.core.internal.provisional;

/**
 * Told before and after the text of a structured model changes.
 */
public interface IModelStateListener {

	void modelAboutToBeChanged(IStructuredModel model);

	void modelChanged(IStructuredModel model);

	void modelDirtyStateChanged(IStructuredModel model, boolean isDirty);

	void modelResourceDeleted(IStructuredModel model);

	void modelResourceMoved(IStructuredModel oldModel, IStructuredModel newModel);

	void modelAboutToBeReinitialized(IStructuredModel structuredModel);

	void modelReinitialized(IStructuredModel structuredModel);
}
