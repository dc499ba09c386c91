/*
 * Stand-in for the WTP XML core bundle (org.eclipse.wst.xml.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.xml.core.internal.document;

import org.w3c.dom.CharacterData;
import org.w3c.dom.DOMException;

/**
 * A node holding markup text as written (text, comment, doctype, JSP block).
 */
public abstract class CharacterDataImpl extends NodeImpl implements CharacterData {
	String data;

	CharacterDataImpl(DocumentImpl ownerDocument, String data) {
		super(ownerDocument);
		this.data = data;
	}

	void write(StringBuilder buffer) {
		buffer.append(data);
	}

	public String getData() throws DOMException {
		return data;
	}

	public void setData(String data) throws DOMException {
		this.data = data;
		changed();
	}

	public String getNodeValue() throws DOMException {
		return data;
	}

	public void setNodeValue(String nodeValue) throws DOMException {
		setData(nodeValue);
	}

	public String getTextContent() throws DOMException {
		return data;
	}

	public void setTextContent(String textContent) throws DOMException {
		setData(textContent);
	}

	public int getLength() {
		return data.length();
	}

	public String substringData(int offset, int count) throws DOMException {
		return data.substring(offset, Math.min(data.length(), offset + count));
	}

	public void appendData(String arg) throws DOMException {
		setData(data + arg);
	}

	public void insertData(int offset, String arg) throws DOMException {
		setData(data.substring(0, offset) + arg + data.substring(offset));
	}

	public void deleteData(int offset, int count) throws DOMException {
		replaceData(offset, count, "");
	}

	public void replaceData(int offset, int count, String arg) throws DOMException {
		setData(data.substring(0, offset) + arg + data.substring(Math.min(data.length(), offset + count)));
	}
}
