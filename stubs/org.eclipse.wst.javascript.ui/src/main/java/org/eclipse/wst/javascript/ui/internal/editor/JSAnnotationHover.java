/*
 * Stand-in for the old WST JavaScript UI (org.eclipse.wst.javascript.ui), which is not served
 * anywhere: only the members this project calls.
 */
package org.eclipse.wst.javascript.ui.internal.editor;

import org.eclipse.jface.text.source.DefaultAnnotationHover;

/**
 * Shows the messages of the annotations on a ruler line.
 */
public class JSAnnotationHover extends DefaultAnnotationHover {
}
