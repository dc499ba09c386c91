/*
 * Stand-in for the old WST JavaScript UI (org.eclipse.wst.javascript.ui), which is not served
 * anywhere: only the members this project calls.
 */
package org.eclipse.wst.javascript.ui.internal.common.contentassist;

import org.eclipse.wst.sse.core.internal.provisional.IndexedRegion;
import org.eclipse.wst.sse.ui.internal.StructuredTextViewer;

/**
 * Helpers of content assist.
 */
public class ContentAssistUtils {

	/**
	 * The node of the viewer's structured model at the offset. A script document has no
	 * structured model here, so there is no node.
	 */
	public static IndexedRegion getNodeAt(StructuredTextViewer viewer, int offset) {
		return null;
	}
}
