/*
 * Stand-in for the WTP SSE core bundle (org.eclipse.wst.sse.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.sse.core.internal.text;

import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocumentRegion;
import org.eclipse.wst.sse.core.internal.provisional.text.ITextRegion;
import org.eclipse.wst.sse.core.internal.provisional.text.ITextRegionList;

/**
 * A structured document region: its absolute start, its own text and its sub-regions, linked to
 * the regions before and after it.
 */
public class BasicStructuredDocumentRegion implements IStructuredDocumentRegion {
	private final String type;
	private final int start;
	private final String text;
	private final TextRegionListImpl regions;
	IStructuredDocumentRegion next;
	IStructuredDocumentRegion previous;

	/**
	 * @param type the type the region reports (the type of its principal sub-region)
	 * @param start the absolute start offset
	 * @param text the text of the region
	 * @param regions the sub-regions, relative to start, covering the whole text
	 */
	public BasicStructuredDocumentRegion(String type, int start, String text, TextRegionListImpl regions) {
		this.type = type;
		this.start = start;
		this.text = text;
		this.regions = regions;
	}

	public String getType() {
		return type;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return start + text.length();
	}

	public int getLength() {
		return text.length();
	}

	public int getTextEnd() {
		return getEnd();
	}

	public int getStartOffset() {
		return start;
	}

	public int getEndOffset() {
		return getEnd();
	}

	public String getText() {
		return text;
	}

	public String getFullText() {
		return text;
	}

	public String getText(ITextRegion region) {
		return text.substring(region.getStart(), region.getTextEnd());
	}

	public String getFullText(ITextRegion region) {
		return text.substring(region.getStart(), region.getEnd());
	}

	public ITextRegionList getRegions() {
		return regions;
	}

	public ITextRegion getFirstRegion() {
		return regions.size() == 0 ? null : regions.get(0);
	}

	public ITextRegion getLastRegion() {
		return regions.size() == 0 ? null : regions.get(regions.size() - 1);
	}

	public IStructuredDocumentRegion getNext() {
		return next;
	}

	public IStructuredDocumentRegion getPrevious() {
		return previous;
	}

	public String toString() {
		return type + "[" + start + "," + getEnd() + ") " + text;
	}
}
