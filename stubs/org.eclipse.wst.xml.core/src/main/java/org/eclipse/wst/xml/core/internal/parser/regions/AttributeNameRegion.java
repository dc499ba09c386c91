/*
 * Stand-in for the WTP XML core bundle (org.eclipse.wst.xml.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.xml.core.internal.parser.regions;

import org.eclipse.wst.sse.core.internal.text.TextRegion;
import org.eclipse.wst.xml.core.internal.regions.DOMRegionContext;

/**
 * A sub-region of type {@link DOMRegionContext#XML_TAG_ATTRIBUTE_NAME}.
 */
public class AttributeNameRegion extends TextRegion {

	public AttributeNameRegion(int start, int textLength, int length) {
		super(DOMRegionContext.XML_TAG_ATTRIBUTE_NAME, start, textLength, length);
	}
}
