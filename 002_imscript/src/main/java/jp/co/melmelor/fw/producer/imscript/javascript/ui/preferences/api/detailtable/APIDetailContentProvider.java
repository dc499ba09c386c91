/*
 * Feeds a JFace table from a Vector input by copying it into a new array each time the viewer asks
 * for elements. No state is kept, so disposal and input changes need no handling.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.api.detailtable;

import java.util.Vector;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class APIDetailContentProvider extends ArrayContentProvider {

	@Override
	public Object[] getElements(Object inputElement) {

		// Input that is not a Vector fails this cast, and a null input throws when toArray is
		// called.
		Vector data = (Vector) inputElement;
		return data.toArray();
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.viewers.IContentProvider#dispose()
	 */
	public void dispose() {
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

}
