/*
 * Shows an option element's value attribute as a single-row table and edits it in place on click.
 * createTableItems reads value through the IMPropertySource input, adds the row and registers the
 * inner mouse listener. A mouse-down disposes the previous editor, and when a row is hit it opens
 * a text editor and data-bind button. It then registers the dispose listener for the row found.
 */
package jp.co.melmelor.fw.producer.imscript.html.property.viewpart;

import jp.co.eldeto.fw.producer.visualwebeditor.properties.IMPropertySource;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableItem;

/**
 * Option要素のpropertiesビューのイベント処理クラスです。
 */
public class OptionPropViewPart extends HTMLAbstractBasicViewPart {
	
	/**
	 * 選択されたオブジェクトのプロパティのテーブル作成をおこないます。
	 * オーバーライド禁止。
	 */
	public void createTableItems(Object input){
		// ImScriptObjectEditPart#getModelに設定されているadapterが戻り値になる。
		IMPropertySource adpater = (IMPropertySource)input;
		// TODO タグ固有の処理を記述
		//******************************************************
		String valueAtt = (String)adpater.getPropertyValue("value");

		// The value must be a non-null String, since the cast fails on other types and SWT's
		// setText rejects null.
		TableItem item1 = new TableItem(this.getTable(),SWT.NONE);
		item1.setText(0, "value");
		item1.setText(1,valueAtt);

		
		//******************************************************
		// テーブルへのリスナーの登録(マウス)
		super.addMouseListener(new MouseListener());
	}
	
	// 内部クラス　マウスリスナー
	private class MouseListener extends MouseAdapter {
		public void mouseDown(MouseEvent evt){
			// もし、前に選択されたセルがあれば削除しておく
			Control old = getTableEditor().getEditor();
			if (old != null){
				// Disposing the old control first keeps at most one editor over the table.
				old.dispose();
				OptionPropViewPart.this.disposeAllControll();
			}

			// 選択された行は元の背景と異なる色になっている為、その行を判
			// 定し、TableItemインスタンスを取得する
			TableItem item = OptionPropViewPart.this.getSelectedItem(evt);
	
			// アイテムがnullでなければ編集可能なセルとみなし、セルエディ
			// タとしてテキストボックスを表示する
			if (item != null) {
	
				// TextBoxのリスナーを登録させる
				// ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
				OptionPropViewPart.this.processTextEditor(item);

		    	//******************************************************
		    	// propertyがデータバインド可能な場合はボタンを表示する。
				OptionPropViewPart.this.createDataBindButton(item);
				// ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
			}
			//******************************************************
			// disposeリスナー登録
			// commitされたTablItemをpropertyValueEditorでSelectedに送る
			// dirtyに応じてcommitする。
			// その他、TipsViewer用のデータバインドの編集中の操作などを制御する
			OptionPropViewPart.this.addDisposeandMutilListener(item);
		}
	}
	
}
