/*
 * Provides a dialog-field row of a label, an editable drop-down combo, a data-bind check box and a
 * browse button, used to pick an input type or a JavaScript data binding. doFillIntoGrid builds
 * the four controls and stores the combo and the check box. It must run before
 * changeControlPressed, initCombo, getText or getCombo, which all use those controls. Picking a
 * listed item clears the binding flag. The browse button opens JSDataBindDialog on a script file;
 * on OK, it writes the chosen binding into the combo and sets the flag. Both listeners and the
 * browse action keep databindVar in step with the check box.
 */
package jp.co.melmelor.fw.producer.imscript.html.property.databind;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.melmelor.fw.producer.imscript.html.HtmlPlugin;
import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptHtmlEditor;

import org.eclipse.core.resources.IResource;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ComboDialogField;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * JsDatabind付きのコンボボックスクラスです．
 */
public class ComboDialogAdapter extends ComboDialogField{
	/** ダイアログ */
	private Shell shell;
	
	/**
	 * ブラウズボタン */
	private Button fBrowseButton;
	/**
	 * ブラウズボタンのラベル */
	private String fBrowseButtonLabel;
	
	/**
	 * DataBindの使用判別変数 */
	private boolean databindVar;
	
	/**
	 * タイプ種別コンボボックス */
	public static final String[] TypeStrings = { "text", "hidden", "password", "radio", "checkbox", "button" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
	
	/**
	 * JsファイルパスString */
	private String jsFilePath;
	
	/**
	 * Manager */
	AbstractVisualWebEditorManager manger;
	
	/**
	 * ボタンの有効状態 */
	private boolean fButtonEnabled;
	
	/**
	 * コンストラクタ
	 */
	public ComboDialogAdapter(AbstractVisualWebEditorManager _manger,String filePath){
		// SWT.DROP_DOWN gives an editable combo, so text that is not in the list, such as a
		// binding written by changeControlPressed, can sit in it.
		super(SWT.DROP_DOWN);
		manger = _manger;
		jsFilePath = filePath;
		fBrowseButtonLabel= "Browse..."; //$NON-NLS-1$
		// The browse button starts enabled; its real state is always this flag combined with
		// isEnabled().
		fButtonEnabled= true;
	}
	
	/**
	 * ボタンのラベルを設定します。
	 *
	 * @param label the label to set
	 */
	public void setButtonLabel(String label) {
		fBrowseButtonLabel= label;
	}
	
	/**
	 * internal action
	 */
	public void changeControlPressed() {
		HtmlPlugin.getDefault().getWorkbench().getAdapter(ImscriptHtmlEditor.class);
		// The script path is derived from the active editor's input, which must adapt to
		// IResource; its file-system location is used as a string.
		IResource editFile = (IResource)Util.getActivePage().getActiveEditor().getEditorInput().getAdapter(IResource.class);
		String htmlFilePath = editFile.getLocation().toString();
		// Used only when no script path was given, and the derived path stays in jsFilePath for
		// later presses. Example: "/w/p/index.html" loses its last four characters "html" and
		// becomes "/w/p/index.js".
		if(htmlFilePath != null && jsFilePath == null && htmlFilePath.endsWith(".html")){//$NON-NLS-1$
			jsFilePath = htmlFilePath.substring(0, htmlFilePath.length()-4)+"js";//$NON-NLS-1$
		}
		// If no path was given and the editor file does not end in ".html", nothing opens.
		if(jsFilePath != null){
			JSDataBindDialog dialog = new JSDataBindDialog(shell,jsFilePath);
			if (dialog.open() == Window.OK) {
				// ダイアログの選択によって,databindの値を変更する.
				text.setText(dialog.getDataBindString());
				// Setting the check box from code fires no SWT selection event, so databindVar is
				// updated explicitly on the next line.
				databindChechbox.setSelection(true);
				setDatabindVar(true);
			}
		}
	}
	
	
	/** 
	 * コンボボックス */
	public Combo text = null;
	
	/** 
	 * Databindのチェックボタン */
	public Button databindChechbox = null;
	
	@Override
	public Control[] doFillIntoGrid(Composite parent, int nColumns) {

		// The shell is kept as the parent of the binding dialog that the browse button opens
		// later.
		shell = parent.getShell();
		
		Label label= getLabelControl(parent);
		label.setLayoutData(gridDataForLabel(1));
		
		text= getComboControl(parent);
		// Type設定
		text.setItems(TypeStrings);
		// Choosing a listed type means a literal type rather than a binding, so the box and the
		// flag are cleared; the index is -1 when no list item is selected.
		text.addSelectionListener( new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {}
			public void widgetSelected(SelectionEvent e) {
				Combo comboSource = (Combo)e.getSource();
				
				int index = comboSource.getSelectionIndex();
				if(index >= 0){
					databindChechbox.setSelection(false);
					setDatabindVar(false);
				}
			}
		});
		// The label, check box and button take one column each, so the combo spans the rest; with
		// 5 columns it gets 2.
		text.setLayoutData(gridDataForCombo(nColumns - 3));

		databindChechbox = new Button(parent, SWT.CHECK);
		databindChechbox.setSelection(isDatabindVar());
		// Keeps databindVar equal to the box whenever the user toggles it.
		databindChechbox.addSelectionListener( new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {}
			public void widgetSelected(SelectionEvent e) {
				Button buttonSource = (Button)e.getSource();
				setDatabindVar(buttonSource.getSelection());
				if(isDatabindVar() && 
						text.getText().trim().length() == 0){
				}
			}
		});
		
