/*
 * Labels data-bind tree items by dropping the first two characters of the bean name; other
 * elements get LabelProvider's default text.
 */
package jp.co.melmelor.fw.producer.imscript.html.property.databind;

import org.eclipse.jface.viewers.LabelProvider;

/**
 * JSDataBindDialogのツリーのラベルです。"0="を除いた項目名を表示します。
 */
public class JSDataBindTreeLabelProvider extends LabelProvider {

	public String getText(Object element) {
		if (element instanceof DataBindTreeBean) {
			return ((DataBindTreeBean) element).getName().substring(2);
		}
		return super.getText(element);
	}
}
