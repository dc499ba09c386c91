/*
 * Shows the name, action and method of an HTML form as three property rows. For the method row,
 * mouseDown builds a read-only post/get combo inline, and it commits and closes as soon as a
 * choice is picked. The name and action rows get the base class text editor with a data-bind
 * button.
 */
package jp.co.melmelor.fw.producer.imscript.html.property.viewpart;

import jp.co.eldeto.fw.producer.visualwebeditor.properties.IMPropertySource;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableItem;

/**
 * form:InputBox表示タイプ
 *
 */
public class FormPropViewPart extends HTMLAbstractBasicViewPart {

	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.visualwebeditor.properties.IVisualEditorProductionVP#createTableItems(java.lang.Object)
	 */
	public void createTableItems(Object input) {

		IMPropertySource adpater =  (IMPropertySource)input;

		String nameAttr = (String) adpater.getPropertyValue("name");
		String actionAttr = (String) adpater.getPropertyValue("action");
		String methodAttr = (String) adpater.getPropertyValue("method");

		// Row order matters: mouseDown treats row 2 as the method row.
		final TableItem nameItem = new TableItem(getTable(), SWT.NULL);
		nameItem.setText(0, "name");
		nameItem.setText(1, nameAttr);
		final TableItem actionItem = new TableItem(getTable(), SWT.NULL);
		actionItem.setText(0, "action");
		actionItem.setText(1, actionAttr);
		final TableItem methodItem = new TableItem(getTable(), SWT.NULL);
		methodItem.setText(0, "method");
		methodItem.setText(1, methodAttr);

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

			final TableItem item = getSelectedItem(event);
			// what row and column
			if (item != null) {
				final int row = getRowNumber(event);
				if (row == 2) {
					// READ_ONLY limits method to the two listed values; if the current value is
					// neither post nor get, indexOf returns -1 for the select call below.
					final CCombo combo = new CCombo(getTable(), SWT.READ_ONLY);
					combo.add("post");
					combo.add("get");
					// 編集するコントロールの前景色は現在のテーブルアイテムの前景色をセットする
					combo.setForeground(item.getForeground());
					// コントロールに表示するテーブルアイテムは現在選択しているテーブルアイテムをセットする
					combo.select(combo.indexOf(item.getText(1)));
					// 編集状態をセットする
					combo.setFocus();
					// Unlike processFontComboItem, this sets no minimum width, modify listener or
					// key listener, so the value changes only when an entry is picked.
					getTableEditor().setEditor(combo, item, 1);
					// プロパティ名
					setPropName(item.getText(0));
					// コントロール上ではコンボメニューからのアイテム選択時Docにプロパティ値をセットする
					combo.addSelectionListener(new SelectionAdapter() {
						// The chosen value is written to the row and committed straight away, then
						// the combo is disposed, leaving the plain cell text.
						public void widgetSelected(SelectionEvent e) {
							item.setText(1, combo.getText());
							setPropValue(combo.getText());
							setDirty(true);
							commit();
							combo.dispose();
						}
					});
					// 未編集状態をセットする
					setDirty(false);
				}else{
					processTextEditor(item);
					createDataBindButton(item);
				}
			}

			// Called for every click, including clicks below the last row, where item is null.
			addDisposeandMutilListener(item);
		}
	}
}
