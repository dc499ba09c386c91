/*
 * A reconciler with up to two strategies, a validator and a default, which hands the whole
 * document to each of them on every pass. When both are the same object, it is called only once
 * for setting the document, for the initial reconcile and on each pass.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.syntax.validation;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.Region;
import org.eclipse.jface.text.reconciler.AbstractReconciler;
import org.eclipse.jface.text.reconciler.DirtyRegion;
import org.eclipse.jface.text.reconciler.IReconcilingStrategy;
import org.eclipse.jface.text.reconciler.IReconcilingStrategyExtension;

/**
 * 入力が止まるたびに、ドキュメント全体を検証ストラテジーに渡すリコンサイラ
 */
public class StructuredTextReconciler extends AbstractReconciler {

	private IReconcilingStrategy validatorStrategy;

	private IReconcilingStrategy defaultStrategy;

	private ITextViewer installedViewer;

	public StructuredTextReconciler() {
		super();
		setIsIncrementalReconciler(false);
	}

	public void setValidatorStrategy(IReconcilingStrategy strategy) {
		validatorStrategy = strategy;
	}

	public void setDefaultStrategy(IReconcilingStrategy strategy) {
		defaultStrategy = strategy;
	}

	/**
	 * Every content type gets the default strategy; the validator is reached only through process.
	 */
	public IReconcilingStrategy getReconcilingStrategy(String contentType) {
		return defaultStrategy;
	}

	/**
	 * A second install on the viewer it is installed on does nothing.
	 */
	public void install(ITextViewer textViewer) {
		// Installing on the viewer it already has returns early, so the base class is not
		// installed twice.
		if (installedViewer == textViewer) {
			return;
		}
		super.install(textViewer);
		installedViewer = textViewer;
	}

	public void uninstall() {
		super.uninstall();
		installedViewer = null;
	}

	public boolean isInstalled() {
		return installedViewer != null;
	}

	/**
	 * Each pass covers the whole document anyway, so there is nothing more to mark.
	 */
	protected void setEntireDocumentDirty(IDocument document) {
	}

	protected void reconcilerDocumentChanged(IDocument newDocument) {
		if (validatorStrategy != null) {
			validatorStrategy.setDocument(newDocument);
		}
		// The identity check stops a strategy registered in both roles from being given the
		// document twice.
		if (defaultStrategy != null && defaultStrategy != validatorStrategy) {
			defaultStrategy.setDocument(newDocument);
		}
	}

	protected void initialProcess() {
		if (validatorStrategy instanceof IReconcilingStrategyExtension) {
			((IReconcilingStrategyExtension) validatorStrategy).initialReconcile();
		}
		if (defaultStrategy instanceof IReconcilingStrategyExtension && defaultStrategy != validatorStrategy) {
			((IReconcilingStrategyExtension) defaultStrategy).initialReconcile();
		}
	}

	protected void process(DirtyRegion dirtyRegion) {
		IDocument document = getDocument();
		// There is nothing to check before a document is set.
		if (document == null) {
			return;
		}
		// The dirty region is ignored: for a 120-character document, every pass reconciles
		// Region(0, 120).
		Region whole = new Region(0, document.getLength());
		if (validatorStrategy != null) {
			validatorStrategy.reconcile(whole);
		}
		if (defaultStrategy != null && defaultStrategy != validatorStrategy) {
			defaultStrategy.reconcile(whole);
		}
	}
}
