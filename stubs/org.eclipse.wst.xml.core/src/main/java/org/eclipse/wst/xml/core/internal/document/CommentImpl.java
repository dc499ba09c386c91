/*
 * Stand-in for the WTP XML core bundle (org.eclipse.wst.xml.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.xml.core.internal.document;

import org.w3c.dom.Comment;

/**
 * A comment or a doctype, kept with its delimiters as written.
 */
public class CommentImpl extends CharacterDataImpl implements Comment {

	CommentImpl(DocumentImpl ownerDocument, String data) {
		super(ownerDocument, data);
	}

	public String getNodeName() {
		return "#comment";
	}

	public short getNodeType() {
		return COMMENT_NODE;
	}
}
