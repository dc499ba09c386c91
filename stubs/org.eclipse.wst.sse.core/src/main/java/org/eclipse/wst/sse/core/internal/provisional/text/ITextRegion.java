/*
 * Stand-in for the WTP SSE core bundle (org.eclipse.wst.sse.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.sse.core.internal.provisional.text;

/**
 * A typed piece of a structured document region. Offsets are relative to the owning region;
 * the end includes the white space that follows the text.
 */
public interface ITextRegion {

	String getType();

	int getStart();

	int getEnd();

	int getLength();

	int getTextEnd();
}
