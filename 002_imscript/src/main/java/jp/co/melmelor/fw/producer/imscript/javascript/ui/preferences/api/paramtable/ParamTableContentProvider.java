/*
 * Supplies a table viewer's rows by casting its ArrayList input and returning the elements as an
 * array; dispose and inputChanged do nothing.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.api.paramtable;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class ParamTableContentProvider extends ArrayContentProvider {

	@Override
	public Object[] getElements(Object inputElement) {
		
		List data = (ArrayList)inputElement;
		return data.toArray();
	}

	public void dispose() {

	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {

		
	}

}
