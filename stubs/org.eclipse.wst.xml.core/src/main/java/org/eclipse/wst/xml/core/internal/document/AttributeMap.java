/*
 * Stand-in for the WTP XML core bundle (org.eclipse.wst.xml.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.xml.core.internal.document;

import org.w3c.dom.DOMException;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * The attributes of an element, in text order; names compare without case.
 */
class AttributeMap implements NamedNodeMap {
	private final ElementImpl element;

	AttributeMap(ElementImpl element) {
		this.element = element;
	}

	public Node getNamedItem(String name) {
		return element.getAttributeNode(name);
	}

	public Node setNamedItem(Node arg) throws DOMException {
		return element.setAttributeNode((AttrImpl) arg);
	}

	public Node removeNamedItem(String name) throws DOMException {
		AttrImpl attr = element.getAttributeNode(name);
		if (attr == null) {
			throw new DOMException(DOMException.NOT_FOUND_ERR, name);
		}
		return element.removeAttributeNode(attr);
	}

	public Node item(int index) {
		return (index >= 0 && index < element.attributes.size()) ? element.attributes.get(index) : null;
	}

	public int getLength() {
		return element.attributes.size();
	}

	public Node getNamedItemNS(String namespaceURI, String localName) throws DOMException {
		return getNamedItem(localName);
	}

	public Node setNamedItemNS(Node arg) throws DOMException {
		return setNamedItem(arg);
	}

	public Node removeNamedItemNS(String namespaceURI, String localName) throws DOMException {
		return removeNamedItem(localName);
	}
}
