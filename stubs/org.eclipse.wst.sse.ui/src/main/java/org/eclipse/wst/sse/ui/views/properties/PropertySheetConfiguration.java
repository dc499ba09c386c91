/*
 * Stand-in for the WTP SSE UI bundle (org.eclipse.wst.sse.ui): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.sse.ui.views.properties;

import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.IPropertySourceProvider;
import org.eclipse.ui.views.properties.PropertySheet;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.sse.core.internal.provisional.IndexedRegion;

/**
 * Configures a property sheet page for the nodes of a structured model.
 */
public abstract class PropertySheetConfiguration {

	/**
	 * @return the provider of the property sources of the selected nodes
	 */
	public abstract IPropertySourceProvider getPropertySourceProvider(IPropertySheetPage page);

	/**
	 * A text selection in a part that edits a structured model becomes the node under the
	 * caret (empty where there is none); the Properties view's own selection is no input (empty);
	 * other selections are given on as they are.
	 */
	public ISelection getInputSelection(IWorkbenchPart selectingPart, ISelection selection) {
		if (selectingPart instanceof PropertySheet) {
			return StructuredSelection.EMPTY;
		}
		if (selectingPart != null && selection instanceof ITextSelection) {
			IStructuredModel model = selectingPart.getAdapter(IStructuredModel.class);
			if (model != null) {
				IndexedRegion node = model.getIndexedRegion(((ITextSelection) selection).getOffset());
				return (node == null) ? StructuredSelection.EMPTY : new StructuredSelection(node);
			}
		}
		return selection;
	}

	/**
	 * Releases what the configuration holds.
	 */
	public void unconfigure() {
	}
}
