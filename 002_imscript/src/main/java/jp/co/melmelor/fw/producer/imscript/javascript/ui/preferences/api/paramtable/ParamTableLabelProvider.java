package jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.api.paramtable;

import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.IParameter;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.api.LanguageAPI;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Fills the parameter table's three columns by index: 0 name, 1 type, 2 description.
 */
public class ParamTableLabelProvider extends LabelProvider implements ITableLabelProvider {

	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	/**
	 * The type column shows the model name of the type ID.
	 */
	public String getColumnText(Object element, int columnIndex) {
		IParameter parameter = (IParameter) element;
		switch (columnIndex) {
		case 0:
			return parameter.getName();
		case 1:
			return parameter.getType() == null ? "" : LanguageAPI.getInstance().getModelName(parameter.getType());
		case 2:
			return parameter.getDescription() == null ? "" : parameter.getDescription();
		default:
			return "";
		}
	}
}
