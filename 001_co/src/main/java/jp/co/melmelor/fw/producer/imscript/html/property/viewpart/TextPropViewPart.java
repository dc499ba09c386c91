/*
 * Shows a text input's name, value, size and maxlength as four rows of the inherited property
 * table and installs a mouse listener that edits the pressed row in place. Unlike the radio and
 * select views there is no drop-down row: each row opens a text editor followed by a data-bind
 * button.
 */
package jp.co.melmelor.fw.producer.imscript.html.property.viewpart;

import jp.co.eldeto.fw.producer.visualwebeditor.properties.IMPropertySource;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableItem;

public class TextPropViewPart extends HTMLAbstractBasicViewPart {

	/**
	 * プロパティ項目作成メソッド
	 */
	public void createTableItems(Object input) {
		IMPropertySource adpater = (IMPropertySource) input;
		String nameAtt = (String) adpater.getPropertyValue("name");

		String valueAtt = (String) adpater.getPropertyValue("value");

		String sizeAtt = (String) adpater.getPropertyValue("size");

		String maxAtt = (String)adpater.getPropertyValue("maxlength");

		TableItem item_0 = new TableItem(getTable(), SWT.NONE);
		item_0.setText(0, "name");
		item_0.setText(1, nameAtt);

		TableItem item_1 = new TableItem(getTable(), SWT.NONE);
		item_1.setText(0, "value");
		item_1.setText(1, valueAtt);

		TableItem item_2 = new TableItem(getTable(), SWT.NONE);
		item_2.setText(0, "size");
		item_2.setText(1, sizeAtt);

		TableItem item_3 = new TableItem(getTable(), SWT.NONE);
		item_3.setText(0, "maxlength");
		item_3.setText(1, maxAtt);

		super.addMouseListener(new MouseListener());
	}

	/**
	 * テーブルカーソルのマウス・リスナー
	 */
	private class MouseListener extends MouseAdapter {
		public void mouseDown(MouseEvent event) {
			// The editor from the previous click is disposed, and disposeAllControll called, only
			// when such an editor exists.
			Control old = getTableEditor().getEditor();
			if (old != null) {
				old.dispose();
				disposeAllControll();
			}
			TableItem item = getSelectedItem(event);
			if (item != null) {
				processTextEditor(item);
				createDataBindButton(item);
			}
			// Reached with a null item when the click hit no row.
			addDisposeandMutilListener(item);
		}
	}

}
