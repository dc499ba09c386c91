/*
 * Stand-in for the WTP HTML core bundle (org.eclipse.wst.html.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.html.core.internal.encoding;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.wst.sse.core.internal.document.IDocumentLoader;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;

/**
 * Reads an HTML file into a new structured document, in the charset the page names, else the
 * file's charset.
 */
public class HTMLDocumentLoader implements IDocumentLoader {

	public HTMLDocumentLoader() {
		super();
	}

	public IStructuredDocument createNewStructuredDocument(IFile file) throws IOException, CoreException {
		byte[] bytes;
		try (InputStream in = file.getContents(true)) {
			bytes = in.readAllBytes();
		}
		String charset = new HTMLDocumentCharsetDetector().getEncoding(new ByteArrayInputStream(bytes));
		if (charset == null) {
			charset = file.getCharset();
		}
		IStructuredDocument document = new HTMLModelLoader().createModel().getStructuredDocument();
		document.set(new String(bytes, charset));
		return document;
	}
}
