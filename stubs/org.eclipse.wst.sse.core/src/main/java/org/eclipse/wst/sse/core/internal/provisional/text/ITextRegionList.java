/*
 * Stand-in for the WTP SSE core bundle (org.eclipse.wst.sse.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.sse.core.internal.provisional.text;

/**
 * The sub-regions of a structured document region, in text order.
 */
public interface ITextRegionList {

	ITextRegion get(int index);

	int size();
}
