/*
 * Stand-in for the WTP XML core bundle (org.eclipse.wst.xml.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.xml.core.internal.document;

import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A fixed list of nodes.
 */
class NodeListImpl implements NodeList {
	private final List<? extends Node> nodes;

	NodeListImpl(List<? extends Node> nodes) {
		this.nodes = nodes;
	}

	public Node item(int index) {
		return (index >= 0 && index < nodes.size()) ? nodes.get(index) : null;
	}

	public int getLength() {
		return nodes.size();
	}
}
