/*
 * Stand-in for the WTP SSE core bundle (org.eclipse.wst.sse.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.sse.core.internal.provisional.text;

import org.eclipse.jface.text.IDocument;

/**
 * A document whose text is kept split into structured document regions. The regions are parsed
 * again after every change of the text.
 */
public interface IStructuredDocument extends IDocument {

	IStructuredDocumentRegion getFirstStructuredDocumentRegion();

	IStructuredDocumentRegionList getRegionList();

	/** @return the region holding the character at the offset, or null past the end */
	IStructuredDocumentRegion getRegionAtCharacterOffset(int offset);
}
