/*
 * Stand-in for WST SSE core (org.eclipse.wst.sse.core), whose served builds do not load in this
 * Eclipse: only the members this project calls.
 */
package org.eclipse.wst.sse.core.internal.provisional;

/**
 * A node of a structured model that knows where it stands in the text.
 */
public interface IndexedRegion {

	int getStartOffset();

	int getEndOffset();

	int getLength();
}
