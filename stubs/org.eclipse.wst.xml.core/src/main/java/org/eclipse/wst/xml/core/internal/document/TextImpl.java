/*
 * Stand-in for the WTP XML core bundle (org.eclipse.wst.xml.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.xml.core.internal.document;

import org.w3c.dom.DOMException;
import org.w3c.dom.Text;

/**
 * Text as written in the markup, entity references and JSP blocks included.
 */
public class TextImpl extends CharacterDataImpl implements Text {

	TextImpl(DocumentImpl ownerDocument, String data) {
		super(ownerDocument, data);
	}

	public String getNodeName() {
		return "#text";
	}

	public short getNodeType() {
		return TEXT_NODE;
	}

	public Text splitText(int offset) throws DOMException {
		throw unsupported();
	}

	public boolean isElementContentWhitespace() {
		return data.trim().length() == 0;
	}

	public String getWholeText() {
		return data;
	}

	public Text replaceWholeText(String content) throws DOMException {
		setData(content);
		return this;
	}
}
