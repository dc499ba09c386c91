package jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.api.classlist;

import java.util.Map;

import org.eclipse.jface.viewers.ArrayContentProvider;

/**
 * Class ListのContentProvider（ストレージのクラスモデルを行にします）
 */
public class ClassListContentProvider extends ArrayContentProvider {

	/**
	 * A storage (a map of lowercased class ID to class model) yields its class models.
	 */
	@Override
	public Object[] getElements(Object inputElement) {
		if (inputElement instanceof Map) {
			return ((Map) inputElement).values().toArray();
		}
		return super.getElements(inputElement);
	}
}
