/*
 * Stand-in for WST SSE UI (org.eclipse.wst.sse.ui), which is not served: only the members this
 * project calls.
 */
package org.eclipse.wst.sse.ui.internal;

import org.eclipse.jface.text.source.IOverviewRuler;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.jface.text.source.projection.ProjectionViewer;
import org.eclipse.swt.widgets.Composite;

/**
 * The source viewer of structured text editors.
 */
public class StructuredTextViewer extends ProjectionViewer {

	public StructuredTextViewer(Composite parent, IVerticalRuler verticalRuler, IOverviewRuler overviewRuler,
			boolean showsAnnotationOverview, int styles) {
		super(parent, verticalRuler, overviewRuler, showsAnnotationOverview, styles);
	}
}
