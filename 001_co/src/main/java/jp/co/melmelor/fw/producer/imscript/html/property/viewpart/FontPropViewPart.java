/*
 * Edits the face, size and color attributes of an HTML font element as three property rows.
 * createTableItems adds the rows in that order, and mouseDown chooses an editor by row number. The
 * face row gets an editable combo of installed font names, the size row an editable combo of HTML
 * font sizes, the color row a colour dialog cell editor, and any other row a text editor. Both
 * combos go through processFontComboItem, which shows the current value and copies typed text into
 * the row as it changes. When an entry is picked from the list, it writes the value, commits it
 * and disposes the combo.
 */
package jp.co.melmelor.fw.producer.imscript.html.property.viewpart;

import java.util.ArrayList;
import java.util.Collections;

import jp.co.eldeto.fw.producer.visualwebeditor.VisualEditorPlugin;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringComparator;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.DialogCellEditorForColorSelection;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.IMPropertySource;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * font:表示タイプ
 *
 */
public class FontPropViewPart extends HTMLAbstractBasicViewPart {

	private HTMLAbstractBasicViewPart viewPart;

	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.visualwebeditor.properties.IVisualEditorProductionVP#createTableItems(java.lang.Object)
	 */
	public void createTableItems(Object input) {

		IMPropertySource adpater =  (IMPropertySource)input;

		String faceAtt = (String) adpater.getPropertyValue("face");
		String sizeAtt = (String) adpater.getPropertyValue("size");
		String colorAtt = (String) adpater.getPropertyValue("color");

		TableItem faceItem = new TableItem(getTable(), SWT.NULL);
		faceItem.setText(0, "face");
		faceItem.setText(1, faceAtt);
		TableItem sizeItem = new TableItem(getTable(), SWT.NULL);
		sizeItem.setText(0, "size");
		sizeItem.setText(1, sizeAtt);
		TableItem colorItem = new TableItem(getTable(), SWT.NULL);
		colorItem.setText(0, "color");
		colorItem.setText(1, colorAtt);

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

			// The row is found from the click point directly; a point below the last row gives
			// null, and then only the listener call at the end runs.
			Point pt = new Point(event.x, event.y);
			final TableItem item = getTable().getItem(pt);

			if (item != null) {
				final int row = getRowNumber(event);

				if(row == 0){
					// DROP_DOWN rather than READ_ONLY lets the user type a face name that is not
					// in the list.
					final CCombo combo = new CCombo(getTable(), SWT.DROP_DOWN);
					// With a null face name and true, getFontList returns all scalable fonts. The
					// same face name can appear in several entries, so the names are de-duplicated
					// below: two entries named "Arial" yield one combo item.
					FontData[] list = VisualEditorPlugin.getStandardDisplay().getFontList(null,true);
					java.util.List<String> comboItem = new ArrayList<String>() ;
					for(int i=0; i<list.length;i++){
						String fontName = list[i].getName();
						if(comboItem.indexOf(fontName)==-1){
							comboItem.add(fontName);
						}
					}
					Collections.sort(comboItem,new StringComparator(true));
					combo.setItems(comboItem.toArray(new String[comboItem.size()]));
					processFontComboItem(combo,item,row);
				}else if(row == 1){
					CCombo combo = new CCombo(getTable(), SWT.DROP_DOWN);
					// These follow HTML font sizes: 1 to 7 are absolute sizes, and the signed
					// values are relative to the base size, so "+2" means two steps larger.
					combo.add("-7");
					combo.add("-6");
					combo.add("-5");
					combo.add("-4");
					combo.add("-3");
					combo.add("-2");
					combo.add("-1");
					combo.add("1");
					combo.add("2");
					combo.add("3");
					combo.add("4");
					combo.add("5");
					combo.add("6");
					combo.add("7");
					combo.add("+1");
					combo.add("+2");
					combo.add("+3");
					combo.add("+4");
					combo.add("+5");
					combo.add("+6");
					combo.add("+7");
					processFontComboItem(combo,item,row);
				}else if(row == 2){   // DIALOGセルエディタで色を選択する
					final DialogCellEditorForColorSelection dceColor = new DialogCellEditorForColorSelection(getTable(), item, FontPropViewPart.this);
					 getTableEditor().setEditor(dceColor.getControl(), item, 1);
				}else{
					// An inline text editor: each change is copied to column 1 and to the pending
					// property value, and the dirty flag is cleared once setup is done.
					final Text text = new Text(getTable(), SWT.NONE);
					text.setForeground(item.getForeground());
					text.setText(item.getText(1)); // row
					text.setForeground(item.getForeground());
					text.selectAll();
					text.setFocus();
					getTableEditor().minimumWidth = text.getBounds().width;

					getTableEditor().setEditor(text, item, 1);

					setPropName(item.getText(0));
					
					text.addModifyListener(new ModifyListener() {
						public void modifyText(ModifyEvent event) {
							item.setText(1, text.getText());
							setPropValue(text.getText());
							setDirty(true);
						}
					});


					text.addKeyListener(FontPropViewPart.this);

					setDirty(false);
					createDataBindButton(item);
				}
			}

			addDisposeandMutilListener(item);

		}
	}


	/**
	 *
	 * グリッドにComboボックスアイテムを処理する。
	 * @param combo コンボアイテム
	 * @param item グリッドﾘｽﾄアイテム
	 * @param row 選択行数
	 * */
	private void processFontComboItem(final CCombo combo, final TableItem item , final int row){
		// コンボメニューからのアイテム選択時Docにプロパティ値をセットする

		// 編集するコントロールの前景色は現在のテーブルアイテムの前景色をセットする
		combo.setForeground(item.getForeground());
		// コントロールに表示するテーブルアイテムは現在選択しているテーブルアイテムをセットする
		combo.select(combo.indexOf(item.getText(1)));
		// Minimum width is decided by the control`s width
		getTableEditor().minimumWidth = combo.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;

		// 編集状態をセットする
		combo.setFocus();
		// Placing the combo in column 1 makes it the table editor's current control, which
		// mouseDown disposes on the next click.
		getTableEditor().setEditor(combo, item, 1);
		// プロパティ名
		setPropName(item.getText(0));
		// コントロール上ではコンボメニューからのアイテム選択時Docにプロパティ値をセットする
		combo.addSelectionListener(new SelectionAdapter(){
			// A pick from the list is final: the value is written to the row, committed, and the
			// combo is closed at once.
			public void widgetSelected(SelectionEvent e) {
				item.setText(1, combo.getText());
				setPropValue(combo.getText());
				setDirty(true);
				commit();
				combo.dispose();
			}
		});

		// Typing into the editable combo only updates the row and the pending value and marks the
		// part dirty; no commit happens here.
		combo.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent event) {
				item.setText(1, combo.getText());
				setPropValue(combo.getText());
				setDirty(true);
			}
		});

		// Here "this" is the view part itself, because this method belongs to the outer class and
		// not to an anonymous listener.
		combo.addKeyListener(this);
		// 未編集状態をセットする
		setDirty(false);
	}
}
