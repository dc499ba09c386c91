/*
 * Stand-in for the WTP SSE UI bundle (org.eclipse.wst.sse.ui): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.sse.ui.internal.view.events;

import java.util.EventObject;
import java.util.List;

/**
 * The nodes newly selected in a structured text editor.
 */
public class NodeSelectionChangedEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	private final List selectedNodes;

	public NodeSelectionChangedEvent(Object source, List selectedNodes) {
		super(source);
		this.selectedNodes = selectedNodes;
	}

	public List getSelectedNodes() {
		return selectedNodes;
	}
}
