/*
 * Stand-in for the WTP SSE core bundle (org.eclipse.wst.sse.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.sse.core.internal.text;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.wst.sse.core.internal.provisional.text.ITextRegion;
import org.eclipse.wst.sse.core.internal.provisional.text.ITextRegionList;

/**
 * A list of sub-regions.
 */
public class TextRegionListImpl implements ITextRegionList {
	private final List<ITextRegion> regions = new ArrayList<ITextRegion>();

	public void add(ITextRegion region) {
		regions.add(region);
	}

	public ITextRegion get(int index) {
		return regions.get(index);
	}

	public int size() {
		return regions.size();
	}
}
