/*
 * Builds a two-column name/value property table from the descriptors of an IMPropertySource and
 * opens an in-cell editor when a row is clicked. createPropertyTable fills the table and, for each
 * row, appends entries at the row's index to the inherited kindsList, databindsList and
 * variableList. The mouse listener later reads those lists by the clicked row index, so table rows
 * and list entries must stay aligned. It also keeps the base class's activeViewPart, which the
 * dialog cell editors receive.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.property;

import jp.co.eldeto.fw.producer.visualwebeditor.properties.DialogCellEditorForColorSelection;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.IMPropertySource;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.property.celleditor.FontSelectionDialogCellEditor;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.property.celleditor.ImgFileSelectionDialogCellEditor;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.property.tag.tagmodel.Value;

import org.eclipse.core.resources.IFile;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.properties.IPropertyDescriptor;

public class HiddenViewPart extends ImScriptAbstractBasicViewPart {



    /**
     * デフォルトコンストラクタ
     */
    public HiddenViewPart(){
    }
    
    
    
    /* (非 Javadoc)
     * @see jp.co.melmelor.fw.producer.imscript.html.elementaction.property.ImScriptAbstractBasicViewPart#createTableItems(java.lang.Object)
     */
    public void createTableItems( Object input ) {
    	
    	//大きいフレームのタグ取得のため
    	IMPropertySource adpater = (IMPropertySource)input;
    	
		String tagType = (String)adpater.getPropertyValue( "type" );
		
	    createPropertyTable( input, this );
    }


    /* (非 Javadoc)
     * @see jp.co.melmelor.fw.producer.imscript.html.elementaction.property.ImScriptAbstractBasicViewPart#createPropertyTable(java.lang.Object, jp.co.melmelor.fw.producer.imscript.html.elementaction.property.ImScriptAbstractBasicViewPart)
     */
    public void createPropertyTable( Object input, ImScriptAbstractBasicViewPart viewPart ){
    	// The input must be an IMPropertySource, or this cast throws.
    	IMPropertySource adpater = (IMPropertySource)input;
		super.activeViewPart = viewPart;

		String isVariable;
		IPropertyDescriptor[] attributes = adpater.getPropertyDescriptors();
		// A null descriptor array is treated as empty, giving an empty table.
		for(int i = 0; attributes != null && i < attributes.length; i++){

			//属性名
			String name = attributes[i].getDescription();
			// Each row is recorded as a text-input kind, so most clicks open a plain text editor.
			String kind = Value.KIND_Text;
			// Each row is marked as data-bindable with "true".
			databindsList.add( i, "true" );
			//Kindリストに値をセットする
			if(kind != null){
				kindsList.add(i, kind);
			}

			//Variableで使われているかのチェック
			isVariable = "0";
			// A missing attribute keeps the flag "0".
			String eleValue = null;
			if (super.getElement().getAttributeNode(name) != null){
					// The raw value text is read so the quote test below can tell a quoted literal
					// from an unquoted expression.
					eleValue = ((org.eclipse.wst.xml.core.internal.document.AttrImpl)(super.getElement().getAttributeNode(name))).getValueRegionText();

					if (eleValue == null) {
						// A null value text is treated as an empty quoted literal, so the flag
						// stays "0".
						eleValue = "\"\"";
					}
					// For example `"abc"` gives "0" while `abc` gives "1"; a lone quote character
					// is only one long and also gives "1".
					if( eleValue.length() > 1 && (eleValue.substring(0,1)).equals("\"") ){
						isVariable="0";
					}else{
						isVariable="1";
					}
				}
			// A flag is stored for every row, as mouseDown reads it by table row index.
			variableList.add(i,isVariable);
			//属性値
			String inputValue = (String)adpater.getPropertyValue( name );

			// Column 0 holds the attribute name and column 1 its value; rows are appended in
			// descriptor order.
			TableItem item = new TableItem( getTable(), SWT.NONE );
			item.setText( 0,name);
			item.setText( 1,inputValue);

		}

		// ITEMをクリックした際にイベント通知をする設定
		addMouseListener(new HiddenViewPart.MouseListener());
	}

    /**　内部クラス：編集セル開始イベント */
	public class MouseListener extends MouseAdapter {
		/**
		 * Closes any open editor, finds the clicked item and row, and installs an editor chosen by
		 * the row's kind.
		 */
		public void mouseDown(MouseEvent e) {

			Control old = getTableEditor().getEditor();

			//編集中のままテーブルの余白をクリックした時NullのためNullチェック
			if ( old != null ) {
				// Only one cell editor is kept open at a time.
				old.dispose();
				disposeAllControll();
			}

			Point pt = new Point(e.x, e.y);
			TableItem item = getTable().getItem(pt);
			int row = getRowNumber(e);

			// item is null when the click lands on empty table space, and then nothing is opened.
			if (item != null) {
				// Row 0 gets no editor, data-bind button or variable check.
				if(row > 0) {

					String kind = (String)kindsList.get( row );

					// ラベル
					if(kind.equalsIgnoreCase(Value.KIND_Label)){
						// Label rows return here, before the data-bind button and variable check
						// are added.
						return;

					// テキスト入力:ここがデフォルトになる
					} else if(kind.equalsIgnoreCase(Value.KIND_Text)){
						// テキストエディタ生成
						processTextEditor( item );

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
						// The cast assumes the active editor was opened on a workspace file; that
						// file is passed to the image selection editor.
						IFileEditorInput input = (IFileEditorInput)PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor().getEditorInput();
						IFile editorFile = input.getFile();

						//画像ファイルなのでイメージ型のテーブルエディタを取得する
						ImgFileSelectionDialogCellEditor imgEditor = new ImgFileSelectionDialogCellEditor(getTable(),item,activeViewPart,getProject(),editorFile);
						//選択した画像ファイルのテーブルエディタを出す
						getTableEditor().setEditor(imgEditor.getControl(), item, 1);
						setDirty( false );
					}

					// Every kind except Label reaches this point, including Src, which opens no
					// editor; the data-bind value is fixed at "js".
					createDataBindButton(item,"js", row );

					String isVariable = (String)variableList.get( row );
					createVariableCheck( item, "js", isVariable, row );
				}

			}
		}
	}

}
