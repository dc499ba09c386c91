/*
 * Shows a select element's name, size and multiple flag as three rows of the inherited property
 * table and installs a mouse listener that edits the pressed row in place. Row index 2, the
 * multiple row, gets a read-only true/false drop-down; the others get a text editor plus a
 * data-bind button, so createTableItems must keep this row order.
 */
package jp.co.melmelor.fw.producer.imscript.html.property.viewpart;

import jp.co.eldeto.fw.producer.visualwebeditor.properties.IMPropertySource;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableItem;

public class SelectPropViewPart extends HTMLAbstractBasicViewPart {

	/**
	 * プロパティ項目作成メソッド
	 */
	public void createTableItems(Object input) {
		IMPropertySource adpater = (IMPropertySource)input;

		String nameAtt = (String)adpater.getPropertyValue("name");

		String sizeAtt = (String)adpater.getPropertyValue("size");

		// Multiple is shown as true whenever the attribute is present, and false otherwise.
		String multipleAtt = "false";
		if(adpater.isPropertySet("multiple")){
					multipleAtt = "true";
		}

		TableItem item_0 = new TableItem(getTable(), SWT.NONE);
		item_0.setText(0, "name");
		item_0.setText(1, nameAtt);

		TableItem item_1 = new TableItem(getTable(), SWT.NONE);
		item_1.setText(0, "size");
		item_1.setText(1, sizeAtt);

		TableItem item_2 = new TableItem(getTable(), SWT.NONE);
		item_2.setText(0, "multiple");
		if(multipleAtt.equalsIgnoreCase("true")){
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
			// The previous editor is disposed first so editors from earlier clicks don't linger in
			// the table.
			Control old = getTableEditor().getEditor();
			if (old != null) {
				old.dispose();
				disposeAllControll();
			}
			TableItem item = getSelectedItem(event);
			if (item != null) {
				int row = getRowNumber(event);
				if(row == 2) {
					CCombo combo = new CCombo(getTable(), SWT.READ_ONLY);
					combo.add("true");
					combo.add("false");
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
