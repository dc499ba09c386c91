/*
 * Stand-in for the WTP SSE core bundle (org.eclipse.wst.sse.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.sse.core.internal.modelhandler;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.content.IContentDescription;
import org.eclipse.core.runtime.content.IContentType;
import org.eclipse.wst.sse.core.internal.ltk.modelhandler.IModelHandler;

/**
 * The model handlers contributed to the extension point org.eclipse.wst.sse.core.modelHandler,
 * found by content type; a content type without its own handler uses the one of its nearest base
 * type.
 */
public class ModelHandlerRegistry {
	public static final String EXTENSION_POINT_ID = "org.eclipse.wst.sse.core.modelHandler";
	private static ModelHandlerRegistry instance;

	private ModelHandlerRegistry() {
	}

	public static synchronized ModelHandlerRegistry getInstance() {
		if (instance == null) {
			instance = new ModelHandlerRegistry();
		}
		return instance;
	}

	/**
	 * @return the handler for the file's content type, or null
	 */
	public IModelHandler getHandlerFor(IFile file) {
		IContentType type = null;
		try {
			IContentDescription description = file.getContentDescription();
			if (description != null) {
				type = description.getContentType();
			}
		} catch (CoreException e) {
			// the file cannot be read: fall back on its name
		}
		if (type == null) {
			type = Platform.getContentTypeManager().findContentTypeFor(file.getName());
		}
		for (; type != null; type = type.getBaseType()) {
			IModelHandler handler = getHandlerForContentTypeId(type.getId());
			if (handler != null) {
				return handler;
			}
		}
		return null;
	}

	/**
	 * @return a new instance of the handler registered for exactly this content type id, or null
	 */
	public IModelHandler getHandlerForContentTypeId(String contentTypeId) {
		IConfigurationElement[] elements = Platform.getExtensionRegistry().getConfigurationElementsFor(EXTENSION_POINT_ID);
		for (IConfigurationElement element : elements) {
			if (contentTypeId != null && contentTypeId.equals(element.getAttribute("associatedContentTypeId"))) {
				try {
					return (IModelHandler) element.createExecutableExtension("class");
				} catch (CoreException e) {
					ILog.of(ModelHandlerRegistry.class).log(e.getStatus());
				}
			}
		}
		return null;
	}
}
