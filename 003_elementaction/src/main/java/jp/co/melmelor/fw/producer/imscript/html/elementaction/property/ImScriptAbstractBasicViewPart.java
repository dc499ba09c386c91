/*
 * Builds the attribute table of a property view for one tag and writes edits back into the element
 * in the page's DOM. A create method looks up the tag definition in TagTldFactory's map and adds
 * one table row per attribute. It also fills kindsList, variableList and databindsList at the same
 * indexes as the rows, then installs a click listener. A click on a row picks a cell editor from
 * the attribute's kind and adds a data-bind button in column 2 and a variable check box in column
 * 3. Those listeners set propName and propValue and call commit, which quotes the value unless
 * variableList marks the row as a variable. The lists must be filled before any click, because
 * every listener indexes them by row.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.property;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import jp.co.eldeto.fw.producer.visualwebeditor.core.IMultiEditor;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.jspeditor.JSPMultiPageEditor;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.DialogCellEditorForColorSelection;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.IMPropertySource;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.basic.AbstractBasicViewPart;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.basic.BasicTablePage;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateImageWizardPage;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.property.celleditor.FontSelectionDialogCellEditor;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.property.celleditor.ImgFileSelectionDialogCellEditor;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.property.tag.TagTldFactory;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.property.tag.tagmodel.Attribute;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.property.tag.tagmodel.Tag;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.property.tag.tagmodel.Value;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.property.databind.JSDataBindDialog;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PlatformUI;
import org.eclipse.wst.xml.core.internal.document.AttrImpl;
import org.eclipse.wst.xml.core.internal.document.ElementImpl;
import org.w3c.dom.Attr;

public abstract class ImScriptAbstractBasicViewPart extends AbstractBasicViewPart{

	protected Map tags = TagTldFactory.getInstance().getTags();
	protected Tag tag;
	protected List kindsList = new ArrayList();
	/**
	 * One entry per row, in table-row order; isBindVarible reads it during commit to decide
	 * whether the value gets wrapped in quotes.
	 */
	protected List variableList = new ArrayList();  // 1:変数　0:定数
	protected List databindsList = new ArrayList();
	private Object[] selectionItem;
	protected AbstractBasicViewPart activeViewPart;

	/**
	 * Puts a push button into column 2 of the row; its click runs MouseListenerForDataBind. A null
	 * dataBindString still gets a button, since only "none" is excluded.
	 */
	protected void createDataBindButton(TableItem item, String dataBindString, int row){

		// 対象属性のデータバインド情報が"none"の場合はボタン生成しない
		if (dataBindString != null && dataBindString.equalsIgnoreCase("none")) {
			return;
		}
		// タグの属性が"application"または"service"の場合はデータバインドさせない。
		if (item.getText(0).equalsIgnoreCase("application")
		 || item.getText(0).equalsIgnoreCase("service")){
		  	return;

		}

		String buttonLabel = IMartDesignerUIMessages.common_dataBind_button_label;

        final Button listButton = new Button(getTable(),SWT.PUSH);
        listButton.setText(buttonLabel);
        // The height is the table's item height, so the button fits inside one row.
        listButton.setSize(listButton.computeSize(SWT.DEFAULT, getTable().getItemHeight()));

        final TableEditor buttonEditors = new TableEditor(getTable());
        buttonEditors.grabVertical = true;
        buttonEditors.horizontalAlignment = SWT.CENTER;
        buttonEditors.minimumHeight = listButton.getSize().y;
        buttonEditors.minimumWidth = listButton.getSize().x;
        buttonEditors.setEditor(listButton, item, 2);
        // Ties the TableEditor's lifetime to the button, so disposing the button also removes the
        // editor placed over the cell.
        listButton.addDisposeListener(new DisposeListener() {
            public void widgetDisposed(DisposeEvent e) {
                buttonEditors.dispose();
            }
        });
        listButton.addMouseListener(new MouseListenerForDataBind(item, dataBindString, row));

	}

	/**
	 * Handles one data-bind button and remembers the row it was created for.
	 */
	private class MouseListenerForDataBind extends MouseAdapter{

		private final TableItem item;
		private final String dataBindString;
		private final int row;
		private String src=""; // テキスト欄の値

		MouseListenerForDataBind(TableItem item, String dataBindString, int row){
			this.item = item;
			this.dataBindString = dataBindString;
			this.row = row;
		}

		/**
		 * Copies the cell text into src, lets the JS dialog replace it, and writes src back to
		 * column 1. It marks the row as a variable only when the dialog made the part dirty with a
		 * non-empty value, then commits. If the dialog is cancelled, src stays the old text and
		 * the dialog sets no dirty flag, so commit writes nothing.
		 */
		public void mouseDown(MouseEvent event){

			if (item.isDisposed()) {
				return;
			}

        	ImScriptAbstractBasicViewPart.this.setSelectedItem(item);
			Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();

			if (item != null) src = item.getText(1);

			if ("none".equalsIgnoreCase(dataBindString)) return;

			crateJSDataBindDialog(shell);
			item.setText(1, src);

			//	ダイアログで値の選択された場合
			if ( isDirty() && src != null && src.length() > 0 ){
				// Marking "1" makes isBindVarible return true, so commit stores the bound string
				// without adding quotes.
				variableList.set(row, "1");
			}
			ImScriptAbstractBasicViewPart.this.setPropName( item.getText(0) );
			ImScriptAbstractBasicViewPart.this.setPropValue( src );
			ImScriptAbstractBasicViewPart.this.commit();
			ImScriptAbstractBasicViewPart.this.disposeAllControll();

		}

		/**
		 * Derives the script path from the active editor's file. "/w/p/index.html" keeps the first
		 * length-4 characters, "/w/p/index.", and appends "js", giving "/w/p/index.js". For any
		 * other extension no dialog opens and src is left unchanged. Only the OK button updates
		 * src and the dirty flag.
		 */
		private void crateJSDataBindDialog(Shell shell){
			String jsFilePath = null;
			IResource resource = Util.getActivePage().getActiveEditor().getEditorInput().getAdapter(IResource.class);
			String path = resource.getLocation().toString();
			if( path != null && path.endsWith(".html") ){

				jsFilePath = path.substring(0, path.length()-4) + "js";
			}
			if( jsFilePath != null ){

				JSDataBindDialog dialog = new JSDataBindDialog(shell, jsFilePath);
				if( dialog.open() == Window.OK ){

					src = dialog.getDataBindString() ;
					setDirty(true);
				}
			}

		}

		private void crateSrcDataBindDialog(Shell shell){
			//- ファイルのデータバインド -------------------

			IFileEditorInput fileEditorInput  = (IFileEditorInput)PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor().getEditorInput();
			IFile editorFile = fileEditorInput.getFile();

			IFile newFile = showProjectFileSelectionDialog(ImScriptInternational.Src_Dialog_SelectPage_Description
				                                         , ImScriptInternational.Src_Dialog_SelectPage_Description
				                                         , editorFile);

			if ( newFile != null ){
				src = CreateImageWizardPage.getRelativePath( newFile, editorFile );

				//拡張子部分を取り除く処理
				src = src.substring( 0 , src.lastIndexOf( ".") );
				setDirty(true);
			}
		}
	}

	/**
	 * Looks up the tag definition, adds each attribute's databind string and kind to the lists at
	 * index i, and creates the matching row. An unknown tagName adds no rows and installs no
	 * listener.
	 */
	public void createPropertyTable(String tagName,
									Object input,
									ImScriptAbstractBasicViewPart viewPart){

		IMPropertySource adpater = (IMPropertySource) input;
		this.activeViewPart = viewPart;

		if(tags.containsKey(tagName)){
			tag = (Tag) (tags.get(tagName));

			List attributes = tag.getAttributes();

			// 属性選択して左部の表にプロパティに表示する
			for (int i=0;(attributes != null) && (i<attributes.size());i++) {
				Attribute attr = (Attribute)attributes.get(i);
				Value value = attr.getValue();
				String name = attr.getName();
				String kind = value.getKind(); //Combo,Text
				String databindString = attr.getDatabind();
				databindsList.add(i, databindString);
				kindsList.add(i, kind == null ? "" : kind);

				String isVariable = "0";
				String eleValue = null;
				// Reads the raw attribute text from the source. A value starting with a quote
				// counts as a constant ("0"): "100" in quotes gives "0", while myVar gives "1". A
				// missing attribute stays "0", and a null region text is treated as an empty
				// quoted string.
				if (super.getElement().getAttributeNode(name) != null){
					eleValue = ((AttrImpl)super.getElement().getAttributeNode(name)).getValueRegionText();
					if (eleValue == null) eleValue="\"\"";
					// A lone one-character value, even a single quote, fails the length test and
					// is counted as a variable.
					if (eleValue.length() > 1 &&  eleValue.substring(0,1).equals("\"")){
						isVariable = "0";
					} else {
						isVariable = "1";
					}
				}
				variableList.add(i, isVariable);

				String inputValue = (String) adpater.getPropertyValue(name);

				final TableItem item = new TableItem(getTable(), SWT.NONE);
				item.setText(0, name);
				// Column 1 shows the value from the property source, not the raw region text used
				// above.
				item.setText(1, inputValue);
			}

			//このプロパティはプロパティに編集可能して
			addMouseListener(new MouseListener());
		}
	}

	/**
	 * On each click, removes any editor left from the previous row, finds the clicked row, and
	 * sets up an editor that matches its kind.
	 */
	protected class MouseListener extends MouseAdapter{
		/**
		 * テーブル行選択時に
		 *
		 */
		public void mouseDown(MouseEvent event){
			// check whether the previous row had editor
			Control old = getTableEditor().getEditor();

			if (old != null){
				old.dispose();
				disposeAllControll();
			}

			Point pt = new Point(event.x, event.y);
			TableItem item = getTable().getItem(pt);
			int row = getRowNumber(event);

			// Row 0 never gets an editor or buttons. The row number is used as the attribute index
			// because the rows were created in attribute order.
			if( item != null && row > 0){
						Attribute attribute = (Attribute)tag.getAttributes().get(row);
						String kind = (String)kindsList.get(row);

						//表(input)のセル変更してもいいか判断する
						if (kind.equalsIgnoreCase(Value.KIND_Label) ){
							return;
						}
						if (kind.equalsIgnoreCase(Value.KIND_Text)){
							processTextEditor(item);
						}
						else if (kind.equalsIgnoreCase(Value.KIND_Combox)){

							final CCombo combo = new CCombo(getTable(), SWT.READ_ONLY);

							Value valueObject = attribute.getValue();
							if (valueObject != null){
								String value = valueObject.getDefaultValue();
								value = (value == null ? "" : value);
								// The default value holds the choices separated by commas:
								// "left,center,right" gives three entries. StringTokenizer skips
								// empty pieces, so "a,,b" gives two, and a null or empty value
								// leaves the combo empty.
								StringTokenizer strt = new StringTokenizer(value, ",");
								while (strt.hasMoreTokens()){
										combo.add(strt.nextToken());
								}
							}
							processComboBoxEditor(combo, item);
						}

						else if (kind.equalsIgnoreCase(Value.KIND_Font)){
							FontSelectionDialogCellEditor fontEditor = new FontSelectionDialogCellEditor(getTable(),item,activeViewPart);
							getTableEditor().setEditor(fontEditor.getControl(),item,1);
							setDirty(false);
						}
						else if (kind.equalsIgnoreCase(Value.KIND_Color)){
							DialogCellEditorForColorSelection colorEditor = new DialogCellEditorForColorSelection(getTable(),item,activeViewPart);
							getTableEditor().setEditor(colorEditor.getControl(),item,1);
							setDirty(false);
						}
						else if (kind.equalsIgnoreCase(Value.KIND_Src)){

						}
						else if (kind.equalsIgnoreCase(Value.KIND_Img)){

							IFileEditorInput fileEditorInput  = (IFileEditorInput)PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor().getEditorInput();
							IFile editorFile = fileEditorInput.getFile();

							ImgFileSelectionDialogCellEditor imgEditor = new ImgFileSelectionDialogCellEditor(getTable(),item,activeViewPart,getProject(),editorFile);
							getTableEditor().setEditor(imgEditor.getControl(),item,1);
							setDirty(false);
						}

						// Reached by every kind except Label, including Src rows and unmatched
						// kinds, which get no cell editor but still get both controls.
						createDataBindButton(item, attribute.getDatabind(), row);
						String isVariable = (String)variableList.get(row);
						createVariableCheck(item, attribute.getDatabind(), isVariable, row);
					}
				}

	}

	/**
	 * Adds a check box in column 3 that starts checked when the row is marked as a variable ("1").
	 * It uses the same "none" and application/service exclusions as the data-bind button.
	 */
	protected void createVariableCheck(TableItem item, String dataBindString, String isVariable ,int row){

		/* tag.tldのattributeタグのdatabind属性に"none"(ext以外)を指定された場合はチェックボタンを表示しない。*/
		//dataBindString == "none"である場合
		if(dataBindString!=null && dataBindString.equalsIgnoreCase("none")){
			return;
		} else {
			// 属性名がapplicationまたはserviceの場合は生成しない。
			if(item.getText(0).equalsIgnoreCase("application")
				|| item.getText(0).equalsIgnoreCase("service")){
				return;
			} else {
				final Button listButton = new Button(getTable(),SWT.CHECK);
				if ( isVariable.equals("0") ){
					//定数の場合
					listButton.setSelection(false);
				} else {
					//変数の場合
					listButton.setSelection(true);
				}
				listButton.pack();

				final TableEditor buttonEditors = new TableEditor(getTable());
				buttonEditors.grabVertical = true;
				buttonEditors.horizontalAlignment = SWT.CENTER;
				buttonEditors.minimumHeight = listButton.getSize().y;
				buttonEditors.minimumWidth = listButton.getSize().x;
				buttonEditors.setEditor(listButton, item, 3);
				listButton.addDisposeListener(new DisposeListener() {
					public void widgetDisposed(DisposeEvent e) {
						buttonEditors.dispose();
					}
				});

				listButton.addMouseListener(new MouseListenerForVariable(item, dataBindString, row));
			}

		}

	}

	/**
	 * The branch reads the box's selection at mouse-down. A checked box (variable) is committed as
	 * a quoted constant, and an unchecked one is committed as the raw text, marked as a variable.
	 */
	private class MouseListenerForVariable extends MouseAdapter{

		private final TableItem item;
		private final String dataBindString;
		private final int row;
		private String src=""; // テキスト欄の値

		MouseListenerForVariable(TableItem item, String dataBindString, int row){
			this.item = item;
			this.dataBindString = dataBindString;
			this.row = row;
		}

		public void mouseDown(MouseEvent event){

			if (item.isDisposed()) {
				return;
			}

        	ImScriptAbstractBasicViewPart.this.setSelectedItem(item);

			if ("none".equalsIgnoreCase(dataBindString)) return;

			Button checkButton = (Button) event.getSource();

			if (checkButton.getSelection()){
				ImScriptAbstractBasicViewPart.this.setPropName( item.getText(0) );
				// With cell text 100, propValue becomes "100" including the quotes and the row
				// becomes "0". Commit leaves the value as it is because it already starts with a
				// quote.
				ImScriptAbstractBasicViewPart.this.setPropValue( "\"" + item.getText(1) + "\"" );
				variableList.set(row, "0");
			} else {
				ImScriptAbstractBasicViewPart.this.setPropName( item.getText(0) );
				// The row becomes "1", so isBindVarible returns true and commit writes the text
				// without quotes.
				ImScriptAbstractBasicViewPart.this.setPropValue( item.getText(1) );
				variableList.set(row, "1");
			}
			setDirty(true);
			ImScriptAbstractBasicViewPart.this.commit();
			ImScriptAbstractBasicViewPart.this.disposeAllControll();
		}
	}

	public void setInput(BasicTablePage page, Object input,
								ElementImpl element) {
		super.setInput(page, input, element);

		// Widens column index 3, where the variable check boxes sit, so the table must have at
		// least four columns.
		getTable().getColumn(3).setWidth(200);
	}


	public void dispose(){

		super.dispose();
		// Only variableList is cleared here; kindsList and databindsList keep their entries.
		variableList.clear();
	}

	/**
	 * Same as createPropertyTable, but the attribute named att is shown as a check box.
	 * @param tagName
	 * @param input
	 * @param viewPart
	 * @param att
	 */
	public void createPropertyTableAttIsCheckBox(String tagName,
							 Object input,
							 TagBasicViewPart viewPart,
							 String att){
		// Differs from createPropertyTable in these ways. The att attribute shows "true" or
		// "false" depending on whether it is set, and it is always marked as a constant. Text and
		// Combox are the only kinds that get editors, combos use processCheckBoxEditor, and row 2
		// gets no extra controls.
		IMPropertySource adpater = (IMPropertySource) input;
		this.activeViewPart = viewPart;
		if(tags.containsKey(tagName)){
			tag = (Tag) (tags.get(tagName));
			List attributes = tag.getAttributes();
			// 属性選択して左部の表にプロパティに表示する
			for (int i=0;(attributes != null) && (i<attributes.size());i++) {
				Attribute attr = (Attribute)attributes.get(i);
				Value value = attr.getValue();
				String name = attr.getName();
				String kind = value.getKind(); //Combo,Text
				String databindString = attr.getDatabind();
				databindsList.add(i, databindString);
				kindsList.add(i, kind == null ? "" : kind);
				String isVariable = "0";
				String eleValue = null;
				// Stricter than createPropertyTable: the text must start and end with a quote to
				// count as a constant, so text that opens with a quote but lacks a closing one
				// counts as a variable ("1").
				if (!name.equals(att) && super.getElement().getAttributeNode(name) != null){
				   eleValue = ((AttrImpl)super.getElement().getAttributeNode(name)).getValueRegionText();
				   if (eleValue == null) eleValue="\"\"";
				   //The Case of StringValue  " not end with " ---> variable
				   if (eleValue.length()>1 &&  eleValue.substring(0,1).equals("\"")
						 && eleValue.substring(eleValue.length()-1,eleValue.length()).equals("\"")){
					  isVariable = "0";
				   }else{
					  isVariable = "1";
				   }
				}
				variableList.add(i, isVariable);
				String inputValue;
				if (!name.equals(att)){
					inputValue = (String) adpater.getPropertyValue(name);
				}else{
					// The att attribute's value is read as present or absent, not as its text.
					inputValue = adpater.isPropertySet(name) ? "true" : "false";
				}
				final TableItem item = new TableItem(getTable(), SWT.NONE);
				item.setText(0, name);
				item.setText(1, inputValue);
			}
			addMouseListener(new MouseAdapter(){
				public void mouseDown(MouseEvent event){
					Control old = getTableEditor().getEditor();
					// Unlike MouseListener, this listener does not dispose the old editor control
					// itself; it only calls disposeAllControll.
					if (old != null){
						disposeAllControll();
					}
					Point pt = new Point(event.x, event.y);
					TableItem item = getTable().getItem(pt);
					int row = getRowNumber(event);
					if( item != null && row > 0){
						Attribute attribute = (Attribute)tag.getAttributes().get(row);
						String kind = (String)kindsList.get(row);
						if (kind.equalsIgnoreCase(Value.KIND_Label)){
							return;
						}
						if (kind.equalsIgnoreCase(Value.KIND_Text)){
							processTextEditor(item);
						}else if (kind.equalsIgnoreCase(Value.KIND_Combox)){
							final CCombo combo = new CCombo(getTable(), SWT.READ_ONLY);
							Value valueObject = attribute.getValue();
							if (valueObject != null){
								String value = valueObject.getDefaultValue();
								value = (value == null ? "" : value);
								StringTokenizer strt = new StringTokenizer(value, ",");
								while (strt.hasMoreTokens()){
									combo.add(strt.nextToken());
								}
							}
							processCheckBoxEditor(combo, item);
						}
						// Row 2 gets neither the data-bind button nor the variable check box.
						if (row != 2){
							createDataBindButton(item, attribute.getDatabind(), row);
							String isVariable = (String)variableList.get(row);
							createVariableCheck(item, attribute.getDatabind(), isVariable, row);
						}
					}

				}
			});
		}
	}

	/**
	 * Does nothing unless the part is dirty. In check-box mode, it removes the attribute and adds
	 * it back, empty, only when propValue equals "true" ignoring case, so "false" leaves it
	 * removed. Otherwise it sets the attribute, quoting the value unless the row is bound.
	 * IFCHECKBOX and the dirty flag are cleared afterwards, so check-box mode lasts for a single
	 * commit.
	 */
	public void commit(){
		if ( isDirty()) {

			if ( this.IFCHECKBOX ) {

				Attr attr = element.getContainerDocument().createAttribute(propName);
				if ( element.hasAttribute(this.propName) ) element.removeAttribute(this.propName);
				if ( this.propValue.equalsIgnoreCase("true") ) {
					element.appendAttributeNode(attr);
				}
			}
			else {

				boolean isBind = isBindVarible(propName);
				// 変数による変更のときに値の""付加が不要
				if (isDirty() && !isBind){
		    		// For a row marked "0" with value 100, this stores the value wrapped in
		    		// quotes; a value that already starts with a quote is kept as it is.
		    		if (propValue != null && !propValue.startsWith("\"")){
		    			propValue = "\"" + propValue + "\"";
		    		}
				}
				element.setAttribute(this.propName,this.propValue);
			}

			// Refreshes the design view from the source only while the design page is the active
			// page.
			if ( ((IMultiEditor)manager.getMultiPageEditorPart()).getActivePageIndex() == JSPMultiPageEditor.DESIGN_PAGE_IDX ){
				manager.getSynchronizer().sourceToDesign();
			}
			IFCHECKBOX = false;
			setDirty(false);

			manager.getDesigner().getBrowser().setScriptHasExecuteFlag();
		}

	}

	/**
	 * this method To determine whether it is changed value.
	 * @param propName - the name of attribute(ex. td's width="100", width)
	 * @return True : isBinded, but False : isNOTBinded.
	 */
	private boolean isBindVarible(String propName){

		// Finds the first row whose trimmed column-0 text equals propName and returns false only
		// when its variableList entry is "0". A name with no matching row counts as bound, so
		// commit adds no quotes.
		boolean isBind = true;
		TableItem[] tableRows = getTable().getItems();
		int index = -1;
		for(int i = 0;i<tableRows.length;i++){
			String attributeName = tableRows[i].getText(0);
			if(attributeName.trim().equals(propName)){
				index = i;
				break;
			}
		}
		if(index!=-1){
			isBind = ( variableList.get(index).equals("0")? false:true);
		}
		return isBind;
	}



}
