/*
 * Lets a property cell pick a font with the SWT font dialog, which opens on the cell's current
 * font string. A confirmed choice is written back to the table row as text and handed to the view
 * part as a property name and value, then committed.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.property.celleditor;

import jp.co.eldeto.fw.producer.visualwebeditor.properties.basic.AbstractBasicViewPart;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FontDialog;
import org.eclipse.swt.widgets.TableItem;

public class FontSelectionDialogCellEditor extends DialogCellEditor {
	private final TableItem item;
	private AbstractBasicViewPart viewPart;
	public static final int PROPERTY_NAME_COLUMN = 0;
	public static final int PROPERTY_VALUE_COLUMN = 1;
	public FontSelectionDialogCellEditor(Composite parent, TableItem item, AbstractBasicViewPart viewPart) {
		super(parent);
		this.item = item;
		this.viewPart = viewPart;
		// The view part is committed before the row's value column is read as the editor's
		// starting value.
		viewPart.commit();
		setValue(item.getText(PROPERTY_VALUE_COLUMN));
	}
	protected Object openDialogBox(Control cellEditorWindow) {
		String value = (String) getValue();
		try {
			FontDialog ftDialog = new FontDialog(Display.getDefault().getActiveShell());

			if (value != null && value.length() > 0) {
				try {
					ftDialog.setFontData(new FontData(value));
				} catch (IllegalArgumentException e) {
					// A value that cannot be parsed opens the dialog at its default font.
				}
			}

			// A null result means the dialog was cancelled, so the old value is returned
			// unchanged.
			FontData fData = ftDialog.open();

			if (fData != null) {
				value = fData.toString();
				item.setText(PROPERTY_VALUE_COLUMN, value);
				viewPart.setPropName(item.getText(PROPERTY_NAME_COLUMN));
				viewPart.setPropValue(value);
				viewPart.setDirty(true);
				viewPart.commit();
			}
		} catch (RuntimeException e) {
			// A runtime failure is printed, and the value held at that point is still returned.
			e.printStackTrace();
		}
		return value;
	}
}
