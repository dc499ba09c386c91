/*
 * Stand-in for the WTP XML core bundle (org.eclipse.wst.xml.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.xml.core.internal.provisional.document;

import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;
import org.w3c.dom.Document;

/**
 * The DOM document of a model.
 */
public interface IDOMDocument extends Document {

	IStructuredDocument getStructuredDocument();

	/** @return the markup text of the document */
	String getSource();

	IDOMModel getModel();
}
