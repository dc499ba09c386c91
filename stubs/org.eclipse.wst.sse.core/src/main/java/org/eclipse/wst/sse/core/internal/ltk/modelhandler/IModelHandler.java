/*
 * Stand-in for the WTP SSE core bundle (org.eclipse.wst.sse.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.sse.core.internal.ltk.modelhandler;

import org.eclipse.wst.sse.core.internal.document.IDocumentCharsetDetector;
import org.eclipse.wst.sse.core.internal.document.IDocumentLoader;
import org.eclipse.wst.sse.core.internal.provisional.IModelLoader;

/**
 * Supplies the model loader, document loader and charset detector of one content type.
 */
public interface IModelHandler {

	String getId();

	String getAssociatedContentTypeId();

	IModelLoader getModelLoader();

	IDocumentLoader getDocumentLoader();

	IDocumentCharsetDetector getEncodingDetector();
}
