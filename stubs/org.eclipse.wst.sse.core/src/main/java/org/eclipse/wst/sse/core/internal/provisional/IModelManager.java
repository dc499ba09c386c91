/*
 * Stand-in for the WTP SSE core bundle (org.eclipse.wst.sse.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.sse.core.internal.provisional;

import org.eclipse.core.resources.IFile;

/**
 * Gives models for files and content types through the registered model handlers.
 */
public interface IModelManager {

	/**
	 * @return a new model, with an empty document, made by the model handler of the file's
	 *         content type
	 */
	IStructuredModel createUnManagedStructuredModelFor(IFile file);

	/**
	 * @return a new model, with an empty document, made by the model handler of the content type
	 */
	IStructuredModel createUnManagedStructuredModelFor(String contentTypeId);
}
