/*
 * Builds the property table for an a element, with href and target rows, and edits the clicked
 * cell in place. Row 0 opens a URL-selection cell editor with the link dialog texts. Row 1 shows a
 * read-only combo whose labels carry the target in parentheses, and it commits as soon as an entry
 * is chosen. Other rows get a plain Text whose every change is copied into the cell and the
 * property value. Unlike the other view parts here, the hit row is found from the mouse point with
 * Table.getItem rather than getSelectedItem, and no data-bind button is added.
 */
package jp.co.melmelor.fw.producer.imscript.html.property.viewpart;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.IMPropertySource;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.UrlSelectionCellEditorForHTML;

import org.eclipse.core.resources.IProject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * a要素のpropertiesビューのイベント処理クラスです。
 */
public class LinkPropViewPart extends HTMLAbstractBasicViewPart {

	/**
	 * 選択されたオブジェクトのプロパティのテーブル作成をおこないます。 オーバーライド禁止。
	 */
	public void createTableItems(Object input) {
		// ImScriptObjectEditPart#getModelに設定されているadapterが戻り値になる。
		IMPropertySource adpater = (IMPropertySource) input;
		// TODO タグ固有の処理を記述
		// ******************************************************
		String hrefAtt = (String)adpater.getPropertyValue("href");
		String targetAtt = (String)adpater.getPropertyValue("target");


		// Values must be non-null Strings, as the cast fails on other types and SWT's setText
		// rejects null.
		TableItem item0 = new TableItem(this.getTable(),SWT.NONE);
		item0.setText(0, "href");
		item0.setText(1, hrefAtt);

		TableItem item1 = new TableItem(this.getTable(),SWT.NONE);
		item1.setText(0, "target");
		item1.setText(1, targetAtt);
		
		// ******************************************************
		// テーブルへのリスナーの登録(マウス)
		super.addMouseListener(new MouseListener());
	}

	// 内部クラス　マウスリスナー
	private class MouseListener extends MouseAdapter {
		public void mouseDown(MouseEvent evt) {
			// もし、前に選択されたセルがあれば削除しておく
			Control old = getTableEditor().getEditor();
			if (old != null) {
				// Any editor left from the previous click is disposed before a new one is placed.
				old.dispose();
				LinkPropViewPart.this.disposeAllControll();
			}

			//マウス位置からテーブルアイテムの決定
			Point pt = new Point(evt.x, evt.y);
			// Table.getItem(Point) returns null when the point hits no row, e.g. below the last
			// row, and the editing branch is then skipped.
			TableItem item = getTable().getItem(pt);
		
			// アイテムがnullでなければ編集可能なセルとみなし、セルエディタを表示する
			if (item != null) {
				int row = getRowNumber(evt);
				//href属性の場合
				if(row == 0){
					//セルエディタの表示
					IProject project = getProject();
					UrlSelectionCellEditorForHTML cellEditor = new UrlSelectionCellEditorForHTML(
							getTable(),item,LinkPropViewPart.this,
							project,
							ImartMessages.getString("designer.dialog.createLink.title"),
							ImartMessages.getString("designer.dialog.createLink.description"));
					getTableEditor().setEditor(cellEditor.getControl(),item,1);
					
				// target属性の場合
				} else if(row == 1){
					CCombo combo = new CCombo(getTable(),SWT.READ_ONLY);
					combo.add("New Window(_blank)");
					combo.add("Parent Window(_parent)");
					combo.add("Same Window(_self)");
					combo.add("Topmost Window(_top)");

					combo.setForeground(item.getForeground());
					// The cell holds the target itself (e.g. _blank); the label ending in it is
					// selected, or none.
					int index = -1;
					for (int i = 0; i < combo.getItemCount(); i++) {
						// For example a cell holding _top matches only "Topmost Window(_top)", so
						// index 3 is selected; an empty cell looks for "()" and matches nothing.
						if (combo.getItem(i).endsWith("(" + item.getText(1) + ")")) {
							index = i;
						}
					}
					combo.select(index);

					// comboboxの横幅の調整
					getTableEditor().minimumWidth = combo.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;

					// フォーカスを設定
					combo.setFocus();
					
					// 選択されたセルにComboBoxを表示
					getTableEditor().setEditor(combo, item, 1);

					// propertyNameの更新
					setPropName(item.getText(0));

					// アイテム選択時のリスナーを登録
					combo.addSelectionListener(new SelectionAdapter() {
						// Selecting an entry writes the target in its label's parentheses into the
						// cell, e.g. _blank for "New Window(_blank)", commits at once and disposes
						// the combo.
						public void widgetSelected(SelectionEvent evt) {
							String label = combo.getText();
							// With "New Window(_blank)" the opening parenthesis is at index 10 and
							// the length is 18, so substring(11, 17) yields _blank; every label
							// ends in ')' so the last character is dropped.
							String target = label.substring(label.indexOf('(') + 1, label.length() - 1);
							// テーブルセル内の値を更新する
							item.setText(1, target);
							// propertyValueを更新する
							setPropValue(target);
							// dirtyをtrueにする
							setDirty(true);
							// IMPropertyDataThreadへの通知(commit)
							commit();
							// テーブルセル内のコンボボックスを削除する
							combo.dispose();
						}
					});
					//DirtyをFalseに設定する
					setDirty(false);

				} else {
					// テーブルセル内にテキストボックスを追加して、表示させる
					Text text = new Text(getTable(), SWT.NONE);
					// 前景色の設定
					text.setForeground(item.getForeground());
					// 選択されたセル内の値をフォームボックスに表示されている値として更新する
					text.setText(item.getText(1));
					// 選択されたセルの前景色をフォームボックスの前景色として更新
					text.setForeground(item.getForeground());
					// フォームボックス内のテキストを全選択する
					text.selectAll();
					// フォーカス
					text.setFocus();

					// 最小サイズ値を設定(フォームボックスの幅の調整)
					getTableEditor().minimumWidth = text.getBounds().width;

					// 選択されたセルにフォームボックスを追加して表示
					getTableEditor().setEditor(text, item, 1);

					// propertyNameの更新
					setPropName(item.getText(0));

					// リスナーの登録(フォームボックスのテキスト編集時の処理)
					text.addModifyListener(new ModifyListener() {
						// Each keystroke rewrites the cell and the property value and marks dirty;
						// this listener does not commit, unlike the combo path, which commits on
						// selection.
						public void modifyText(ModifyEvent evt) {
							// テーブルにフォームボックスの値セット
							item.setText(1, text.getText());
							// 内部の属性データの更新
							setPropValue(text.getText());
							// 変更を受けたということでdirtyをTrueに使っておく
							setDirty(true);
						}
					});

					// リスナーの登録(フォームボックスでのキーイベントが発生)
					// 特記事項：KeyListenerの実装は親クラス(HTMLAbstractBasicViewPart)で！
					text.addKeyListener(LinkPropViewPart.this);

					// DirtyをFalseに設定する
					setDirty(false);
				}

			}
			// ******************************************************
			// disposeリスナー登録
			// commitされたTablItemをpropertyValueEditorでSelectedに送る
			// dirtyに応じてcommitする。
			// その他、TipsViewer用のデータバインドの編集中の操作などを制御する
			addDisposeandMutilListener(item);
		}
	}
	
}
