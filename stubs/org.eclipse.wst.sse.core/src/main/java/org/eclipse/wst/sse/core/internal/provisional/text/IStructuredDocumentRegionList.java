/*
 * Stand-in for the WTP SSE core bundle (org.eclipse.wst.sse.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.sse.core.internal.provisional.text;

import java.util.Enumeration;

/**
 * The regions of a structured document in text order.
 */
public interface IStructuredDocumentRegionList {

	int getLength();

	IStructuredDocumentRegion item(int i);

	Enumeration elements();
}
