/*
 * Stand-in for the WTP SSE UI bundle (org.eclipse.wst.sse.ui): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.sse.ui.internal.contentoutline;

/**
 * The adapter that shows a node in JFace viewers; its class is the key of its factory in a
 * model's factory registry.
 */
public interface IJFaceNodeAdapter {
}
