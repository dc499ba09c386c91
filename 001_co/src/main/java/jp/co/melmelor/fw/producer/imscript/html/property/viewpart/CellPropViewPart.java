/*
 * Lists seven attributes of an HTML table cell (TD or TH) as name/value rows in the property table
 * and opens an editor for the row the user clicks. createTableItems reads each value from the
 * property source, adds the rows in a fixed order and then registers the mouse listener. mouseDown
 * maps the clicked row number back to that order to choose an editor. Fixed choices (align,
 * valign, nowrap) get read-only combos, the two colour rows get a colour dialog cell editor, and
 * the others get a free-text editor plus a data-bind button.
 */
package jp.co.melmelor.fw.producer.imscript.html.property.viewpart;

import jp.co.eldeto.fw.producer.visualwebeditor.properties.DialogCellEditorForColorSelection;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.IMPropertySource;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableItem;

/**
 * tableセルプロパティ表示Basicテンプレート<br>
 *
 *         (TD,TH)
 */
public class CellPropViewPart extends HTMLAbstractBasicViewPart {

	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.visualwebeditor.properties.IVisualEditorProductionVP#createTableItems(java.lang.Object)
	 */
	public void createTableItems(Object input) {
		IMPropertySource adpater =  (IMPropertySource)input;

		String borderColorAtt = (String) adpater.getPropertyValue("bordercolor");
		String bgColorAtt = (String) adpater.getPropertyValue("bgcolor");
		String alignAtt = (String) adpater.getPropertyValue("align");
		String vAlignAtt = (String) adpater.getPropertyValue("valign");
		String rowSpanAtt = (String) adpater.getPropertyValue("rowspan");
		String colSpanAtt = (String) adpater.getPropertyValue("colspan");
		String nowrapAtt = (String) adpater.getPropertyValue("nowrap");

		// mouseDown's row numbers rely on this row order: 0 align, 1 valign, 2 rowspan, 3 colspan,
		// 4 nowrap, 5 bordercolor, 6 bgcolor. Reordering the rows here means changing those tests
		// too.
		TableItem alignItem = new TableItem(getTable(), SWT.NULL);
		alignItem.setText(0, "align");
		alignItem.setText(1, alignAtt);
		TableItem vAlignItem = new TableItem(getTable(), SWT.NULL);
		vAlignItem.setText(0, "valign");
		vAlignItem.setText(1, vAlignAtt);
		TableItem rowSpanItem = new TableItem(getTable(), SWT.NULL);
		rowSpanItem.setText(0, "rowspan");
		rowSpanItem.setText(1, rowSpanAtt);
		TableItem colSpanItem = new TableItem(getTable(), SWT.NULL);
		colSpanItem.setText(0, "colspan");
		colSpanItem.setText(1, colSpanAtt);
		TableItem nowrapItem = new TableItem(getTable(), SWT.NULL);
		nowrapItem.setText(0, "nowrap");
		nowrapItem.setText(1, nowrapAtt);
		TableItem borderColorItem = new TableItem(getTable(), SWT.NULL);
		borderColorItem.setText(0, "bordercolor");
		borderColorItem.setText(1, borderColorAtt);
		TableItem bgColorItem = new TableItem(getTable(), SWT.NULL);
		bgColorItem.setText(0, "bgcolor");
		bgColorItem.setText(1, bgColorAtt);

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

			// Only one column-1 editor is open at a time, so the previous control is disposed,
			// along with the other controls the base class tracks, before a new one is built.
			Control oldEditor = getTableEditor().getEditor();
			if (oldEditor != null) {
				oldEditor.dispose();
				disposeAllControll();
			}

			TableItem item = getSelectedItem(event);
			// what row and column
			if (item == null) {
				return;// no row there.
			}

			final int row = getRowNumber(event);

			if (row == 0) {
				CCombo combo = new CCombo(getTable(), SWT.READ_ONLY);
				combo.add("left");
				combo.add("center");
				combo.add("right");
				processComboBoxEditor(combo, item);
			} else if (row == 1) {
				CCombo combo = new CCombo(getTable(), SWT.READ_ONLY);
				combo.add("top");
				combo.add("middle");
				combo.add("bottom");
				combo.add("baseline");
				processComboBoxEditor(combo, item);
			} else if (row == 4) {
				CCombo combo = new CCombo(getTable(), SWT.READ_ONLY);
				combo.add("  "); // MEMO: 空発言の回避
				combo.add("nowrap");
				processComboBoxEditor(combo, item);
			} else if (row == 5 || row == 6) {
				// Both colour rows share this branch; the dialog cell editor is given the view
				// part itself and is placed in column 1 like the other editors.
				final DialogCellEditorForColorSelection dceColor = new DialogCellEditorForColorSelection(getTable(), item, CellPropViewPart.this);
				 getTableEditor().setEditor(dceColor.getControl(), item, 1);
			} else {
				// Reached for rowspan (row 2) and colspan (row 3), which take any text and can
				// also be bound through the data-bind button in column 2.
				processTextEditor(item);
				createDataBindButton(item);
			}
		}
	}
}
