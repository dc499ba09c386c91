/*
 * Shows the name and size of a file input as two property rows and edits either one in place.
 * mouseDown builds its own Text control in column 1 instead of calling the base class text editor.
 * Each change is copied back into the row and into the pending property value, and the view part
 * itself listens for keys on that control.
 */
package jp.co.melmelor.fw.producer.imscript.html.property.viewpart;

import jp.co.eldeto.fw.producer.visualwebeditor.properties.IMPropertySource;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * InputBox表示タイプ
 *
 */
public class FilePropViewPart extends HTMLAbstractBasicViewPart {

	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.visualwebeditor.properties.IVisualEditorProductionVP#createTableItems(java.lang.Object)
	 */
	public void createTableItems(Object input) {

		IMPropertySource adpater = (IMPropertySource)input;

		String nameAtt = (String) adpater.getPropertyValue("name");
		String sizeAtt = (String) adpater.getPropertyValue("size");

		TableItem nameItem = new TableItem(getTable(), SWT.NULL);
		nameItem.setText(0, "name");
		nameItem.setText(1, nameAtt);
		TableItem sizeItem = new TableItem(getTable(), SWT.NULL);
		sizeItem.setText(0, "size");
		sizeItem.setText(1, sizeAtt);

		super.addMouseListener(new MouseListener());
	}

	/**
	 * マウスリスナ。
	 * 入力コントロールを編集する。
	 *
	 */
	private class MouseListener extends MouseAdapter {
		public void mouseDown(MouseEvent event) {

			Control oldEditor = getTableEditor().getEditor();
			if (oldEditor != null) {
				oldEditor.dispose();
				disposeAllControll();
			}

			Point pt = new Point(event.x, event.y);
			// The row is found from the click point directly; a click below the last row gives
			// null and opens nothing.
			final TableItem item = getTable().getItem(pt);
			if (item != null) {
				getRowNumber(event);

				final Text text = new Text(getTable(), SWT.NONE);
				text.setForeground(item.getForeground());
				text.setText(item.getText(1)); // row
				text.setForeground(item.getForeground());
				text.selectAll();
				text.setFocus();
				// The editor's minimum width is taken from the text control's current bounds
				// before the control is placed.
				getTableEditor().minimumWidth = text.getBounds().width;

				getTableEditor().setEditor(text, item, 1);

				setPropName(item.getText(0));
				
				// The listener is added after setText above, so filling in the current value does
				// not fire it; only later typing does.
				text.addModifyListener(new ModifyListener() {
					public void modifyText(ModifyEvent event) {
						item.setText(1, text.getText());
						setPropValue(text.getText());
						setDirty(true);
					}
				});

				text.addKeyListener(FilePropViewPart.this);

				// Starts the edit session clean; the modify listener sets the flag back to true on
				// the first change.
				setDirty(false);
				createDataBindButton(item);
			}
			
			addDisposeandMutilListener(item);

		}
	}
}
