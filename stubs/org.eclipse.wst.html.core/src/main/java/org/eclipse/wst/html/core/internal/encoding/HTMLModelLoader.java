/*
 * Stand-in for the WTP HTML core bundle (org.eclipse.wst.html.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.html.core.internal.encoding;

import org.eclipse.wst.sse.core.internal.provisional.IModelLoader;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.xml.core.internal.document.DOMModelImpl;

/**
 * Creates HTML models: a DOM model over a document of HTML regions.
 */
public class HTMLModelLoader implements IModelLoader {

	public HTMLModelLoader() {
		super();
	}

	public IStructuredModel createModel() {
		return new DOMModelImpl(this);
	}
}
