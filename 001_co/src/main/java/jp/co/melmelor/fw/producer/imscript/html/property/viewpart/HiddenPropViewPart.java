/*
 * Shows the name and value of a hidden input as two property rows. Clicking either row closes any
 * open editor, then opens the base class text editor in column 1 and a data-bind button in column
 * 2. Neither row gets a fixed-choice editor.
 */
package jp.co.melmelor.fw.producer.imscript.html.property.viewpart;

import jp.co.eldeto.fw.producer.visualwebeditor.properties.IMPropertySource;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableItem;

/**
 * Hidden表示タイプ
 *
 */
public class HiddenPropViewPart extends HTMLAbstractBasicViewPart {

	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.visualwebeditor.properties.IVisualEditorProductionVP#createTableItems(java.lang.Object)
	 */
	public void createTableItems(Object input) {
		IMPropertySource adpater =  (IMPropertySource)input;

		String nameAtt = (String) adpater.getPropertyValue("name");
		String valueAtt = (String) adpater.getPropertyValue("value");

		TableItem nameItem = new TableItem(getTable(), SWT.NULL);
		nameItem.setText(0, "name");
		nameItem.setText(1, nameAtt);
		TableItem valueItem = new TableItem(getTable(), SWT.NULL);
		valueItem.setText(0, "value");
		valueItem.setText(1, valueAtt);

		super.addMouseListener(new MouseListener());
	}

	/**
	 * マウスリスナ。
	 * 入力コントロールを編集する。
	 *
	 */
	private class MouseListener extends MouseAdapter {
		/* (非 Javadoc)
		 * @see org.eclipse.swt.events.MouseAdapter#mouseDown(org.eclipse.swt.events.MouseEvent)
		 */
		public void mouseDown(MouseEvent event) {

			Control oldEditor = getTableEditor().getEditor();
			if (oldEditor != null) {
				oldEditor.dispose();
				disposeAllControll();
			}

			// A click below the last row gives null, so no editor opens, although the old one has
			// already been disposed above.
			TableItem item = getSelectedItem(event);
			if (item != null) {
				getRowNumber(event);
				processTextEditor(item);
				createDataBindButton(item);
			}
			
			// Called for every click, with item null when no row was hit.
			addDisposeandMutilListener(item);
		}
	}
}
