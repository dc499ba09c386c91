/*
 * Stand-in for the old WST JavaScript UI (org.eclipse.wst.javascript.ui), which is not served
 * anywhere: only the members this project calls.
 */
package org.eclipse.wst.javascript.ui.internal.editor;

import java.util.List;

/**
 * Gives the content elements (see ContentElement) of an input.
 */
public interface ContentElementProvider {

	List getContentElements(Object inputElement);
}
