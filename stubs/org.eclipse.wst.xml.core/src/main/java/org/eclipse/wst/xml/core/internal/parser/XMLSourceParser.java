/*
 * Stand-in for the WTP XML core bundle (org.eclipse.wst.xml.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.xml.core.internal.parser;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.wst.sse.core.internal.text.BasicStructuredDocumentRegion;
import org.eclipse.wst.sse.core.internal.text.RegionParser;
import org.eclipse.wst.sse.core.internal.text.TextRegion;
import org.eclipse.wst.sse.core.internal.text.TextRegionListImpl;
import org.eclipse.wst.xml.core.internal.parser.regions.AttributeEqualsRegion;
import org.eclipse.wst.xml.core.internal.parser.regions.AttributeNameRegion;
import org.eclipse.wst.xml.core.internal.parser.regions.AttributeValueRegion;
import org.eclipse.wst.xml.core.internal.parser.regions.TagNameRegion;
import org.eclipse.wst.xml.core.internal.regions.DOMRegionContext;

/**
 * Splits HTML/JSP text into structured document regions: tags (with tag name, attribute name,
 * equals and value sub-regions), text, entity references, comments, processing instructions,
 * the doctype and JSP blocks. The text of script and style elements is one block region. The
 * regions cover the whole text, so their texts joined give it back unchanged.
 */
public class XMLSourceParser implements RegionParser {
	/** Region type of a JSP comment. */
	public static final String JSP_COMMENT_TEXT = "JSP_COMMENT_TEXT";
	/** Region type of a JSP directive. */
	public static final String JSP_DIRECTIVE_NAME = "JSP_DIRECTIVE_NAME";
	/** Region type of other JSP blocks. */
	public static final String JSP_CONTENT = "JSP_CONTENT";

	private String text;
	private int length;
	private List<BasicStructuredDocumentRegion> result;
	private int contentStart;

	public synchronized List<BasicStructuredDocumentRegion> parse(String text) {
		this.text = text;
		this.length = text.length();
		this.result = new ArrayList<BasicStructuredDocumentRegion>();
		this.contentStart = 0;
		int i = 0;
		while (i < length) {
			char c = text.charAt(i);
			int end = -1;
			if (c == '<') {
				end = markup(i);
			} else if (c == '&') {
				end = entity(i);
			}
			if (end < 0) {
				i++;
			} else {
				i = end;
			}
		}
		flushContent(length);
		List<BasicStructuredDocumentRegion> list = result;
		this.result = null;
		this.text = null;
		return list;
	}

	/**
	 * @return the end of the markup region starting at i, or -1 if the '<' is plain text
	 */
	private int markup(int i) {
		if (text.startsWith("<!--", i)) {
			return single(i, close(i + 4, "-->"), DOMRegionContext.XML_COMMENT_TEXT);
		} else if (text.startsWith("<%--", i)) {
			return single(i, close(i + 4, "--%>"), JSP_COMMENT_TEXT);
		} else if (text.startsWith("<%@", i)) {
			return single(i, close(i + 3, "%>"), JSP_DIRECTIVE_NAME);
		} else if (text.startsWith("<%", i)) {
			return single(i, close(i + 2, "%>"), JSP_CONTENT);
		} else if (text.startsWith("<![CDATA[", i)) {
			return single(i, close(i + 9, "]]>"), DOMRegionContext.XML_CDATA_TEXT);
		} else if (text.startsWith("<!", i)) {
			return single(i, close(i + 2, ">"), DOMRegionContext.XML_DOCTYPE_DECLARATION);
		} else if (text.startsWith("<?", i)) {
			return processingInstruction(i);
		} else if (i + 2 < length && text.charAt(i + 1) == '/' && isNameStart(text.charAt(i + 2))) {
			return tag(i, true);
		} else if (i + 1 < length && isNameStart(text.charAt(i + 1))) {
			return tag(i, false);
		}
		return -1;
	}

	private int close(int from, String delimiter) {
		int end = text.indexOf(delimiter, from);
		return (end < 0) ? length : end + delimiter.length();
	}

	private int single(int start, int end, String type) {
		flushContent(start);
		TextRegionListImpl regions = new TextRegionListImpl();
		regions.add(new TextRegion(type, 0, end - start, end - start));
		add(type, start, end, regions);
		return end;
	}

	private int entity(int i) {
		int j = i + 1;
		// Numeric references such as &#65; get the entity-reference region type here too. WTP's
		// tokenizer gives them the XML_CHAR_REFERENCE type instead.
		if (j < length && text.charAt(j) == '#') {
			j++;
		}
		int nameStart = j;
		while (j < length && Character.isLetterOrDigit(text.charAt(j))) {
			j++;
		}
		if (j == nameStart || j >= length || text.charAt(j) != ';') {
			return -1;
		}
		return single(i, j + 1, DOMRegionContext.XML_ENTITY_REFERENCE);
	}

