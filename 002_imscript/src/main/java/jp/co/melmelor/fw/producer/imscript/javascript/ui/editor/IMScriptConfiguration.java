/*
 * Configures a source viewer for the script editor on top of the WST JavaScript configuration. It
 * adds a content assistant driven by IMContentAssistProcessor, a JavaScript annotation hover and a
 * reconciler that runs validators. Each of these is created on the first request and cached in a
 * field, so repeated calls from the viewer return the same object. The reconciler path builds a
 * JSValidatorStrategy from validator metadata for PartitionInititializer.contentTypeId and
 * installs the reconciler on the viewer itself.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.editor;

import jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.api.IMContentAssistProcessor;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.syntax.validation.StructuredTextReconciler;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.syntax.validator.JSValidatorStrategy;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.syntax.validator.ValidatorBuilder;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.contentassist.IContentAssistant;
import org.eclipse.jface.text.reconciler.IReconciler;
import org.eclipse.jface.text.source.IAnnotationHover;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.wst.javascript.ui.internal.common.JSSourceViewerConfiguration;
import org.eclipse.wst.javascript.ui.internal.editor.JSAnnotationHover;
import org.eclipse.wst.sse.ui.internal.reconcile.validator.ValidatorMetaData;

public class IMScriptConfiguration extends JSSourceViewerConfiguration {
	private IPreferenceStore preferenceStore;
	/**
	 * Stays null when the constructor that takes only a preference store is used, and that null is
	 * then passed to every JSValidatorStrategy created here.
	 */
	private IEditorPart editor = null;
	private IAnnotationHover fAnnotationHover;

	private IContentAssistant fContentAssistant = null;

	private StructuredTextReconciler fReconciler;

	public IMScriptConfiguration(ITextEditor editor, IPreferenceStore preferenceStore) {
		super(preferenceStore);
		
		this.preferenceStore = preferenceStore;
		this.editor = editor;

		fAnnotationHover = null;
	}
	
	/**
	 * Calls the superclass no-argument constructor, so the store is not handed to
	 * JSSourceViewerConfiguration and editor remains null.
	 */
	public IMScriptConfiguration(IPreferenceStore preferenceStore) {
		this.preferenceStore = preferenceStore;
	}

	public IPreferenceStore getPreferenceStore() {
		return preferenceStore;
	}

	public void setPreferenceStore(IPreferenceStore preferenceStore) {
		this.preferenceStore = preferenceStore;
	}
	
	public IAnnotationHover getAnnotationHover(ISourceViewer sourceViewer) {
		if (fAnnotationHover == null) {
			fAnnotationHover = new JSAnnotationHover();
		}

		return fAnnotationHover;
	}

	public IContentAssistant getContentAssistant(final ISourceViewer sourceViewer) {
		if(fContentAssistant==null){
    	ContentAssistant contentAssistant = new ContentAssistant();
    	IContentAssistProcessor contentAssistantProcessor= new IMContentAssistProcessor();
    	// Only the default content type gets a processor, so proposals appear only in partitions
    	// of that type.
    	contentAssistant.setContentAssistProcessor(contentAssistantProcessor, IDocument.DEFAULT_CONTENT_TYPE);

      
    	contentAssistant.enableAutoActivation(true);
    	// Auto activation opens proposals 500 ms after one of the processor's trigger characters
    	// is typed.
    	contentAssistant.setAutoActivationDelay(500);
    	contentAssistant.setProposalPopupOrientation(IContentAssistant.PROPOSAL_OVERLAY);
    	contentAssistant.setContextInformationPopupOrientation(IContentAssistant.CONTEXT_INFO_ABOVE);
	
      	contentAssistant.setInformationControlCreator(getInformationControlCreator(sourceViewer));
		fContentAssistant = contentAssistant;
		}

		return fContentAssistant;
	}
	protected JSValidatorStrategy createValidatorStrategy(final String contentTypeId) 
	{
		JSValidatorStrategy validatorStrategy = new JSValidatorStrategy(editor, contentTypeId);
		ValidatorBuilder vBuilder = new ValidatorBuilder();
        
        // Metadata is fetched for PartitionInititializer.contentTypeId but filtered by the
        // argument. getReconciler passes that same id, so every validator that can handle it is
        // added.
        ValidatorMetaData [] vmds = vBuilder.getValidatorMetaData(PartitionInititializer.contentTypeId);
        for (int i = 0; i < vmds.length; i++) {
            if (vmds[i].canHandleContentType(contentTypeId))
                validatorStrategy.addValidatorMetaData(vmds[i]);
        }
		return validatorStrategy;
	}
	private boolean reconcilerStrategiesAreSet;
	public IReconciler getReconciler(ISourceViewer sourceViewer) {
		// A reconciler that is no longer installed is discarded together with the flag, so a fresh
		// one is built and installed below.
		if (fReconciler != null && !fReconciler.isInstalled()) {
			fReconciler = null;
			reconcilerStrategiesAreSet = false;
		}

		if (fReconciler == null)
			fReconciler = new StructuredTextReconciler();

		boolean reconcilingEnabled = true;

		// The flag ensures the strategies are set and the reconciler installed only once per
		// reconciler instance. The same strategy serves as both the validator strategy and the
		// default strategy.
		if (fReconciler != null && !reconcilerStrategiesAreSet && reconcilingEnabled) {
			String contentTypeId = PartitionInititializer.contentTypeId;
			
			JSValidatorStrategy validatorStrategy = createValidatorStrategy(contentTypeId);
			fReconciler.setValidatorStrategy(validatorStrategy);
			fReconciler.setDefaultStrategy(validatorStrategy);

			// Installing here means the returned reconciler is already attached to sourceViewer.
			fReconciler.install(sourceViewer);

			reconcilerStrategiesAreSet = true;
		}

		return fReconciler;
	}
}