		databindChechbox.setLayoutData(gridDataForCheckbox(databindChechbox, 1));
		
		Button button= getChangeControl(parent);
		button.setLayoutData(gridDataForButton(button, 1));
		// The order and count match the four columns reported by getNumberOfControls.
		return new Control[] { label, text, databindChechbox, button };
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField#getNumberOfControls()
	 */
	public int getNumberOfControls() {
		return 4;
	}
	
    /**
     * タグTypeリストを設定します。
     *
     * @param TypeStrings 
     */
	public void  initCombo(String[] TypeStrings){
    	// Replaces the whole list; the combo must already exist from doFillIntoGrid.
    	text.setItems(TypeStrings);
    }
    
	/**
	 * Gets the grid data for button.
	 * <br>ボタンのグリッドデータを取得する。
	 *
	 * @param button the button
	 * @param span the span
	 * @return the grid data for button
	 */
	protected static GridData gridDataForButton(Button button, int span) {
		GridData gd= new GridData();
		gd.horizontalAlignment= GridData.FILL;
		gd.grabExcessHorizontalSpace= false;
		gd.horizontalSpan= span;
		return gd;
	}
	
	protected static GridData gridDataForCheckbox(Button button, int span) {
		GridData gd= new GridData();
		gd.grabExcessHorizontalSpace= false;
		gd.horizontalSpan= span;
		return gd;
	}
	
	/**
	 * Gets the change control.
	 * <br>コントロールを変更する。
	 *
	 * @param parent the parent
	 * @return the change control
	 */
	public Button getChangeControl(Composite parent) {
		// The button is created once; later calls return the same button and ignore parent.
		if (fBrowseButton == null) {
			assertCompositeNotNull(parent);
			
			fBrowseButton= new Button(parent, SWT.PUSH);
			fBrowseButton.setFont(parent.getFont());
			fBrowseButton.setText(fBrowseButtonLabel);
			fBrowseButton.setEnabled(isEnabled() && fButtonEnabled);
			// Both a plain selection and a default selection open the binding dialog.
			fBrowseButton.addSelectionListener(new SelectionListener() {
				public void widgetDefaultSelected(SelectionEvent e) {
					changeControlPressed();
				}
				public void widgetSelected(SelectionEvent e) {
					changeControlPressed();
				}
			});
		}
		return fBrowseButton;
	}
	
	/**
	 * ボタンを有効にします。
	 * @param enable 
	 */
	public void enableButton(boolean enable) {
		// The flag is stored even before the button exists, so getChangeControl and
		// updateEnableState apply it later.
		if (isOkToUse(fBrowseButton)) {
			fBrowseButton.setEnabled(isEnabled() && enable);
		}
		fButtonEnabled= enable;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField#updateEnableState()
	 */
	protected void updateEnableState() {
		super.updateEnableState();
		if (isOkToUse(fBrowseButton)) {
			fBrowseButton.setEnabled(isEnabled() && fButtonEnabled);
		}
		
	}
	
	/**
	 * テキストを取得します。
	 *
	 * @return the text 
	 */
	public String getText(){
		return text.getText();
	}

	/**
	 * コンボボックスを取得します。
	 *
	 * @return the combo 
	 */
	public Control getCombo(){
		return text;
	}
	
	/**
	 * DataBindの使用チェックボタン
	 * @return 
	 */
	public boolean isDatabindVar() {
		// Returns the last value set by a listener, the browse action or a direct setDatabindVar
		// call; setDatabindVar does not touch the box.
		return databindVar;
	}
	/**
	 * DataBindの使用チェックボタン
	 * 
	 * @param databindVar
	 */
	public void setDatabindVar(boolean databindVar) {
		this.databindVar = databindVar;
	}
	
}
