/*
 * Stand-in for the WTP XML core bundle (org.eclipse.wst.xml.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.xml.core.internal.provisional.document;

import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;

/**
 * A structured model with a DOM over its text: edits of the text are parsed into the DOM, edits
 * of the DOM are written into the text.
 */
public interface IDOMModel extends IStructuredModel {

	IDOMDocument getDocument();
}
