/*
 * Stand-in for the WTP SSE core bundle (org.eclipse.wst.sse.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.sse.core.internal.text;

import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.eclipse.jface.text.Document;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocumentRegion;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocumentRegionList;

/**
 * A text document split into regions by a region parser. The regions are parsed again, on
 * demand, whenever the text has changed since they were last parsed.
 */
public class BasicStructuredDocument extends Document implements IStructuredDocument {
	private final RegionParser parser;
	private List<BasicStructuredDocumentRegion> regions;
	private long parsedStamp = -1;

	public BasicStructuredDocument(RegionParser parser) {
		super();
		this.parser = parser;
	}

	private synchronized List<BasicStructuredDocumentRegion> regions() {
		if (regions == null || parsedStamp != getModificationStamp()) {
			List<BasicStructuredDocumentRegion> list = parser.parse(get());
			for (int i = 0; i < list.size(); i++) {
				list.get(i).previous = (i > 0) ? list.get(i - 1) : null;
				list.get(i).next = (i + 1 < list.size()) ? list.get(i + 1) : null;
			}
			regions = Collections.unmodifiableList(list);
			parsedStamp = getModificationStamp();
		}
		return regions;
	}

	public IStructuredDocumentRegion getFirstStructuredDocumentRegion() {
		List<BasicStructuredDocumentRegion> list = regions();
		return list.isEmpty() ? null : list.get(0);
	}

	public IStructuredDocumentRegionList getRegionList() {
		final List<BasicStructuredDocumentRegion> list = regions();
		return new IStructuredDocumentRegionList() {
			public int getLength() {
				return list.size();
			}

			public IStructuredDocumentRegion item(int i) {
				return list.get(i);
			}

			public Enumeration elements() {
				return Collections.enumeration(list);
			}
		};
	}

	public IStructuredDocumentRegion getRegionAtCharacterOffset(int offset) {
		List<BasicStructuredDocumentRegion> list = regions();
		int low = 0;
		int high = list.size() - 1;
		while (low <= high) {
			int mid = (low + high) >>> 1;
			BasicStructuredDocumentRegion region = list.get(mid);
			if (offset < region.getStart()) {
				high = mid - 1;
			} else if (offset >= region.getEnd()) {
				low = mid + 1;
			} else {
				return region;
			}
		}
		return null;
	}
}