	private int processingInstruction(int start) {
		flushContent(start);
		int close = text.indexOf('>', start + 2);
		int end = (close < 0) ? length : close + 1;
		int closeLength = (close < 0) ? 0 : (text.charAt(close - 1) == '?' && close - 1 >= start + 2 ? 2 : 1);
		TextRegionListImpl regions = new TextRegionListImpl();
		regions.add(new TextRegion(DOMRegionContext.XML_PI_OPEN, 0, 2, 2));
		int contentLength = end - start - 2 - closeLength;
		regions.add(new TextRegion(DOMRegionContext.XML_PI_CONTENT, 2, contentLength, contentLength));
		if (closeLength > 0) {
			regions.add(new TextRegion(DOMRegionContext.XML_PI_CLOSE, 2 + contentLength, closeLength, closeLength));
		}
		add(DOMRegionContext.XML_PI_OPEN, start, end, regions);
		return end;
	}

	private int tag(int start, boolean endTag) {
		flushContent(start);
		TextRegionListImpl regions = new TextRegionListImpl();
		int p = start + (endTag ? 2 : 1);
		regions.add(new TextRegion(endTag ? DOMRegionContext.XML_END_TAG_OPEN : DOMRegionContext.XML_TAG_OPEN, 0, p - start, p - start));
		int nameEnd = nameEnd(p);
		int ws = skipWhite(nameEnd);
		regions.add(new TagNameRegion(p - start, nameEnd - p, ws - p));
		String tagName = text.substring(p, nameEnd);
		p = ws;
		boolean empty = false;
		while (true) {
			if (p >= length || text.charAt(p) == '<') {
				break;
			}
			if (text.charAt(p) == '>') {
				regions.add(new TextRegion(DOMRegionContext.XML_TAG_CLOSE, p - start, 1, 1));
				p++;
				break;
			}
			if (text.startsWith("/>", p)) {
				regions.add(new TextRegion(DOMRegionContext.XML_EMPTY_TAG_CLOSE, p - start, 2, 2));
				p += 2;
				empty = true;
				break;
			}
			char c = text.charAt(p);
			if (c == '"' || c == '\'') {
				// a value without a name
				int valueEnd = quoted(p);
				int valueWs = skipWhite(valueEnd);
				regions.add(new AttributeValueRegion(p - start, valueEnd - p, valueWs - p));
				p = valueWs;
				continue;
			}
			int attrEnd = nameEnd(p);
			if (attrEnd == p) {
				attrEnd = p + 1;
			}
			int attrWs = skipWhite(attrEnd);
			regions.add(new AttributeNameRegion(p - start, attrEnd - p, attrWs - p));
			p = attrWs;
			if (p < length && text.charAt(p) == '=') {
				int equalsWs = skipWhite(p + 1);
				regions.add(new AttributeEqualsRegion(p - start, 1, equalsWs - p));
				p = equalsWs;
				if (p < length && text.charAt(p) != '>' && text.charAt(p) != '<') {
					int valueEnd = (text.charAt(p) == '"' || text.charAt(p) == '\'') ? quoted(p) : unquoted(p);
					int valueWs = skipWhite(valueEnd);
					regions.add(new AttributeValueRegion(p - start, valueEnd - p, valueWs - p));
					p = valueWs;
				}
			}
		}
		add(DOMRegionContext.XML_TAG_NAME, start, p, regions);
		if (!endTag && !empty && isRawTextElement(tagName)) {
			int close = indexOfIgnoreCase("</" + tagName, p);
			int blockEnd = (close < 0) ? length : close;
			if (blockEnd > p) {
				single(p, blockEnd, DOMRegionContext.BLOCK_TEXT);
			}
			contentStart = blockEnd;
			return blockEnd;
		}
		return p;
	}

	private static boolean isRawTextElement(String tagName) {
		String local = tagName.substring(tagName.indexOf(':') + 1);
		return local.equalsIgnoreCase("script") || local.equalsIgnoreCase("style");
	}

	private int indexOfIgnoreCase(String s, int from) {
		for (int i = from; i + s.length() <= length; i++) {
			if (text.regionMatches(true, i, s, 0, s.length())) {
				return i;
			}
		}
		return -1;
	}

	private int nameEnd(int p) {
		while (p < length) {
			char c = text.charAt(p);
			if (Character.isWhitespace(c) || c == '>' || c == '<' || c == '=' || c == '"' || c == '\'' || (c == '/' && text.startsWith("/>", p))) {
				break;
			}
			p++;
		}
		return p;
	}

	private int quoted(int p) {
		char quote = text.charAt(p);
		int close = text.indexOf(quote, p + 1);
		return (close < 0) ? length : close + 1;
	}

	private int unquoted(int p) {
		while (p < length) {
			if (text.startsWith("<%", p)) {
				p = close(p + 2, "%>");
				continue;
			}
			char c = text.charAt(p);
			if (Character.isWhitespace(c) || c == '>' || c == '<') {
				break;
			}
			p++;
		}
		return p;
	}

	private int skipWhite(int p) {
		while (p < length && Character.isWhitespace(text.charAt(p))) {
			p++;
		}
		return p;
	}

	private static boolean isNameStart(char c) {
		return Character.isLetter(c) || c == '_' || c == ':';
	}

	private void flushContent(int end) {
		if (end > contentStart) {
			TextRegionListImpl regions = new TextRegionListImpl();
			regions.add(new TextRegion(DOMRegionContext.XML_CONTENT, 0, end - contentStart, end - contentStart));
			add(DOMRegionContext.XML_CONTENT, contentStart, end, regions);
		}
	}

	private void add(String type, int start, int end, TextRegionListImpl regions) {
		result.add(new BasicStructuredDocumentRegion(type, start, text.substring(start, end), regions));
		contentStart = end;
	}
}
