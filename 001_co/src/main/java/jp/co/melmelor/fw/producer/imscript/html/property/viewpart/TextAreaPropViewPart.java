/*
 * Shows a textarea's name, rows and cols as three rows of the inherited property table and
 * installs a mouse listener for editing them. Every row is edited the same way, as free text with
 * a data-bind button, so row order doesn't affect which editor appears.
 */
package jp.co.melmelor.fw.producer.imscript.html.property.viewpart;

import jp.co.eldeto.fw.producer.visualwebeditor.properties.IMPropertySource;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableItem;

public class TextAreaPropViewPart extends HTMLAbstractBasicViewPart {

	/**
	 * プロパティ項目作成メソッド
	 */
	public void createTableItems(Object input) {
		IMPropertySource adpater = (IMPropertySource) input;
		String nameAtt = (String) adpater.getPropertyValue("name");

		String valueAtt = (String) adpater.getPropertyValue("value");

		String rowAtt = (String) adpater.getPropertyValue("rows");

		String colAtt = (String) adpater.getPropertyValue("cols");

		TableItem item_0 = new TableItem(getTable(), SWT.NONE);
		item_0.setText(0, "name");
		item_0.setText(1, nameAtt);

		TableItem item_1 = new TableItem(getTable(), SWT.NONE);
		item_1.setText(0, "rows");
		item_1.setText(1, rowAtt);

		TableItem item_2 = new TableItem(getTable(), SWT.NONE);
		item_2.setText(0, "cols");
		item_2.setText(1, colAtt);

		super.addMouseListener(new MouseListener());
	}

	/**
	 * テーブルカーソルのマウス・リスナー
	 */
	private class MouseListener extends MouseAdapter {
		public void mouseDown(MouseEvent event) {
			// Any editor from a previous click is disposed before the pressed row gets its own.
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
			// This runs even when no item was hit, in which case item is null.
			addDisposeandMutilListener(item);
		}
	}

}
