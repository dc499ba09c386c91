package jp.co.eldeto.fw.producer.core.util;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * An element of an XmlRegister document, with lookups by child element name and by path.
 * A path is a list of child element names separated by "/"; its last segment may also name an
 * attribute, so "core/encoding" reads the attribute encoding of the child element core.
 */
public class XmlNode {

	private Node node;

	public XmlNode(Node node) {
		this.node = node;
	}

	/** The DOM node. */
	public Node getNode() {
		return node;
	}

	/** The element name. */
	public String getNodeName() {
		return node.getNodeName();
	}

	/**
	 * Returns the element at the given path, or null when there is none.
	 */
	public XmlNode lookup(String path) {
		Node current = node;
		String[] names = path.split("/");
		for (int i = 0; i < names.length && current != null; i++) {
			current = firstChild(current, names[i]);
		}
		return (current != null) ? new XmlNode(current) : null;
	}

	/**
	 * Returns the child elements with the given name.
	 */
	public XmlNode[] select(String name) {
		List list = new ArrayList();
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals(name)) {
				list.add(new XmlNode(child));
			}
		}
		return (XmlNode[]) list.toArray(new XmlNode[list.size()]);
	}

	/**
	 * Returns all child elements.
	 */
	public XmlNode[] getChildNode() {
		List list = new ArrayList();
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
				list.add(new XmlNode(children.item(i)));
			}
		}
		return (XmlNode[]) list.toArray(new XmlNode[list.size()]);
	}

	/**
	 * Returns the value at the given path: the attribute named by the last segment on the element
	 * before it, else the text of the element at the path; null when there is neither.
	 */
	public String getString(String path) {
		int slash = path.lastIndexOf('/');
		XmlNode parent = (slash < 0) ? this : lookup(path.substring(0, slash));
		if (parent == null) {
			return null;
		}
		String name = path.substring(slash + 1);
		if (parent.node instanceof Element && ((Element) parent.node).hasAttribute(name)) {
			return ((Element) parent.node).getAttribute(name);
		}
		XmlNode child = parent.lookup(name);
		return (child != null) ? child.getValue() : null;
	}

	/**
	 * Returns the value at the given path, or the default value when there is none.
	 */
	public String getString(String path, String defaultValue) {
		String value = getString(path);
		return (value != null) ? value : defaultValue;
	}

	/**
	 * Returns the element's text, trimmed, or null when it has no text.
	 */
	public String getValue() {
		StringBuffer buf = new StringBuffer();
		boolean found = false;
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			short type = children.item(i).getNodeType();
			if (type == Node.TEXT_NODE || type == Node.CDATA_SECTION_NODE) {
				buf.append(children.item(i).getNodeValue());
				found = true;
			}
		}
		return found ? buf.toString().trim() : null;
	}

	/**
	 * Replaces the element's text; null removes it.
	 */
	public void setValue(String value) {
		NodeList children = node.getChildNodes();
		for (int i = children.getLength() - 1; i >= 0; i--) {
			short type = children.item(i).getNodeType();
			if (type == Node.TEXT_NODE || type == Node.CDATA_SECTION_NODE) {
				node.removeChild(children.item(i));
			}
		}
		if (value != null) {
			node.appendChild(node.getOwnerDocument().createTextNode(value));
		}
	}

	/**
	 * Appends a child element and returns it.
	 */
	public XmlNode addNode(String name) {
		return new XmlNode(node.appendChild(node.getOwnerDocument().createElement(name)));
	}

	/**
	 * Sets an attribute; null removes it.
	 */
	public void addAttr(String name, String value) {
		if (value != null) {
			((Element) node).setAttribute(name, value);
		} else {
			((Element) node).removeAttribute(name);
		}
	}

	/**
	 * Removes this element from its parent.
	 */
	public void delNode() {
		node.getParentNode().removeChild(node);
	}

	private static Node firstChild(Node parent, String name) {
		NodeList children = parent.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals(name)) {
				return child;
			}
		}
		return null;
	}
}
