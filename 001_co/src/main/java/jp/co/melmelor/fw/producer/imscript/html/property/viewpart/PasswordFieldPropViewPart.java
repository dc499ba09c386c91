/*
 * Builds a four-row property table for a password field, with name, value, size and maxlength
 * rows, and edits any clicked row as text. createTableItems reads the attributes through the
 * IMPropertySource input and registers the inner mouse listener. Each mouse-down disposes the
 * previous editor, then for a hit row opens a text editor and data-bind button, and finally
 * registers the dispose listener.
 */
package jp.co.melmelor.fw.producer.imscript.html.property.viewpart;

import jp.co.eldeto.fw.producer.visualwebeditor.properties.IMPropertySource;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableItem;

/**
 * pwdfield要素のpropertiesビューのイベント処理クラスです。
 */
public class PasswordFieldPropViewPart extends HTMLAbstractBasicViewPart {
	
	
	/**
	 * 選択されたオブジェクトのプロパティのテーブル作成をおこないます。
	 * オーバーライド禁止。
	 */
	public void createTableItems(Object input){

		// ImScriptObjectEditPart#getModelに設定されているadapterが戻り値になる。
		IMPropertySource adpater = (IMPropertySource)input;
		// TODO タグ固有の処理を記述
		//******************************************************
		String nameAtt = (String)adpater.getPropertyValue("name");
		String valueAtt = (String)adpater.getPropertyValue("value");
		String sizeAtt = (String)adpater.getPropertyValue("size");
		String maxAtt = (String)adpater.getPropertyValue("maxlength");
		

		// Each value must be a non-null String: the cast fails on other types and SWT's setText
		// rejects null, e.g. a null maxlength would throw here.
		TableItem item0 = new TableItem(this.getTable(),SWT.NONE);
		item0.setText(0, "name");
		item0.setText(1,nameAtt);
		
		TableItem item1 = new TableItem(this.getTable(),SWT.NONE);
		item1.setText(0, "value");
		item1.setText(1,valueAtt);

		TableItem item2 = new TableItem(this.getTable(),SWT.NONE);
		item2.setText(0, "size");
		item2.setText(1,sizeAtt);

		TableItem item3 = new TableItem(this.getTable(),SWT.NONE);
		item3.setText(0, "maxlength");
		item3.setText(1,maxAtt);
		
		//******************************************************
		// テーブルへのリスナーの登録(マウス)
		super.addMouseListener(new MouseListener());
		
	}
	
	// 内部クラス　マウスリスナー
	private class MouseListener extends MouseAdapter {
		/**
		 * All rows share the same editor, so the row index is not consulted here.
		 */
		public void mouseDown(MouseEvent evt){
			// もし、前に選択されたセルがあれば削除しておく
			Control old = getTableEditor().getEditor();
			if (old != null){
				// The control from the previous click is disposed before a new editor is built, so
				// only one editor is shown at a time.
				old.dispose();
				PasswordFieldPropViewPart.this.disposeAllControll();
			}

			// 選択された行は元の背景と異なる色になっている為、その行を判
			// 定し、TableItemインスタンスを取得する
			TableItem item = PasswordFieldPropViewPart.this.getSelectedItem(evt);
	
			// アイテムがnullでなければ編集可能なセルとみなし、セルエディ
			// タとしてテキストボックスを表示する
			if (item != null) {
				
				// TextBoxのリスナーを登録させる
				PasswordFieldPropViewPart.this.processTextEditor(item);

		    	//******************************************************
		    	// propertyがデータバインド可能な場合はボタンを表示する。
				PasswordFieldPropViewPart.this.createDataBindButton(item);
			}
			//******************************************************
			// disposeリスナー登録
			// commitされたTablItemをpropertyValueEditorでSelectedに送る
			// dirtyに応じてcommitする。
			// その他、TipsViewer用のデータバインドの編集中の操作などを制御する
			PasswordFieldPropViewPart.this.addDisposeandMutilListener(item);
		}
	}
	
}
