/*
 * Supplies the data-bind dialog tree with a flat, one-level list: getElements wraps each String of
 * an input List in a DataBindTreeBean, and the other methods report no children and no parent. Any
 * input that is not a List gives an empty tree.
 */
package jp.co.melmelor.fw.producer.imscript.html.property.databind;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * JSDataBindDialogのツリーの内容です。
 * 入力は"0="で始まる文字列のリストで、各文字列が子を持たない項目になります。
 */
public class JSDataBindTreeContentProvider implements ITreeContentProvider {

	public Object[] getElements(Object inputElement) {
		if (!(inputElement instanceof List)) {
			return new Object[0];
		}
		List list = (List) inputElement;
		Object[] beans = new Object[list.size()];
		for (int i = 0; i < beans.length; i++) {
			// Each list element must be a String, or the cast throws.
			beans[i] = new DataBindTreeBean((String) list.get(i));
		}
		return beans;
	}

	public Object[] getChildren(Object parentElement) {
		return new Object[0];
	}

	public Object getParent(Object element) {
		return null;
	}

	public boolean hasChildren(Object element) {
		return false;
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
