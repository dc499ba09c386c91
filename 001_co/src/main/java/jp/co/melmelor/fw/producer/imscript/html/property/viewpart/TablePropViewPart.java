/*
 * Lists a table element's width, height, border, cellpadding, cellspacing and background colour as
 * six rows of the inherited property table and installs a mouse listener that opens an editor for
 * the pressed row. The listener maps row indexes to editors by the order rows are added here:
 * index 5 (bgColor) opens a colour-selection dialog editor, indexes 0 and 1 go through
 * processTableEditor with their current text, and the rest use a plain text editor.
 */
package jp.co.melmelor.fw.producer.imscript.html.property.viewpart;

import jp.co.eldeto.fw.producer.visualwebeditor.properties.DialogCellEditorForColorSelection;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.IMPropertySource;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * table プロパティ用の ViewPart 。
 */
public class TablePropViewPart extends HTMLAbstractBasicViewPart {

	/**
	 * Counts every tr descendant of the element at any depth, since getElementsByTagName searches
	 * the whole subtree; a table with three rows gives 3.
	 */
	private int getRowsCount(){
		NodeList trList = getElement().getElementsByTagName("tr");
		if(trList != null){
			return trList.getLength();
		}
		return 0;
	}
	private int getColumnCount(){
		// Column count comes from the first tr only: its td descendants are counted, so a first
		// row with four cells gives 4 even if later rows differ, and no tr at all gives 0.
		NodeList trList = getElement().getElementsByTagName("tr");
		if(trList != null){
			Element item = (Element)trList.item(0);
			if(item != null){
				NodeList list = item.getElementsByTagName("td");
				if(list != null){
					return list.getLength();
				}
				return 0;
			}
		}
		return 0;
	}
	/**
	 * プロパティ項目作成メソッド
	 */
	public void createTableItems(Object input) {
		IMPropertySource adpater = (IMPropertySource) input;
		String widthAttr = (String) adpater.getPropertyValue("Width");
		String heightAttr = (String) adpater.getPropertyValue("Height");
		String borderAttr = (String) adpater.getPropertyValue("Border");
		String cellpaddingAttr = (String) adpater.getPropertyValue("cellpadding");
		String cellspacingAttr = (String) adpater.getPropertyValue("cellspacing");
		String bgColorAttr = (String) adpater.getPropertyValue("bgcolor");

		TableItem item_2 = new TableItem(getTable(), SWT.NONE);
		item_2.setText(0, "width");
		item_2.setText(1, widthAttr);

		TableItem item_7 = new TableItem(getTable(), SWT.NONE);
		item_7.setText(0, "height");
		item_7.setText(1, heightAttr);

		TableItem item_3 = new TableItem(getTable(), SWT.NONE);
		item_3.setText(0, "border");
		item_3.setText(1, borderAttr);

		TableItem item_4 = new TableItem(getTable(), SWT.NONE);
		item_4.setText(0, "cellpadding");
		item_4.setText(1, cellpaddingAttr);

		TableItem item_5 = new TableItem(getTable(), SWT.NONE);
		item_5.setText(0, "cellspacing");
		item_5.setText(1, cellspacingAttr);

		TableItem item_6 = new TableItem(getTable(), SWT.NONE);
		item_6.setText(0, "bgColor");
		item_6.setText(1, bgColorAttr);

		super.addMouseListener(new MouseListener());
	}

	/**
	 * テーブルカーソルのマウス・リスナー
	 */
	private class MouseListener extends MouseAdapter {
		public void mouseDown(MouseEvent event) {
			Control old = getTableEditor().getEditor();
			if (old != null) {
				old.dispose();
				disposeAllControll();
			}
			TableItem item = getSelectedItem(event);
			if (item != null) {
				int row = getRowNumber(event);
				if(row == 5) {
					// The colour editor receives this view part as well as the item and is placed
					// in column 1 through the table editor; unlike the other rows, no data-bind
					// button is added.
					DialogCellEditorForColorSelection colorEditor = new DialogCellEditorForColorSelection(getTable(), item, TablePropViewPart.this);
					Control control = colorEditor.getControl();
					getTableEditor().setEditor(control, item, 1);
				} else {
					// Rows 0 and 1 (width and height) are edited as lengths from their own value.
					if(row == 0){
						processTableEditor(item, true, item.getText(1));
					} else if(row == 1){
						processTableEditor(item,true, item.getText(1));
					} else {
						processTextEditor(item);
					}
					createDataBindButton(item);
				}
			}
			addDisposeandMutilListener(item);
		}
	}
}
