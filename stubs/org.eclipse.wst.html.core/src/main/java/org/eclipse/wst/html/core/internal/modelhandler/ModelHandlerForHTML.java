/*
 * Stand-in for the WTP HTML core bundle (org.eclipse.wst.html.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.html.core.internal.modelhandler;

import org.eclipse.wst.html.core.internal.encoding.HTMLDocumentCharsetDetector;
import org.eclipse.wst.html.core.internal.encoding.HTMLDocumentLoader;
import org.eclipse.wst.html.core.internal.encoding.HTMLModelLoader;
import org.eclipse.wst.sse.core.internal.document.IDocumentCharsetDetector;
import org.eclipse.wst.sse.core.internal.document.IDocumentLoader;
import org.eclipse.wst.sse.core.internal.ltk.modelhandler.AbstractModelHandler;
import org.eclipse.wst.sse.core.internal.provisional.IModelLoader;

/**
 * The model handler of the HTML content type.
 */
public class ModelHandlerForHTML extends AbstractModelHandler {

	public ModelHandlerForHTML() {
		super();
		setId("org.eclipse.wst.html.core.internal.modelhandler");
		setAssociatedContentTypeId("org.eclipse.wst.html.core.htmlsource");
	}

	public IModelLoader getModelLoader() {
		return new HTMLModelLoader();
	}

	public IDocumentLoader getDocumentLoader() {
		return new HTMLDocumentLoader();
	}

	public IDocumentCharsetDetector getEncodingDetector() {
		return new HTMLDocumentCharsetDetector();
	}
}
