/*
 * Stand-in for the WTP HTML core bundle (org.eclipse.wst.html.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.html.core.internal.format;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.wst.sse.core.internal.format.IStructuredFormatProcessor;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocumentRegion;
import org.eclipse.wst.sse.core.internal.provisional.text.ITextRegionList;
import org.eclipse.wst.xml.core.internal.parser.regions.TagNameRegion;
import org.eclipse.wst.xml.core.internal.regions.DOMRegionContext;

/**
 * Indents HTML: each line that starts with markup or text is indented with one tab per open
 * element (an element counts when its end tag is present). Line breaks, the text inside tags,
 * script and style blocks, comments and JSP blocks are kept as written.
 */
public class HTMLFormatProcessorImpl implements IStructuredFormatProcessor {

	public HTMLFormatProcessorImpl() {
		super();
	}

	public void formatModel(IStructuredModel structuredModel) {
		IStructuredDocument document = structuredModel.getStructuredDocument();
		String formatted = format(document);
		if (!formatted.equals(document.get())) {
			document.set(formatted);
		}
	}

	private String format(IStructuredDocument document) {
		List<IStructuredDocumentRegion> regions = new ArrayList<IStructuredDocumentRegion>();
		for (IStructuredDocumentRegion r = document.getFirstStructuredDocumentRegion(); r != null; r = r.getNext()) {
			regions.add(r);
		}
		Set<IStructuredDocumentRegion> closing = matchTags(regions);
		StringBuilder out = new StringBuilder();
		int depth = 0;
		boolean lineStart = false;
		for (IStructuredDocumentRegion region : regions) {
			String text = region.getFullText();
			if (region.getType().equals(DOMRegionContext.XML_CONTENT)) {
				for (int i = 0; i < text.length(); i++) {
					char c = text.charAt(i);
					if (lineStart && (c == ' ' || c == '\t')) {
						continue;
					}
					if (c == '\r' || c == '\n') {
						out.append(c);
						lineStart = true;
						continue;
					}
					if (lineStart) {
						indent(out, depth);
						lineStart = false;
					}
					out.append(c);
				}
				continue;
			}
			boolean isTag = region.getType().equals(DOMRegionContext.XML_TAG_NAME);
			boolean isEnd = isTag && region.getFirstRegion().getType().equals(DOMRegionContext.XML_END_TAG_OPEN);
			if (isEnd && closing.contains(region)) {
				depth = Math.max(0, depth - 1);
			}
			if (lineStart) {
				indent(out, depth);
				lineStart = false;
			}
			out.append(text);
			if (isTag && !isEnd && closing.contains(region)) {
				depth++;
			}
		}
		return out.toString();
	}

	/**
	 * @return the start tags that have an end tag, and those end tags
	 */
	private Set<IStructuredDocumentRegion> matchTags(List<IStructuredDocumentRegion> regions) {
		Set<IStructuredDocumentRegion> matched = new HashSet<IStructuredDocumentRegion>();
		List<IStructuredDocumentRegion> stack = new ArrayList<IStructuredDocumentRegion>();
		for (IStructuredDocumentRegion region : regions) {
			if (!region.getType().equals(DOMRegionContext.XML_TAG_NAME)) {
				continue;
			}
			String name = tagName(region);
			if (region.getFirstRegion().getType().equals(DOMRegionContext.XML_END_TAG_OPEN)) {
				for (int i = stack.size() - 1; i >= 0; i--) {
					if (tagName(stack.get(i)).equalsIgnoreCase(name)) {
						matched.add(stack.get(i));
						matched.add(region);
						while (stack.size() > i) {
							stack.remove(stack.size() - 1);
						}
						break;
					}
				}
			} else if (!region.getLastRegion().getType().equals(DOMRegionContext.XML_EMPTY_TAG_CLOSE)) {
				stack.add(region);
			}
		}
		return matched;
	}

	private static String tagName(IStructuredDocumentRegion region) {
		ITextRegionList list = region.getRegions();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) instanceof TagNameRegion) {
				return region.getText(list.get(i));
			}
		}
		return "";
	}

	private static void indent(StringBuilder out, int depth) {
		for (int i = 0; i < depth; i++) {
			out.append('\t');
		}
	}
}
