/*
 * Stand-in for the WTP SSE core bundle (org.eclipse.wst.sse.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.sse.core.internal.provisional.text;

/**
 * One markup unit of a structured document (a tag, a text run, a comment, ...). Offsets are
 * absolute in the document the region was parsed from; the region keeps its own text.
 */
public interface IStructuredDocumentRegion extends ITextRegion {

	int getStartOffset();

	int getEndOffset();

	/** @return the text of the region */
	String getText();

	/** @return the text of the region including trailing white space */
	String getFullText();

	/** @return the text of a sub-region, without its trailing white space */
	String getText(ITextRegion region);

	/** @return the text of a sub-region including its trailing white space */
	String getFullText(ITextRegion region);

	ITextRegionList getRegions();

	ITextRegion getFirstRegion();

	ITextRegion getLastRegion();

	IStructuredDocumentRegion getNext();

	IStructuredDocumentRegion getPrevious();
}
