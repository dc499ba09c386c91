/*
 * Stand-in for the WTP SSE core bundle (org.eclipse.wst.sse.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.sse.core.internal.format;

import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;

/**
 * Formats the text of a model in place.
 */
public interface IStructuredFormatProcessor {

	void formatModel(IStructuredModel structuredModel);
}
