/*
 * Stand-in for the WTP XML core bundle (org.eclipse.wst.xml.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.xml.core.internal.document;

import org.w3c.dom.DOMException;
import org.w3c.dom.ProcessingInstruction;

/**
 * A processing instruction, written as it was read.
 */
public class ProcessingInstructionImpl extends NodeImpl implements ProcessingInstruction {
	private String source;
	private final String target;
	private String data;

	ProcessingInstructionImpl(DocumentImpl ownerDocument, String target, String data, String source) {
		super(ownerDocument);
		this.target = target;
		this.data = data;
		this.source = source;
	}

	void write(StringBuilder buffer) {
		buffer.append(source != null ? source : "<?" + target + " " + data + "?>");
	}

	public String getNodeName() {
		return target;
	}

	public short getNodeType() {
		return PROCESSING_INSTRUCTION_NODE;
	}

	public String getNodeValue() throws DOMException {
		return data;
	}

	public String getTarget() {
		return target;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) throws DOMException {
		this.data = data;
		this.source = null;
		changed();
	}
}
