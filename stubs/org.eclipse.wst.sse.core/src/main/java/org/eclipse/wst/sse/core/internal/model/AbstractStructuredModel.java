/*
 * Stand-in for the WTP SSE core bundle (org.eclipse.wst.sse.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.sse.core.internal.model;

import java.io.IOException;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.jface.text.IDocumentListener;
import org.eclipse.wst.sse.core.internal.provisional.IModelLoader;
import org.eclipse.wst.sse.core.internal.provisional.IModelStateListener;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.sse.core.internal.provisional.IndexedRegion;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;

/**
 * A model over a structured document; state listeners hear of every change of its text.
 */
public abstract class AbstractStructuredModel implements IStructuredModel {
	private final IStructuredDocument document;
	private final IModelLoader loader;
	private final ListenerList<IModelStateListener> listeners = new ListenerList<IModelStateListener>();
	private final FactoryRegistry factoryRegistry = new FactoryRegistry();

	protected AbstractStructuredModel(IStructuredDocument document, IModelLoader loader) {
		this.document = document;
		this.loader = loader;
		document.addDocumentListener(new IDocumentListener() {
			public void documentAboutToBeChanged(DocumentEvent event) {
				for (IModelStateListener l : listeners) {
					l.modelAboutToBeChanged(AbstractStructuredModel.this);
				}
			}

			public void documentChanged(DocumentEvent event) {
				textChanged(event);
				for (IModelStateListener l : listeners) {
					l.modelChanged(AbstractStructuredModel.this);
				}
			}
		});
	}

	/**
	 * Called after each change of the text, before the state listeners are told.
	 */
	protected void textChanged(DocumentEvent event) {
	}

	public IStructuredDocument getStructuredDocument() {
		return document;
	}

	public IStructuredModel newInstance() throws IOException {
		IStructuredModel model = loader.createModel();
		model.getStructuredDocument().set(document.get());
		return model;
	}

	public void addModelStateListener(IModelStateListener listener) {
		listeners.add(listener);
	}

	public void removeModelStateListener(IModelStateListener listener) {
		listeners.remove(listener);
	}

	public FactoryRegistry getFactoryRegistry() {
		return factoryRegistry;
	}

	/**
	 * @return null: a model without nodes
	 */
	public IndexedRegion getIndexedRegion(int offset) {
		return null;
	}
}
