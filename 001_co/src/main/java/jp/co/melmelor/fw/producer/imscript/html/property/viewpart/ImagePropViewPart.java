/*
 * Builds the property table for an image element, with src, alt, align, width and height rows in
 * that order, and opens an editor chosen by the clicked row. Row 0 gets a URL-selection cell
 * editor, row 2 a read-only combo of alignment keywords, and the other rows a text editor with a
 * data-bind button. processUrlEditor puts a browse button on a cell. Choosing an image writes the
 * image's path, relative to the open editor's file, into that cell, reads the image's pixel size
 * and copies it into the width and height rows.
 */
package jp.co.melmelor.fw.producer.imscript.html.property.viewpart;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.IMPropertySource;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.UrlSelectionCellEditorForHTML;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateImageWizardPage;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PlatformUI;

/**
 * Image要素のpropertiesビューのイベント処理クラスです。
 */
public class ImagePropViewPart extends HTMLAbstractBasicViewPart {

	/**
	 * 選択されたオブジェクトのプロパティのテーブル作成をおこないます。
	 * オーバーライド禁止。
	 */
	public void createTableItems(Object input) {
		// ImScriptObjectEditPart#getModelに設定されているadapterが戻り値になる。
		IMPropertySource adpater = (IMPropertySource) input;
		// TODO タグ固有の処理を記述
		// ******************************************************


		String srcAttr = (String)adpater.getPropertyValue("src");
		String altAttr = (String)adpater.getPropertyValue("alt");
		String alignAttr = (String)adpater.getPropertyValue("align");
		String widthAttr = (String)adpater.getPropertyValue("width");
		String heightAttr = (String)adpater.getPropertyValue("height");

		// Each value must be a non-null String: the cast fails on any other type and SWT's setText
		// rejects null.
		TableItem item0 = new TableItem(this.getTable(),SWT.NONE);
		item0.setText(0, "src");
		item0.setText(1,srcAttr);

		TableItem item1 = new TableItem(this.getTable(),SWT.NONE);
		item1.setText(0, "alt");
		item1.setText(1,altAttr);

		TableItem item2 = new TableItem(this.getTable(),SWT.NONE);
		item2.setText(0, "align");
		item2.setText(1,alignAttr);

		TableItem item3 = new TableItem(this.getTable(),SWT.NONE);
		item3.setText(0, "width");
		item3.setText(1,widthAttr);

		TableItem item4 = new TableItem(this.getTable(),SWT.NONE);
		item4.setText(0, "height");
		item4.setText(1,heightAttr);

		// ******************************************************
		// テーブルへのリスナーの登録(マウス)
		super.addMouseListener(new MouseListener());
	}
	
	// 内部クラス　マウスリスナー
	private class MouseListener extends MouseAdapter {
		public void mouseDown(MouseEvent evt) {
			// もし、前に選択されたセルがあれば削除しておく
			Control old = getTableEditor().getEditor();
			// Only one cell editor is shown at a time: the control from the previous click is
			// disposed before a new one is built, otherwise it would remain drawn over the table.
			if (old != null) {
				old.dispose();
				ImagePropViewPart.this.disposeAllControll();
			}

			// 選択された行は元の背景と異なる色になっている為、その行を判定し、TableItemインスタンスを取得する
			TableItem item = ImagePropViewPart.this.getSelectedItem(evt);

			// アイテムがnullでなければ編集可能なセルとみなし、セルエディタを表示する
			if (item != null) {
				// 選択されたプロパティ行のIndexを取得する
				int row = ImagePropViewPart.this.getRowNumber(evt);
				// 選択行が0(src属性)の場合はイメージ選択ダイアログ表示処理をおこなう
				if(row == 0){
					//セルエディタの表示
					IProject project = ImagePropViewPart.this.getProject();
					UrlSelectionCellEditorForHTML cellEditor = new UrlSelectionCellEditorForHTML(
							ImagePropViewPart.this.getTable(),item,ImagePropViewPart.this,
							project,
							ImartMessages.getString("designer.dialog.createImage.title"),
							ImartMessages.getString("designer.dialog.createImage.description.comm"));
					// Placing the cell editor's control in column 1 of the hit row makes it the
					// table editor's current control, which the next mouse-down disposes.
					ImagePropViewPart.this.getTableEditor().setEditor(cellEditor.getControl(),item,1);

				// 選択行が2(align)の場合はコンボボックスを表示する
				} else if(row == 2){
					// ********************************************************
					// プロパティに合わせこのcomboの作成プロセスを多少修正してください。
					// ********************************************************
					CCombo combo = new CCombo(ImagePropViewPart.this.getTable(),SWT.READ_ONLY);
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
					// ********************************************************
					
					ImagePropViewPart.this.processComboBoxEditor(combo,item);
	
				// 上記以外の場合 => textBoxで編集可能にする
				} else{
					// TextBoxのリスナーを登録させる
					// ********************************************************
					ImagePropViewPart.this.processTextEditor(item);
			    	//******************************************************
			    	// propertyがデータバインド可能な場合はボタンを表示する
					ImagePropViewPart.this.createDataBindButton(item);
		
				}
			}
			//******************************************************
			// disposeリスナー登録
			// commitされたTablItemをpropertyValueEditorでSelectedに送る
			// dirtyに応じてcommitする。
			// その他、TipsViewer用のデータバインドの編集中の操作などを制御する
			ImagePropViewPart.this.addDisposeandMutilListener(item);
			
		}
	}
	
