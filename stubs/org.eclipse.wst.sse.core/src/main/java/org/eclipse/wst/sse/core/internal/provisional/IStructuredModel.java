/*
 * Stand-in for the WTP SSE core bundle (org.eclipse.wst.sse.core): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.sse.core.internal.provisional;

import java.io.IOException;

import org.eclipse.wst.sse.core.internal.model.FactoryRegistry;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;

/**
 * A model over a structured document.
 */
public interface IStructuredModel {

	IStructuredDocument getStructuredDocument();

	/**
	 * @return a new model of the same kind over a copy of this model's text
	 * @throws IOException when the copy cannot be made
	 */
	IStructuredModel newInstance() throws IOException;

	void addModelStateListener(IModelStateListener listener);

	void removeModelStateListener(IModelStateListener listener);

	/** @return the adapter factories of this model */
	FactoryRegistry getFactoryRegistry();

	/**
	 * @return the innermost node whose text holds the offset, or null
	 */
	IndexedRegion getIndexedRegion(int offset);
}
