/*
 * Stand-in for the WTP XML core bundle (org.eclipse.wst.xml.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.xml.core.internal.regions;

/**
 * The region types of markup text. Each value equals its name.
 */
public interface DOMRegionContext {
	String XML_TAG_OPEN = "XML_TAG_OPEN";
	String XML_END_TAG_OPEN = "XML_END_TAG_OPEN";
	String XML_TAG_NAME = "XML_TAG_NAME";
	String XML_TAG_ATTRIBUTE_NAME = "XML_TAG_ATTRIBUTE_NAME";
	String XML_TAG_ATTRIBUTE_EQUALS = "XML_TAG_ATTRIBUTE_EQUALS";
	String XML_TAG_ATTRIBUTE_VALUE = "XML_TAG_ATTRIBUTE_VALUE";
	String XML_TAG_CLOSE = "XML_TAG_CLOSE";
	String XML_EMPTY_TAG_CLOSE = "XML_EMPTY_TAG_CLOSE";
	String XML_CONTENT = "XML_CONTENT";
	String XML_ENTITY_REFERENCE = "XML_ENTITY_REFERENCE";
	String XML_PI_OPEN = "XML_PI_OPEN";
	String XML_PI_CONTENT = "XML_PI_CONTENT";
	String XML_PI_CLOSE = "XML_PI_CLOSE";
	String XML_COMMENT_TEXT = "XML_COMMENT_TEXT";
	String XML_CDATA_TEXT = "XML_CDATA_TEXT";
	String XML_DOCTYPE_DECLARATION = "XML_DOCTYPE_DECLARATION";
	String BLOCK_TEXT = "BLOCK_TEXT";
	String UNDEFINED = "UNDEFINED";
}
