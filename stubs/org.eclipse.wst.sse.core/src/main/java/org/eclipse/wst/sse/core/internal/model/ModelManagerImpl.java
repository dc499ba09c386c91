/*
 * Stand-in for the WTP SSE core bundle (org.eclipse.wst.sse.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.sse.core.internal.model;

import org.eclipse.core.resources.IFile;
import org.eclipse.wst.sse.core.internal.ltk.modelhandler.IModelHandler;
import org.eclipse.wst.sse.core.internal.modelhandler.ModelHandlerRegistry;
import org.eclipse.wst.sse.core.internal.provisional.IModelManager;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;

/**
 * Creates models through the model handler registered for a content type.
 */
public class ModelManagerImpl implements IModelManager {

	public IStructuredModel createUnManagedStructuredModelFor(IFile file) {
		return create(ModelHandlerRegistry.getInstance().getHandlerFor(file));
	}

	public IStructuredModel createUnManagedStructuredModelFor(String contentTypeId) {
		return create(ModelHandlerRegistry.getInstance().getHandlerForContentTypeId(contentTypeId));
	}

	private IStructuredModel create(IModelHandler handler) {
		if (handler == null) {
			throw new IllegalArgumentException("No model handler for this content type");
		}
		return handler.getModelLoader().createModel();
	}
}
