/*
 * Stand-in for the WTP XML core bundle (org.eclipse.wst.xml.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.xml.core.internal.document;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.wst.sse.core.internal.provisional.IndexedRegion;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocumentRegion;
import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.TypeInfo;

/**
 * An element. A parsed element writes its tags as they were read until its attributes change;
 * then its start tag is written from the tag name and the attribute sources. Tag and attribute
 * names compare without case, as in HTML. An absent attribute reads as null.
 */
public class ElementImpl extends NodeImpl implements Element, IndexedRegion {
	private static final String[] EMPTY_ELEMENTS = { "area", "base", "basefont", "br", "col", "embed", "frame", "hr", "img", "input", "isindex", "link", "meta", "param", "source", "track", "wbr" };

	private final String tagName;
	final List<AttrImpl> attributes = new ArrayList<AttrImpl>();
	private String startTagSource;
	private String endTagSource;
	private boolean emptyTag;
	private final boolean parsed;
	private int startOffset;
	private int startEndOffset;
	private int endOffset;

	ElementImpl(DocumentImpl ownerDocument, String tagName, boolean parsed) {
		super(ownerDocument);
		this.tagName = tagName;
		this.parsed = parsed;
	}

	void setSource(String startTagSource, boolean emptyTag) {
		this.startTagSource = startTagSource;
		this.emptyTag = emptyTag;
	}

	void setEndTagSource(String endTagSource) {
		this.endTagSource = endTagSource;
	}

	void setOffsets(int start, int startEnd, int end) {
		this.startOffset = start;
		this.startEndOffset = startEnd;
		this.endOffset = end;
	}

	void addParsedAttribute(AttrImpl attr) {
		attr.ownerElement = this;
		attributes.add(attr);
	}

	/** The start tag must be written again from the attributes. */
	void startTagChanged() {
		startTagSource = null;
		changed();
	}

	static boolean isEmptyElement(String name) {
		for (String empty : EMPTY_ELEMENTS) {
			if (empty.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

	void write(StringBuilder buffer) {
		startOffset = buffer.length();
		if (startTagSource != null) {
			buffer.append(startTagSource);
		} else {
			buffer.append('<').append(tagName);
			for (AttrImpl attr : attributes) {
				buffer.append(' ');
				attr.write(buffer);
			}
			buffer.append(emptyTag ? "/>" : ">");
		}
		startEndOffset = buffer.length();
		writeChildren(buffer);
		if (endTagSource != null) {
			buffer.append(endTagSource);
		} else if (!parsed && !emptyTag && !isEmptyElement(tagName)) {
			buffer.append("</").append(tagName).append('>');
		}
		endOffset = buffer.length();
	}

	/** @return the offset just after the start tag */
	public int getStartEndOffset() {
		return startEndOffset;
	}

	public int getStartOffset() {
		return startOffset;
	}

	public int getLength() {
		return endOffset - startOffset;
	}

	public int getEndOffset() {
		return endOffset;
	}

	/** @return the region of the start tag in the model's document */
	public IStructuredDocumentRegion getFirstStructuredDocumentRegion() {
		if (ownerDocument == null) {
			return null;
		}
		return ownerDocument.getStructuredDocument().getRegionAtCharacterOffset(startOffset);
	}

	public Document getContainerDocument() {
		return ownerDocument;
	}

	public String getNodeName() {
		return tagName;
	}

	public short getNodeType() {
		return ELEMENT_NODE;
	}

	public String getTagName() {
		return tagName;
	}

	public String getPrefix() {
		int i = tagName.indexOf(':');
		return (i < 0) ? null : tagName.substring(0, i);
	}

	public String getLocalName() {
		return tagName.substring(tagName.indexOf(':') + 1);
	}

	public NamedNodeMap getAttributes() {
		return new AttributeMap(this);
	}

	public boolean hasAttributes() {
		return !attributes.isEmpty();
	}

	public AttrImpl getAttributeNode(String name) {
		for (AttrImpl attr : attributes) {
			if (attr.getName().equalsIgnoreCase(name)) {
				return attr;
			}
		}
		return null;
	}

	/**
	 * @return the value without surrounding quotes, or null when the element has no such
	 *         attribute
	 */
	public String getAttribute(String name) {
		AttrImpl attr = getAttributeNode(name);
		return (attr == null) ? null : attr.getValue();
	}

	/**
	 * Sets the value source of the attribute, adding the attribute if absent. The value is
	 * written as given; null writes the name alone.
	 */
	public void setAttribute(String name, String value) throws DOMException {
		AttrImpl attr = getAttributeNode(name);
		if (attr != null) {
			attr.setValueSource(value);
		} else {
			attr = new AttrImpl(ownerDocument, name, value);
			addParsedAttribute(attr);
			startTagChanged();
		}
	}

	public void removeAttribute(String name) throws DOMException {
		AttrImpl attr = getAttributeNode(name);
		if (attr != null) {
			removeAttributeNode(attr);
		}
	}

	public Attr setAttributeNode(Attr newAttr) throws DOMException {
		AttrImpl old = getAttributeNode(newAttr.getName());
		AttrImpl attr = (AttrImpl) newAttr;
		if (old == attr) {
			return null;
		}
		if (old != null) {
			attributes.set(attributes.indexOf(old), attr);
			old.ownerElement = null;
			attr.ownerElement = this;
		} else {
			addParsedAttribute(attr);
		}
		startTagChanged();
		return old;
	}

	/**
	 * Adds the attribute at the end of the start tag.
	 */
	public Attr appendAttributeNode(Attr newAttr) {
		return setAttributeNode(newAttr);
	}

	public Attr removeAttributeNode(Attr oldAttr) throws DOMException {
		if (!attributes.remove(oldAttr)) {
			throw new DOMException(DOMException.NOT_FOUND_ERR, oldAttr.getName());
		}
		((AttrImpl) oldAttr).ownerElement = null;
		startTagChanged();
		return oldAttr;
	}

	public boolean hasAttribute(String name) {
		return getAttributeNode(name) != null;
	}

	public NodeList getElementsByTagName(String name) {
		List<Node> list = new ArrayList<Node>();
		collectElements(name, list);
		return new NodeListImpl(list);
	}

	public String getAttributeNS(String namespaceURI, String localName) throws DOMException {
		return getAttribute(localName);
	}

	public void setAttributeNS(String namespaceURI, String qualifiedName, String value) throws DOMException {
		setAttribute(qualifiedName, value);
	}

	public void removeAttributeNS(String namespaceURI, String localName) throws DOMException {
		removeAttribute(localName);
	}

	public Attr getAttributeNodeNS(String namespaceURI, String localName) throws DOMException {
		return getAttributeNode(localName);
	}

	public Attr setAttributeNodeNS(Attr newAttr) throws DOMException {
		return setAttributeNode(newAttr);
	}

	public NodeList getElementsByTagNameNS(String namespaceURI, String localName) throws DOMException {
		return getElementsByTagName(localName);
	}

	public boolean hasAttributeNS(String namespaceURI, String localName) throws DOMException {
		return hasAttribute(localName);
	}

	public TypeInfo getSchemaTypeInfo() {
		return null;
	}

	public void setIdAttribute(String name, boolean isId) throws DOMException {
	}

	public void setIdAttributeNS(String namespaceURI, String localName, boolean isId) throws DOMException {
	}

	public void setIdAttributeNode(Attr idAttr, boolean isId) throws DOMException {
	}

	public String toString() {
		return "<" + tagName + ">";
	}
}
