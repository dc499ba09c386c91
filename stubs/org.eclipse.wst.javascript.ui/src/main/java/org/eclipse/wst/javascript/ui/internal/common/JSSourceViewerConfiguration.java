/*
 * Stand-in for the old WST JavaScript UI (org.eclipse.wst.javascript.ui), which is not served
 * anywhere: only the members this project calls.
 */
package org.eclipse.wst.javascript.ui.internal.common;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.DefaultInformationControl;
import org.eclipse.jface.text.IInformationControlCreator;
import org.eclipse.jface.text.presentation.IPresentationReconciler;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.ui.editors.text.EditorsUI;
import org.eclipse.ui.editors.text.TextSourceViewerConfiguration;

/**
 * The viewer configuration of JavaScript editors. Colouring is left to the editor (no
 * presentation reconciler); information (such as content assist help) is shown as simple HTML.
 */
public class JSSourceViewerConfiguration extends TextSourceViewerConfiguration {

	public JSSourceViewerConfiguration() {
		super(EditorsUI.getPreferenceStore());
	}

	public JSSourceViewerConfiguration(IPreferenceStore store) {
		super(store);
	}

	public IPresentationReconciler getPresentationReconciler(ISourceViewer sourceViewer) {
		return null;
	}

	public IInformationControlCreator getInformationControlCreator(ISourceViewer sourceViewer) {
		return parent -> new DefaultInformationControl(parent, (String) null);
	}
}
