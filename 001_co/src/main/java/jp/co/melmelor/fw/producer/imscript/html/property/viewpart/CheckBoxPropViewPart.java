/*
 * Shows the name, value and checked state of a checkbox input as three property rows and opens an
 * editor when a row is clicked. The checked row depends only on whether the attribute is present,
 * and it is edited with a true/false combo. The other two rows get a text editor with a data-bind
 * button.
 */
package jp.co.melmelor.fw.producer.imscript.html.property.viewpart;

import jp.co.eldeto.fw.producer.visualwebeditor.properties.IMPropertySource;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableItem;

/**
 *
 *         checkbox:InputBox表示タイプ
 */
public class CheckBoxPropViewPart extends HTMLAbstractBasicViewPart {

	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.visualwebeditor.properties.IVisualEditorProductionVP#createTableItems(java.lang.Object)
	 */
	public void createTableItems(Object input) {

		IMPropertySource adpater =  (IMPropertySource)input;

		String nameAtt = (String) adpater.getPropertyValue("name");
		String valueAtt = (String) adpater.getPropertyValue("value");
		// checked is a boolean HTML attribute, so its value is ignored: an element with checked
		// present shows "true" and one without it shows "false".
		String checkedAtt = "false";
		if(adpater.isPropertySet("checked")){
			checkedAtt = "true";
		}

		TableItem nameItem = new TableItem(getTable(), SWT.NULL);
		nameItem.setText(0, "name");
		nameItem.setText(1, nameAtt);
		TableItem valueItem = new TableItem(getTable(), SWT.NULL);
		valueItem.setText(0, "value");
		valueItem.setText(1, valueAtt);
		TableItem checkedItem = new TableItem(getTable(), SWT.NULL);
		checkedItem.setText(0, "checked");
		checkedItem.setText(1, checkedAtt);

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

			TableItem item = getSelectedItem(event);
			if (item != null) {
				final int row = getRowNumber(event);

				// Row 2 is the checked row, the third row added in createTableItems.
				if(row==2){
					CCombo combo = new CCombo(getTable(), SWT.READ_ONLY);
					combo.add("true");
					combo.add("false");
					processCheckBoxEditor(combo,item);
				}else{
					processTextEditor(item);
					createDataBindButton(item);
				}
			}

			// Runs even when the click hit no row, in which case item is null.
			addDisposeandMutilListener(item);
		}
	}
}
