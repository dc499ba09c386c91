/*
 * Fills the property table for button, reset and submit inputs with two rows, name and value, read
 * from the element's property source, and registers a mouse listener. Clicking a row disposes the
 * previous cell editor and its related controls before opening a text editor and a data-bind
 * button on that row.
 */
package jp.co.melmelor.fw.producer.imscript.html.property.viewpart;

import jp.co.eldeto.fw.producer.visualwebeditor.properties.IMPropertySource;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableItem;

/**
 *
 *         button/reset/submit:InputBox表示タイプ
 */
public class ButtonPropViewPart extends HTMLAbstractBasicViewPart {

	/**
	 * プロパティ項目作成メソッド
	 */
	public void createTableItems(Object input) {
		IMPropertySource adpater = (IMPropertySource) input;
		String nameAtt = (String) adpater.getPropertyValue("name");
		String valueAtt = (String) adpater.getPropertyValue("value");

		TableItem item_0 = new TableItem(getTable(), SWT.NONE);
		item_0.setText(0, "name");
		item_0.setText(1, nameAtt);

		TableItem item_1 = new TableItem(getTable(), SWT.NONE);
		item_1.setText(0, "value");
		item_1.setText(1, valueAtt);

		super.addMouseListener(new MouseListener());
	}

	/**
	 * テーブルカーソルのマウス・リスナー
	 */
	private class MouseListener extends MouseAdapter {
		public void mouseDown(MouseEvent event) {
			Control old = getTableEditor().getEditor();
			// Disposing first means at most one cell editor is open at a time.
			if (old != null) {
				old.dispose();
				disposeAllControll();
			}
			TableItem item = getSelectedItem(event);
			if (item != null) {
				processTextEditor(item);
				createDataBindButton(item);
			}
			addDisposeandMutilListener(item);
		}
	}

}
