/*
 * Shows a property table for chart tags and opens a per-row editor when a cell is clicked.
 * createTableItems builds the table only when the source's "type" property is "chart", using the
 * base class's createPropertyTable, and only then attaches the mouse listener. On a click, rows 0
 * and 4 get fixed read-only combo boxes. Every other row is handled by the kind stored in
 * kindsList and the matching entry of the tag's attribute list, both looked up by row index, so
 * the table rows must follow the tag's attribute order.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.property;

import java.util.StringTokenizer;

import jp.co.eldeto.fw.producer.visualwebeditor.properties.DialogCellEditorForColorSelection;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.IMPropertySource;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.property.celleditor.FontSelectionDialogCellEditor;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.property.celleditor.ImgFileSelectionDialogCellEditor;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.property.tag.tagmodel.Attribute;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.property.tag.tagmodel.Value;

import org.eclipse.core.resources.IFile;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PlatformUI;

/**imChartタグを構成する全属性に対応したviewpart(Visualwebeditor)
 */
public class ImChartViewPart extends ImScriptAbstractBasicViewPart {


	/**
	 * tableにインスタンス分のリストの情報を動的に設定する（抽象メソッド）
	 * <PRE>
	 * 　属性情報を元にリストを作成する
	 * </PRE>
	 * @param input
	 */
	public void createTableItems( Object input ) {

		//大きいフレームのタグ取得のため
		IMPropertySource adpater = (IMPropertySource)input;

		// The "type" property decides whether this view shows anything at all.
		String tagType = (String)adpater.getPropertyValue( "type" );

		//typeがchartの場合のみテーブルを作成する
		if( "chart".equals(tagType) ){
			// For any other type, no table rows are made and no listener is attached.
			super.createPropertyTable(tagType,input, this);
			
			// ITEMをクリックした際にイベント通知をする設定
			this.addMouseListener(new ImChartViewPart.MouseListener());
		}
	}

	/**　内部クラス：編集セル開始イベント */
	private class MouseListener extends MouseAdapter {
		/**
		 * Closes the open editor, then picks an editor for the clicked row.
		 */
		public void mouseDown(MouseEvent e) {

			Control old = getTableEditor().getEditor();

			//編集中のままテーブルの余白をクリックした時Nullのためnullチェック
			if ( old != null ) {
				old.dispose();
				disposeAllControll();
			}

			Point pt = new Point(e.x, e.y);
			TableItem item = getTable().getItem(pt);
			int row = getRowNumber(e);

			// 各プロパティ独自のエディタ生成処理
			if (item != null) {

				// display
				if( row == 0 ){
					// Row 0 offers a fixed list of chart display types.
					CCombo comb = new CCombo( getTable(), SWT.READ_ONLY );
					comb.add("pie");
					comb.add("bar");
					comb.add("line");
					comb.add("radar");
					comb.add("portFolio");
					comb.add("combined");
					// Comboエディタ生成
					processComboBoxEditor( comb, item );

				// dimension
				} else if( row == 4 ){
					// Row 4 chooses between 2D and 3D; like row 0, it gets no data-bind button or
					// variable check.
					CCombo comb = new CCombo( getTable(), SWT.READ_ONLY );
					comb.add("2D");
					comb.add("3D");
					// Comboエディタ生成
					processComboBoxEditor( comb, item );

				} else {
				
					// The attribute is found by the same row index as the table.
					Attribute attribute = (Attribute)tag.getAttributes().get( row );
					String kind = (String)kindsList.get( row );
	
					// ラベル プロパティ
					if(kind.equalsIgnoreCase(Value.KIND_Label)){
						// Label rows return before the data-bind controls are added.
						return;
	
					// テキスト入力:ここがデフォルトになる
					} else if(kind.equalsIgnoreCase(Value.KIND_Text)){
						// テキストエディタ生成
						processTextEditor( item );
	
					// コンボボックス・ラジオボタン
					} else if(kind.equalsIgnoreCase(Value.KIND_Combox)){
						CCombo comb = new CCombo( getTable(), SWT.READ_ONLY );
						//テーブルエディタでコンボテーブルを設定するので、dataタグの中にあるvalue要素をコンボに挿入する
						Value valueObject = attribute.getValue();
						if(valueObject != null){
							// A null default value becomes empty, giving an empty combo.
							String value = (valueObject.getDefaultValue() == null)?"":valueObject.getDefaultValue();
							// Options are split on commas; StringTokenizer skips empty tokens, so
							// "a,,b" gives two options, a and b.
							StringTokenizer strt = new StringTokenizer(value,",");
							while(strt.hasMoreTokens()){
								comb.add(strt.nextToken());
							}
						}
						// Comboエディタ生成
						processComboBoxEditor( comb, item );
	
						// フォント
					} else if(kind.equalsIgnoreCase(Value.KIND_Font)){
						//フォントテーブルのエディタを取得する
						FontSelectionDialogCellEditor fontEditor = new FontSelectionDialogCellEditor(getTable(), item, activeViewPart);
						//選択したフォントのテーブルエディタを出す
						getTableEditor().setEditor(fontEditor.getControl(), item, 1);
						setDirty( false );
	
						// カラー選択
					} else if(kind.equalsIgnoreCase(Value.KIND_Color)){
						//カラーテーブルのエディタを取得する
						DialogCellEditorForColorSelection colorEditor = new DialogCellEditorForColorSelection(getTable(), item, activeViewPart);
						//選択したカラーのテーブルエディタを出す
						getTableEditor().setEditor(colorEditor.getControl(), item, 1);
						setDirty( false );
	
						// ソースファイル
					}else if(kind.equalsIgnoreCase(Value.KIND_Src)){
						//対象外
					// 画像ファイル
					} else if(kind.equalsIgnoreCase(Value.KIND_Img)){
	
						// The cast assumes the active editor was opened on a workspace file.
						IFileEditorInput input = (IFileEditorInput)PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor().getEditorInput();
						IFile editorFile = input.getFile();
	
						//画像ファイルなのでイメージ型のテーブルエディタを取得する
						ImgFileSelectionDialogCellEditor imgEditor = new ImgFileSelectionDialogCellEditor(getTable(),item,activeViewPart,getProject(),editorFile);
						//選択した画像ファイルのテーブルエディタを出す
						getTableEditor().setEditor(imgEditor.getControl(), item, 1);
						setDirty( false );
					}
	
					// The data-bind value comes from the attribute itself, not a fixed string.
					createDataBindButton(item,attribute.getDatabind(), row );
	
					String isVariable = (String)variableList.get( row );
	
					createVariableCheck( item, attribute.getDatabind(), isVariable, row );
				}
			}
		}
	}
}
