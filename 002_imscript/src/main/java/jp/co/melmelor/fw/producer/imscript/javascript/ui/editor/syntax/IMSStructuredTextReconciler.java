package jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.syntax;

import jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.syntax.validation.StructuredTextReconciler;

/**
 * Marking the whole document dirty first means the base step that follows sees every region as
 * changed.
 */
public class IMSStructuredTextReconciler extends StructuredTextReconciler {

	public IMSStructuredTextReconciler() {
		super();
	}

	@Override
	protected void aboutToBeReconciled() {
		// mark the whole document dirty so that everything gets reconciled
		setEntireDocumentDirty(getDocument());
		super.aboutToBeReconciled();
	}
}
