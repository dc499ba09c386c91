/*
 * Builds the property table for an imagebutton element, with src, height, width, alt and align
 * rows in that order, and opens an editor chosen by the clicked row. Row 0 gets a URL-selection
 * cell editor with the image dialog texts. Row 4 gets a read-only combo of alignment keywords, and
 * all other rows a text editor plus data-bind button. The indices are tied to this add order,
 * which differs from ImagePropViewPart, where align is row 2.
 */
package jp.co.melmelor.fw.producer.imscript.html.property.viewpart;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.IMPropertySource;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.UrlSelectionCellEditorForHTML;

import org.eclipse.core.resources.IProject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableItem;

/**
 * imagebutton要素のpropertiesビューのイベント処理クラスです。
 */
public class ImagebuttonPropViewPart extends HTMLAbstractBasicViewPart {
	
	/**
	 * 選択されたオブジェクトのプロパティのテーブル作成をおこないます。
	 * オーバーライド禁止。
	 */
	public void createTableItems(Object input){
		// ImScriptObjectEditPart#getModelに設定されているadapterが戻り値になる。
		IMPropertySource adpater = (IMPropertySource)input;
		// TODO タグ固有の処理を記述
		//******************************************************
		String srcAtt = (String)adpater.getPropertyValue("src");
		String heightAtt = (String)adpater.getPropertyValue("height");
		String widthAtt = (String)adpater.getPropertyValue("width");
		String alignAtt = (String)adpater.getPropertyValue("align");
		String altAtt = (String)adpater.getPropertyValue("alt");

		// Each value must be a non-null String, since the cast fails on other types and SWT's
		// setText rejects null.
		TableItem item0 = new TableItem(this.getTable(),SWT.NONE);
		item0.setText(0, "src");
		item0.setText(1,srcAtt);
		
		TableItem item1 = new TableItem(this.getTable(),SWT.NONE);
		item1.setText(0, "height");
		item1.setText(1,heightAtt);
		
		TableItem item2 = new TableItem(this.getTable(),SWT.NONE);
		item2.setText(0, "width");
		item2.setText(1,widthAtt);
		
		TableItem item3 = new TableItem(this.getTable(),SWT.NONE);
		item3.setText(0, "alt");
		item3.setText(1,altAtt);
		
		TableItem item4 = new TableItem(this.getTable(),SWT.NONE);
		item4.setText(0, "align");
		item4.setText(1,alignAtt);
		
		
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
				// The previous click's editor control is disposed first so at most one editor sits
				// over the table.
				old.dispose();
				ImagebuttonPropViewPart.this.disposeAllControll();
			}

			// 選択された行は元の背景と異なる色になっている為、その行を判
			// 定し、TableItemインスタンスを取得する
			TableItem item = ImagebuttonPropViewPart.this.getSelectedItem(evt);
			
			// アイテムがnullでなければ編集可能なセルとみなし、セルエディ
			// タを表示する
			if (item != null) {
				// Row indices here follow this class's add order: 0 src, 1 height, 2 width, 3 alt,
				// 4 align.
				int row = ImagebuttonPropViewPart.this.getRowNumber(evt);
				// ******************************************************
				// 選択された行が0(src属性)の場合
				if(row == 0){
					//セルエディタの表示
					IProject project = ImagebuttonPropViewPart.this.getProject();
					UrlSelectionCellEditorForHTML cellEditor = new UrlSelectionCellEditorForHTML(
							ImagebuttonPropViewPart.this.getTable(),item,ImagebuttonPropViewPart.this,
							project,
							ImartMessages.getString("designer.dialog.createImage.title"),
							ImartMessages.getString("designer.dialog.createImage.description.comm"));
					// Setting the cell editor's control into column 1 makes it the control that
					// the next mouse-down disposes.
					ImagebuttonPropViewPart.this.getTableEditor().setEditor(cellEditor.getControl(),item,1);
					
				}
				// 選択された行が4(align属性)の場合
				else if(row == 4){
					// The keyword list matches ImagePropViewPart's align combo entry for entry.
					CCombo combo = new CCombo(getTable(),SWT.READ_ONLY);
					combo.add("<Not-Set>");
					combo.add("left");
					combo.add("right");
					combo.add("top");
					combo.add("middle");
					combo.add("bottom");
					combo.add("texttop");
					combo.add("absmiddle");
					combo.add("absbottom");
					combo.add("baseline");

					// Rows 1 to 3 (height, width, alt) fall through to the text editor branch
					// below; the data-bind button is requested after processTextEditor returns.
					ImagebuttonPropViewPart.this.processComboBoxEditor(combo,item);

				}	
				
				// 上記以外の場合 => textBoxで編集可能にする
				else {
					// TextBoxのリスナーを登録させる
					// ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
					ImagebuttonPropViewPart.this.processTextEditor(item);
			    	//******************************************************
			    	// propertyがデータバインド可能な場合はボタンを表示する。
					ImagebuttonPropViewPart.this.createDataBindButton(item);
					// ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊
				}
			}
			//******************************************************
			// disposeリスナー登録
			// commitされたTablItemをpropertyValueEditorでSelectedに送る
			// dirtyに応じてcommitする。
			// その他、TipsViewer用のデータバインドの編集中の操作などを制御する
			ImagebuttonPropViewPart.this.addDisposeandMutilListener(item);
		}
	}
	
}
