/*
 * Adds a data-bind button to the rows of HTML property tables, on top of the shared basic view
 * part. createDataBindButton places a push button in column 2 of a row. Pressing it opens
 * JSDataBindDialog on the JavaScript file next to the active HTML file, then writes the result
 * into the row and commits it as the property value. crateJSDataBindDialog passes the dialog
 * result back to mouseDown through the listener's src field.
 */
package jp.co.melmelor.fw.producer.imscript.html.property.viewpart;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.basic.AbstractBasicViewPart;
import jp.co.melmelor.fw.producer.imscript.html.property.databind.JSDataBindDialog;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.PlatformUI;

/**
 * HTML固有のViewPartクラス
 */
public abstract class HTMLAbstractBasicViewPart extends AbstractBasicViewPart {

	/**
	 * データバインドボタンをグリッドに適用する
	 *
	 * @param item グリッドレコード
	 */
	protected void createDataBindButton(final TableItem item) {
		final Button listButton = new Button(getTable(), SWT.PUSH);
		listButton.setText(IMartDesignerUIMessages.common_dataBind_button_label);
		listButton.setSize(listButton.computeSize(SWT.DEFAULT, getTable().getItemHeight()));

		// The button gets its own TableEditor so that it can sit in column 2 alongside the value
		// editor that getTableEditor() places in column 1.
		final TableEditor buttonEditors = new TableEditor(getTable());
		buttonEditors.grabVertical = true;
		buttonEditors.horizontalAlignment = SWT.CENTER;
		buttonEditors.minimumHeight = listButton.getSize().y;
		buttonEditors.minimumWidth = listButton.getSize().x;
		buttonEditors.setEditor(listButton, item, 2);
		// Disposing the button also disposes its TableEditor, so the editor is released together
		// with the button.
		listButton.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				buttonEditors.dispose();
			}
		});
		listButton.addMouseListener(new MouseListenerForDataBind(item));
	}

	/**
	 * データバインドボタン用のマウスリスナ
	 * ボタンクリック時にJSDataBindDialogを表示する。
	 */
	private class MouseListenerForDataBind extends MouseAdapter {
		/** 表示をクリックされたテーブルアイテム */
		private final TableItem item;
		/** データバインド種別文字列 */
		private final String dataBindString;
		/** JSDataBindDialogから受け取った値を格納 */
		private String src = "";

		MouseListenerForDataBind(TableItem item) {
			this.item = item;
			this.dataBindString = "js";
		}
		MouseListenerForDataBind(TableItem item, String dataBindString) {
			this.item = item;
			this.dataBindString = dataBindString;
		}

		/**
		 * JSDataBindDialogを表示する。
		 * @see org.eclipse.swt.events.MouseAdapter#mouseDown(org.eclipse.swt.events.MouseEvent)
		 */
		public void mouseDown(MouseEvent event) {
			// A row that has been disposed since the button was created is left alone.
			if (item.isDisposed()) {
				return;
			}

			setSelectedItem(item);
			Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();

			crateJSDataBindDialog(shell);
			// The text is written back even when the dialog is cancelled or never shown. In that
			// case src still holds the row's own text, so the cell does not change, but the value
			// is still committed.
			item.setText(1, src);

			// プロパティ名
			setPropName(item.getText(0));
			// プロパティ値
			setPropValue(src);

			commit();
			disposeAllControll();
		}


		/**
		 * JSDataBindDialogを表示する。
		 */
		private void crateJSDataBindDialog(Shell shell) {
			String jsFilePath = null;
			if (item != null) {
				// Seeds src with the current value, so a cancel or a non-.html page leaves the row
				// text as it was.
				src = item.getText(1);
			}

			// The page path is the file-system location of the resource behind the active editor.
			String htmlFilePath = ((IResource)Util.getActivePage().getActiveEditor()
				.getEditorInput().getAdapter(IResource.class)).getLocation().toString();
			// Only a path ending in ".html" gets a script path: "/site/index.html" loses its last
			// four characters to become "/site/index." and then gains "js", giving
			// "/site/index.js". Any other ending leaves jsFilePath null, and no dialog opens.
			if(htmlFilePath != null && htmlFilePath.endsWith(".html") ){
				jsFilePath = htmlFilePath.substring(0, htmlFilePath.length()-4) + "js";
			}

			if( jsFilePath != null ) {
				JSDataBindDialog dialog = new JSDataBindDialog(shell,jsFilePath);
				if( dialog.open() == IDialogConstants.OK_ID) {
					src = dialog.getDataBindString();
					// Only an OK result replaces src and marks the part dirty.
					setDirty(true);
				}
			}
		}
	}

}
