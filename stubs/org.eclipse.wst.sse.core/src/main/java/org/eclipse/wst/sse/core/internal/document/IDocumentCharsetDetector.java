/*
 * Stand-in for the WTP SSE core bundle (org.eclipse.wst.sse.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.sse.core.internal.document;

import java.io.IOException;
import java.io.InputStream;

/**
 * Finds the charset a document's bytes declare.
 */
public interface IDocumentCharsetDetector {

	/**
	 * @return the charset named in the content, or null when it names none
	 */
	String getEncoding(InputStream contents) throws IOException;
}
