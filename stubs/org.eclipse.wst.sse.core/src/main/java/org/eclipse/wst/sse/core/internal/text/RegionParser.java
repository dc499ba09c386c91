/*
 * Stand-in for the WTP SSE core bundle (org.eclipse.wst.sse.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.sse.core.internal.text;

import java.util.List;

/**
 * Splits a text into structured document regions.
 */
public interface RegionParser {

	/**
	 * @return the regions of the text in order, with absolute offsets, covering all of it
	 */
	List<BasicStructuredDocumentRegion> parse(String text);
}
