/*
 * Stand-in for the WTP SSE UI bundle (org.eclipse.wst.sse.ui): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.sse.ui;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.editors.text.FileDocumentProvider;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.wst.sse.core.StructuredModelManager;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.sse.ui.internal.StructuredTextViewer;
import org.eclipse.wst.sse.ui.internal.contentoutline.JFaceNodeAdapterFactory;

/**
 * A text editor over a structured model: the model comes from the model manager for the content
 * type of the edited file, and the editor's document is the model's structured document.
 */
public class StructuredTextEditor extends TextEditor {
	private IStructuredModel model;

	public StructuredTextEditor() {
		super();
		setDocumentProvider(new FileDocumentProvider() {
			private IFile file;

			protected IDocument createDocument(Object element) throws CoreException {
				file = (element instanceof IFileEditorInput) ? ((IFileEditorInput) element).getFile() : null;
				return super.createDocument(element);
			}

			protected IDocument createEmptyDocument() {
				if (file == null) {
					return super.createEmptyDocument();
				}
				model = StructuredModelManager.getModelManager().createUnManagedStructuredModelFor(file);
				model.getFactoryRegistry().addFactory(new JFaceNodeAdapterFactory());
				return model.getStructuredDocument();
			}
		});
	}

	/**
	 * Keeps the model's document provider set in the constructor for every input.
	 */
	protected void setDocumentProvider(IEditorInput input) {
	}

	/**
	 * @return the model edited by this editor, or null before an input is set
	 */
	public IStructuredModel getModel() {
		return model;
	}

	public StructuredTextViewer getTextViewer() {
		return (StructuredTextViewer) getSourceViewer();
	}

	protected ISourceViewer createSourceViewer(Composite parent, IVerticalRuler ruler, int styles) {
		StructuredTextViewer viewer = new StructuredTextViewer(parent, ruler, getOverviewRuler(), isOverviewRulerVisible(), styles);
		getSourceViewerDecorationSupport(viewer);
		return viewer;
	}

	protected void editorContextMenuAboutToShow(IMenuManager menu) {
		super.editorContextMenuAboutToShow(menu);
		addContextMenuActions(menu);
	}

	/**
	 * Adds the editor's own actions to the context menu.
	 */
	protected void addContextMenuActions(IMenuManager menu) {
	}

	@SuppressWarnings("unchecked")
	public <T> T getAdapter(Class<T> required) {
		if (IStructuredModel.class.equals(required)) {
			return (T) model;
		}
		return super.getAdapter(required);
	}
}
