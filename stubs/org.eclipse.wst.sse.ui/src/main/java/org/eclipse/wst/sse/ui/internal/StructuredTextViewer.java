/*
 * Stand-in for the WTP SSE UI bundle (org.eclipse.wst.sse.ui): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.sse.ui.internal;

import org.eclipse.jface.text.source.IOverviewRuler;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.swt.widgets.Composite;

/**
 * The text viewer of a structured text editor.
 */
public class StructuredTextViewer extends SourceViewer {

	public StructuredTextViewer(Composite parent, IVerticalRuler verticalRuler, IOverviewRuler overviewRuler, boolean showAnnotationsOverview, int styles) {
		super(parent, verticalRuler, overviewRuler, showAnnotationsOverview, styles);
	}
}
