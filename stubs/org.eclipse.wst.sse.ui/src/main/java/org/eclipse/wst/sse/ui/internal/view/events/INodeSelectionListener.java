/*
 * Stand-in for the WTP SSE UI bundle (org.eclipse.wst.sse.ui): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.sse.ui.internal.view.events;

/**
 * Hears of the nodes selected in a structured text editor.
 */
public interface INodeSelectionListener {

	void nodeSelectionChanged(NodeSelectionChangedEvent event);
}
