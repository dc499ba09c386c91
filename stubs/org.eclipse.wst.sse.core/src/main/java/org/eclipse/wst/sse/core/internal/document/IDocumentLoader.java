/*
 * Stand-in for the WTP SSE core bundle (org.eclipse.wst.sse.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.sse.core.internal.document;

import java.io.IOException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;

/**
 * Reads a file into a new structured document.
 */
public interface IDocumentLoader {

	IStructuredDocument createNewStructuredDocument(IFile file) throws IOException, CoreException;
}
