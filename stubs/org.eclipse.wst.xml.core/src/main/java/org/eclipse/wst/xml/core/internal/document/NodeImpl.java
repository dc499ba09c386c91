/*
 * Stand-in for the WTP XML core bundle (org.eclipse.wst.xml.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.xml.core.internal.document;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.UserDataHandler;

/**
 * A node of the markup DOM. Each node writes its own markup; every change of the tree is written
 * back into the text of the model's document.
 */
public abstract class NodeImpl implements Node {
	DocumentImpl ownerDocument;
	NodeImpl parent;
	final List<NodeImpl> children = new ArrayList<NodeImpl>();
	private Map<String, Object> userData;

	NodeImpl(DocumentImpl ownerDocument) {
		this.ownerDocument = ownerDocument;
	}

	/** Appends the markup of this node to the buffer and records its offsets. */
	abstract void write(StringBuilder buffer);

	/** Writes the changed tree back into the text. */
	void changed() {
		DocumentImpl document = document();
		if (document != null) {
			document.treeChanged();
		}
	}

	/** @return the document this node belongs to */
	DocumentImpl document() {
		return ownerDocument;
	}

	static DOMException unsupported() {
		return new DOMException(DOMException.NOT_SUPPORTED_ERR, "Not supported");
	}

	public String getNodeValue() throws DOMException {
		return null;
	}

	public void setNodeValue(String nodeValue) throws DOMException {
	}

	public Node getParentNode() {
		return parent;
	}

	public NodeList getChildNodes() {
		return new NodeListImpl(new ArrayList<Node>(children));
	}

	public Node getFirstChild() {
		return children.isEmpty() ? null : children.get(0);
	}

	public Node getLastChild() {
		return children.isEmpty() ? null : children.get(children.size() - 1);
	}

	public Node getPreviousSibling() {
		if (parent == null) {
			return null;
		}
		int i = parent.children.indexOf(this);
		return (i > 0) ? parent.children.get(i - 1) : null;
	}

	public Node getNextSibling() {
		if (parent == null) {
			return null;
		}
		int i = parent.children.indexOf(this);
		return (i >= 0 && i + 1 < parent.children.size()) ? parent.children.get(i + 1) : null;
	}

	public NamedNodeMap getAttributes() {
		return null;
	}

	public Document getOwnerDocument() {
		return ownerDocument;
	}

	public Node insertBefore(Node newChild, Node refChild) throws DOMException {
		if (!(newChild instanceof NodeImpl) || newChild instanceof AttrImpl) {
			throw new DOMException(DOMException.HIERARCHY_REQUEST_ERR, "Cannot insert this node");
		}
		NodeImpl child = (NodeImpl) newChild;
		for (NodeImpl p = this; p != null; p = p.parent) {
			if (p == child) {
				throw new DOMException(DOMException.HIERARCHY_REQUEST_ERR, "Cannot insert an ancestor");
			}
		}
		if (child.parent != null) {
			child.parent.children.remove(child);
		}
		int index = children.size();
		if (refChild != null) {
			index = children.indexOf(refChild);
			if (index < 0) {
				throw new DOMException(DOMException.NOT_FOUND_ERR, "Reference node is not a child");
			}
		}
		children.add(index, child);
		child.parent = this;
		child.adopt(document());
		changed();
		return child;
	}

	void adopt(DocumentImpl document) {
		ownerDocument = document;
		for (NodeImpl child : children) {
			child.adopt(document);
		}
	}

	public Node replaceChild(Node newChild, Node oldChild) throws DOMException {
		insertBefore(newChild, oldChild);
		return removeChild(oldChild);
	}

	public Node removeChild(Node oldChild) throws DOMException {
		if (!children.remove(oldChild)) {
			throw new DOMException(DOMException.NOT_FOUND_ERR, "Not a child");
		}
		((NodeImpl) oldChild).parent = null;
		changed();
		return oldChild;
	}

	public Node appendChild(Node newChild) throws DOMException {
		return insertBefore(newChild, null);
	}

	public boolean hasChildNodes() {
		return !children.isEmpty();
	}

	/**
	 * Throws NOT_SUPPORTED_ERR in this stub, while the DOM Node contract returns a copy of the
	 * node, with its whole subtree when deep is true.
	 */
	public Node cloneNode(boolean deep) {
		throw unsupported();
	}

	/**
	 * Does nothing in this stub, while the DOM Node contract merges adjacent text nodes under this
	 * node and removes empty ones.
	 */
	public void normalize() {
	}

	public boolean isSupported(String feature, String version) {
		return false;
	}

	public String getNamespaceURI() {
		return null;
	}

	public String getPrefix() {
		return null;
	}

	public void setPrefix(String prefix) throws DOMException {
		throw unsupported();
	}

	public String getLocalName() {
		return null;
	}

	public boolean hasAttributes() {
		return false;
	}

	public String getBaseURI() {
		return null;
	}

	/**
	 * Throws NOT_SUPPORTED_ERR in this stub, while the DOM Level 3 contract returns a bitmask
	 * telling where the other node lies relative to this one.
	 */
	public short compareDocumentPosition(Node other) throws DOMException {
		throw unsupported();
	}

	public String getTextContent() throws DOMException {
		StringBuilder buffer = new StringBuilder();
		for (NodeImpl child : children) {
			String text = child.getTextContent();
			if (text != null && child.getNodeType() != COMMENT_NODE && child.getNodeType() != PROCESSING_INSTRUCTION_NODE) {
				buffer.append(text);
			}
		}
		return buffer.toString();
	}

	public void setTextContent(String textContent) throws DOMException {
		for (NodeImpl child : children) {
			child.parent = null;
		}
		children.clear();
		if (textContent != null && textContent.length() > 0) {
			TextImpl text = new TextImpl(document(), textContent);
			text.parent = this;
			children.add(text);
		}
		changed();
	}

	public boolean isSameNode(Node other) {
		return this == other;
	}

	public String lookupPrefix(String namespaceURI) {
		return null;
	}

	public boolean isDefaultNamespace(String namespaceURI) {
		return false;
	}

	public String lookupNamespaceURI(String prefix) {
		return null;
	}

	/**
	 * Compares identity in this stub, while the DOM Level 3 contract also counts two distinct
	 * nodes equal when their type, names, values, attributes and children match.
	 */
	public boolean isEqualNode(Node arg) {
		return this == arg;
	}

	public Object getFeature(String feature, String version) {
		return null;
	}

	public Object setUserData(String key, Object data, UserDataHandler handler) {
		if (userData == null) {
			userData = new HashMap<String, Object>();
		}
		return userData.put(key, data);
	}

	public Object getUserData(String key) {
		return (userData == null) ? null : userData.get(key);
	}

	/** Collects the descendant elements whose tag name equals the name, ignoring case. */
	void collectElements(String name, List<Node> list) {
		for (NodeImpl child : children) {
			if (child instanceof ElementImpl) {
				if (name.equals("*") || ((ElementImpl) child).getTagName().equalsIgnoreCase(name)) {
					list.add(child);
				}
				child.collectElements(name, list);
			}
		}
	}

	void writeChildren(StringBuilder buffer) {
		for (NodeImpl child : children) {
			child.write(buffer);
		}
	}
}
