/*
 * Stand-in for the WTP XML core bundle (org.eclipse.wst.xml.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.xml.core.internal.document;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.wst.sse.core.internal.model.AbstractStructuredModel;
import org.eclipse.wst.sse.core.internal.provisional.IModelLoader;
import org.eclipse.wst.sse.core.internal.provisional.IndexedRegion;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;
import org.eclipse.wst.sse.core.internal.text.BasicStructuredDocument;
import org.eclipse.wst.xml.core.internal.parser.XMLSourceParser;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMDocument;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;

/**
 * A model whose DOM follows its text: each edit of the text parses the DOM again, each edit of
 * the DOM replaces the changed part of the text.
 */
public class DOMModelImpl extends AbstractStructuredModel implements IDOMModel {
	private final DocumentImpl document;
	private boolean writing;

	public DOMModelImpl(IModelLoader loader) {
		super(new BasicStructuredDocument(new XMLSourceParser()), loader);
		document = new DocumentImpl(this);
		document.rebuild();
	}

	public IDOMDocument getDocument() {
		return document;
	}

	/**
	 * @return the innermost element whose tags or content hold the offset, or null
	 */
	public IndexedRegion getIndexedRegion(int offset) {
		return elementAt(document, offset);
	}

	private static ElementImpl elementAt(NodeImpl parent, int offset) {
		for (NodeImpl child : parent.children) {
			if (child instanceof ElementImpl) {
				ElementImpl element = (ElementImpl) child;
				if (element.getStartOffset() <= offset && offset < element.getEndOffset()) {
					ElementImpl inner = elementAt(element, offset);
					return (inner != null) ? inner : element;
				}
			}
		}
		return null;
	}

	protected void textChanged(DocumentEvent event) {
		if (!writing) {
			document.rebuild();
		}
	}

	/**
	 * Replaces the part of the text that differs from the markup written by the DOM.
	 */
	void writeBack(String markup) {
		IStructuredDocument structuredDocument = getStructuredDocument();
		String text = structuredDocument.get();
		if (text.equals(markup)) {
			return;
		}
		int prefix = 0;
		int max = Math.min(text.length(), markup.length());
		while (prefix < max && text.charAt(prefix) == markup.charAt(prefix)) {
			prefix++;
		}
		int suffix = 0;
		while (suffix < max - prefix && text.charAt(text.length() - 1 - suffix) == markup.charAt(markup.length() - 1 - suffix)) {
			suffix++;
		}
		writing = true;
		try {
			structuredDocument.replace(prefix, text.length() - prefix - suffix, markup.substring(prefix, markup.length() - suffix));
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		} finally {
			writing = false;
		}
	}
}
