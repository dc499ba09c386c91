package jp.co.eldeto.fw.producer.visualwebeditor.properties;

import jp.co.eldeto.fw.producer.visualwebeditor.properties.basic.AbstractBasicViewPart;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableItem;

/**
 * Cell editor of a color row: its button opens the color dialog, and the chosen color is written
 * as <code>#rrggbb</code> to the row and committed through the view part.
 */
public class DialogCellEditorForColorSelection extends DialogCellEditor {

	private final TableItem item;

	private final AbstractBasicViewPart viewPart;

	/**
	 * @param parent the table
	 * @param item the row edited
	 * @param viewPart the view part that commits the value
	 */
	public DialogCellEditorForColorSelection(Composite parent, TableItem item, AbstractBasicViewPart viewPart) {
		super(parent);
		this.item = item;
		this.viewPart = viewPart;
		viewPart.commit();
		setValue(item.getText(1));
	}

	protected Object openDialogBox(Control cellEditorWindow) {
		String value = (String) getValue();
		ColorDialog dialog = new ColorDialog(cellEditorWindow.getShell());
		RGB rgb = toRGB(value);
		if (rgb != null) {
			dialog.setRGB(rgb);
		}
		RGB chosen = dialog.open();
		if (chosen != null) {
			value = String.format("#%02x%02x%02x", chosen.red, chosen.green, chosen.blue); //$NON-NLS-1$
			item.setText(1, value);
			viewPart.setPropName(item.getText(0));
			viewPart.setPropValue(value);
			viewPart.setDirty(true);
			viewPart.commit();
		}
		return value;
	}

	/**
	 * @return the color of a <code>#rrggbb</code> value, or null
	 */
	private static RGB toRGB(String value) {
		if (value == null || !value.matches("#[0-9a-fA-F]{6}")) { //$NON-NLS-1$
			return null;
		}
		int rgb = Integer.parseInt(value.substring(1), 16);
		return new RGB((rgb >> 16) & 0xff, (rgb >> 8) & 0xff, rgb & 0xff);
	}
}
