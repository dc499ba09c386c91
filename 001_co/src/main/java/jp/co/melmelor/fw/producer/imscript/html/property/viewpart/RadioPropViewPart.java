/*
 * Shows a radio input's name, value and checked state as three rows of the inherited property
 * table, then installs a mouse listener that opens an in-cell editor on the pressed row. The
 * listener chooses the editor by row index, so it relies on createTableItems adding rows in this
 * order.
 */
package jp.co.melmelor.fw.producer.imscript.html.property.viewpart;

import jp.co.eldeto.fw.producer.visualwebeditor.properties.IMPropertySource;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableItem;

public class RadioPropViewPart extends HTMLAbstractBasicViewPart {

	/**
	 * プロパティ項目作成メソッド
	 */
	public void createTableItems(Object input) {
		IMPropertySource adpater = (IMPropertySource) input;
		String nameAtt = (String) adpater.getPropertyValue("name");

		String valueAtt = (String) adpater.getPropertyValue("value");

		// Checked depends only on whether the attribute is set, not on its value, so the cell
		// always reads true or false.
		String checkedAtt = "false";
		if (adpater.isPropertySet("checked")) {
			checkedAtt = "true";
		}

		TableItem item_0 = new TableItem(getTable(), SWT.NONE);
		item_0.setText(0, "name");
		item_0.setText(1, nameAtt);

		TableItem item_1 = new TableItem(getTable(), SWT.NONE);
		item_1.setText(0, "value");
		item_1.setText(1, valueAtt);

		TableItem item_2 = new TableItem(getTable(), SWT.NONE);
		item_2.setText(0, "checked");
		if (checkedAtt.equalsIgnoreCase("true")) {
			item_2.setText(1, "true");
		} else {
			item_2.setText(1, "false");
		}

		super.addMouseListener(new MouseListener());
	}

	/**
	 * テーブルカーソルのマウス・リスナー
	 */
	private class MouseListener extends MouseAdapter {
		public void mouseDown(MouseEvent event) {
			// An editor left from an earlier click is disposed before a new one is made.
			Control old = getTableEditor().getEditor();
			if (old != null) {
				old.dispose();
				disposeAllControll();
			}
			TableItem item = getSelectedItem(event);
			if (item != null) {
				int row = getRowNumber(event);
				// Index 2 is the checked row, the third one added, and it is edited through a
				// read-only true/false drop-down.
				if (row == 2) {
					CCombo combo = new CCombo(getTable(), SWT.READ_ONLY);
					combo.add("true");
					combo.add("false");
					combo.addFocusListener(RadioPropViewPart.this);
					processCheckBoxEditor(combo, item);
				} else {
					processTextEditor(item);
					createDataBindButton(item);
				}
			}
			addDisposeandMutilListener(item);
		}
	}
}