	// 該当画像参照ボタンからの画像イメージ選択リスナー
	public void processUrlEditor(Button urlButton, final TableItem item) {
		// The button takes the row's foreground color and is set into column 1 of the given row,
		// sized from hints of a tenth of the cell width and the cell height plus 5, e.g. 20 and 23
		// for a 200x18 cell.
		urlButton.setForeground(item.getForeground());
		item.getText(1);

		// 該当のボックスが選択された場合の処理
		urlButton.setFocus();
		Rectangle boundSize = item.getBounds(1);
		// ********************************************************
		getTableEditor().setEditor(urlButton, item, 1);
		getTableEditor().getEditor().setSize(
				urlButton.computeSize(boundSize.width / 10,
						boundSize.height + 5, true));

		setPropName(item.getText(0));

		// 選択時のボタンリスナー登録
		urlButton.addSelectionListener(new SelectionAdapter() {
			// イメージのWIDTH値を一時格納する領域
			int actualWidth;
			// イメージのHEIGHTの値を一時格納する領域
			int actualHeight;
			// アスペクト比を格納する領域
			double aspectRatio;

			// イメージ選択ダイアログを表示し、選択されたイメージをtableセルへ設定します
			public void widgetSelected(SelectionEvent event) {
				// The image path is made relative to the file of the active editor, so a
				// file-based editor must be active; its input is cast to IFileEditorInput.
				IFileEditorInput fileEditorInput = (IFileEditorInput) PlatformUI
						.getWorkbench().getActiveWorkbenchWindow().getActivePage()
						.getActiveEditor().getEditorInput();
				final IFile editorFile = fileEditorInput.getFile();
				IFile imageFile = showProjectFileSelectionDialog("Image Selection Dialog","Select an Image",editorFile);
				// A cancelled selection leaves the cell, width and height unchanged, yet dirty is
				// still set true and the button disposed below.
				if (imageFile != null) {
					// 選択された画像データのWebPageからの相対パスを得る
					String relativePath = CreateImageWizardPage.getRelativePath(
							imageFile, editorFile);
					// src属性の値として画像データの相対パスを設定
					item.setText(1, relativePath);
					ImagePropViewPart.this.setPropValue(item.getText(1));
					// 選択された画像データのイメージのサイズを取得する
					loadImage(imageFile);
					// 取得したサイズをWIDTH/HEIGHT行へ反映する
					setDimensions();
					// setDimensions ends by passing the height pair, so the src name and value are
					// passed again to leave src as the last pair set.
					ImagePropViewPart.this.setPropName(item.getText(0));
					ImagePropViewPart.this.setPropValue(item.getText(1));
				}
				// データが変化したということでdirtyをtrueにする
				setDirty(true);
				// URL選択ボタンを非表示
				urlButton.dispose();
			}

			// 引数のfileは　イメージのファイル　これを元にサイズ取得する処理
			private void loadImage( final IFile imageFile ) {

				// イメージサイズを取得
				Point imageSize = getImageSize( imageFile );

				// imageのサイズ値を一時保持
				actualWidth = imageSize.x;
				actualHeight = imageSize.y;

				// 取得したイメージデータから縦横比を計算
				if (actualHeight != 0) {
					// Aspect ratio is width over height, e.g. 400x300 gives 1.333...; a zero
					// height would divide by zero, so 1.0 is used instead.
					aspectRatio = (double) actualWidth / (double) actualHeight;
				} else {
					aspectRatio = 1.0;
				}
			}

			private void setDimensions() {
				String wString;
				String hString;

				// イメージデータからの縦横の値の取得(サイズがゼロの場合は処理しない)
				if (actualWidth != 0 && actualHeight != 0) {
					// Both dimensions must be non-zero to be written, e.g. 120x40 becomes 120px
					// and 40px; a failed load (0x0) clears both cells to empty strings.
					wString = Integer.toString(actualWidth) + "px";
					hString = Integer.toString(actualHeight) + "px";
				} else {
					wString = "";
					hString = "";
				}

				// テーブルから横方向の設定アイテムの取得
				TableItem widthItem = item.getParent().getItem(3);
				// テーブルから縦方向の設定アイテムの取得
				TableItem heightItem = item.getParent().getItem(4);

				// The width and height rows are taken by fixed indices 3 and 4 from the table
				// owning item, so this depends on the row order of createTableItems.
				widthItem.setText(1, wString);
				heightItem.setText(1, hString);

				// テーブルにセットされたWIDTH/HEIGHTの値を内部データへ保持
				ImagePropViewPart.this.setPropName(widthItem.getText(0));
				ImagePropViewPart.this.setPropValue(widthItem.getText(1));

				ImagePropViewPart.this.setPropName(heightItem.getText(0));
				ImagePropViewPart.this.setPropValue(heightItem.getText(1));

			}

			// IFileより、そのイメージファイルのサイズを取得する処理
			private Point getImageSize(IFile theImage) {
				Point size;

				try {
					// The image is decoded from the file's local file-system path; any exception,
					// such as an unreadable or non-image file, yields a 0x0 size, which
					// setDimensions turns into empty cells.
					Image image = new Image(Display.getDefault(), theImage
							.getLocation().toOSString());
					Rectangle bounds = image.getBounds();
					size = new Point(bounds.width, bounds.height);
					image.dispose();
				} catch (Exception ex) {
					size = new Point(0, 0);
				}

				return size;
			}
		});
		// 内部データのdirty値にfalseを設定
		setDirty(false);
	}

}
