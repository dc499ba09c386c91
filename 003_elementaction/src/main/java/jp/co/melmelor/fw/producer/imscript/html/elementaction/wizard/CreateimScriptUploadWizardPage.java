/*
 * Wizard page that collects settings for a file-upload component: five text fields with a
 * data-bind button, a three-column request-parameter list and a one-column initial-file list.
 * createControl builds every widget in one four-column grid, and each edit to a field reaches
 * dialogFieldChanged, which reruns validate and passes its status to updateStatus. Pressing add on
 * the parameter list opens ParameterDialog, whose name, value and Y/N bind triple is appended to
 * the list; pressing add on the file list opens a file chooser and appends the chosen path.
 * Elements of both lists are String arrays read by position, both by ListItemLabelProvider and by
 * the bind-column checkboxes. The getters expose the fields and list contents to callers once
 * createControl has run.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.property.databind.StringButtonDialogFieldAdapter;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.IListAdapter;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ListDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.jface.dialogs.StatusDialog;
import org.eclipse.jface.viewers.ColumnLayoutData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.PlatformUI;

public class CreateimScriptUploadWizardPage extends
		AbstractCreateElementWizardPage {

	/** コンポーネントID */
	private StringButtonDialogFieldAdapter id;

	/** リクエストパラメータ名 */
	private StringButtonDialogFieldAdapter name;

	/** 送信先URL */
	private StringButtonDialogFieldAdapter action;

	/** ページパス */
	private StringButtonDialogFieldAdapter page;

	/** コールバック関数名 */
	private StringButtonDialogFieldAdapter callback;

	/**
	 * Holds every control on the page and is handed to setControl at the end of createControl.
	 */
	private Composite composite ;

	/**
	 * The order fixes the button indexes: createControl registers 1, 2 and 3 as remove, up and
	 * down, and dialogFieldCustomButtonPressed treats 0 as add.
	 */
	private String[] buttonStrings = { "追加", "削除", "上へ", "下へ" };

	/** リクエストパラメータ */
	private ListDialogField parameterElements;

	/** 初期表示ファイル名 */
	private ListDialogField initialElements;

	/**
	 * Only the page name, title and description are set here; the fields stay null until
	 * createControl builds them.
	 */
	public CreateimScriptUploadWizardPage(IEditorInput theInput, int theStyle) {
		super("CreateImartUploadWizardPage");
		setTitle("ファイルアップロードのコンポーネント");
		setDescription( "ファイルアップロードのコンポーネント追加");
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see
	 * org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener
	 * #dialogFieldControlPressed
	 * (org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField)
	 */
	protected void dialogFieldControlPressed(final DialogField field) {
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see
	 * org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener
	 * #dialogFieldCustomButtonPressed
	 * (org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField, int)
	 */
	protected void dialogFieldCustomButtonPressed(final DialogField field,
			final int index) {

		// For the parameter list, the dialog works on a name, value, bind triple.
		if (field == parameterElements) {

			// Default triple for an add: empty name, empty value and bind flag "N".
			String[] current={"","","N"};
			String[] selected={"","","N"};

			// For index 1, the dialog starts from a copy of the first selected triple, copied slot
			// by slot so it gets its own array; with no selection nothing happens.
			if (index == 1) {
				if (parameterElements.getSelectedElements().size() == 0) {
					return;
				}
				selected = (String[]) parameterElements.getSelectedElements()
						.get(0);
				current[0] = selected[0];
				current[1] = selected[1];
				current[2] = selected[2];
			}

			// The button index tells the dialog whether the name may be edited and whether to
			// check it for duplicates.
			ParameterDialog dialog = new ParameterDialog(getShell(), current,
					index);
			if (index == 0) { // 新規追加
				// Starts an add in an error state with no message, so the empty name cannot be
				// confirmed until the name field's modify listener sets a new status.
				dialog.setStatus(new StatusInfo(IStatus.ERROR, null));
			}
			// Only an add stores the result; for example name "userId", value "x" with bind
			// checked appends {"userId", "x", "Y"}. For any other index the dialog's result is
			// dropped.
			if (dialog.open() == Window.OK) {
				String[] result = dialog.getNameValuePair();
				if (index == 0) { // 新規追加
					parameterElements.addElement(result);
				}
			}
		}else if (field == initialElements) {

			// For the file list, the active workbench window's shell is the parent of a native
			// single-file chooser.
			Shell parent = PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getShell();
			String[] current={""};
			String[] selected={""};

			FileDialog filedialog = new FileDialog(parent,SWT.SINGLE);

			// open returns null when the chooser is cancelled, in which case the list is left
			// unchanged.
			String fileName = filedialog.open();

			if (fileName != null) {
				// Backslashes become forward slashes, so C:\data\a.txt is stored as C:/data/a.txt.
				fileName = fileName.replace("\\", "/");
				// Wrapped in a one-element array so that column 0 of ListItemLabelProvider shows
				// the path.
				String[] result = new String[1];

				result[0] = fileName;
				if (index == 0) { // 新規追加
					initialElements.addElement(result);
				}
			}
		}

	}

	/*
	 * (非 Javadoc)
	 *
	 * @see
	 * org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener
	 * #dialogFieldChanged
	 * (org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField)
	 */
	protected void dialogFieldChanged(final DialogField field) {
		// Every field edit reruns the full validation, so the page status always reflects the
		// current ID text.
		updateStatus(validate());
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see
	 * org.eclipse.jdt.internal.ui.wizards.dialogfields.IListAdapter#
	 * dialogFieldListSelectionChanged
	 * (org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField)
	 */
	protected void dialogFieldListSelectionChanged(final DialogField field) {
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see
	 * org.eclipse.jdt.internal.ui.wizards.dialogfields.IListAdapter#dialogFieldDoubleClicked
	 * (org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField)
	 */
	protected void dialogFieldDoubleClicked(final DialogField theField) {
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl
	 * (org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(final Composite theParent) {
		// Control の初期化
		initializeDialogUnits(theParent);

		// Four grid columns; each field below is filled into all four, so each one takes a full
		// row.
		composite = new Composite(theParent, SWT.NONE);
		composite.setLayout(new GridLayout(4, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		// Each text field follows the same pattern: built on the page's manager, reporting edits
		// through getAdapter so they reach dialogFieldChanged, and carrying the data-bind button
		// label.
		id = new StringButtonDialogFieldAdapter(getManager());
		id.setLabelText("コンポーネントのID(*)：");
		id.setDialogFieldListener(getAdapter());
		id.setButtonLabel(ImScriptInternational.common_button_databind);
		id.doFillIntoGrid(composite, 4);
		// Lets the text box take the row's spare width.
		LayoutUtil.setHorizontalGrabbing(id.getTextControl(composite));

		name = new StringButtonDialogFieldAdapter(getManager());
		name.setLabelText("リクエストパラメータ名：");
		name.setDialogFieldListener(getAdapter());
		name.setButtonLabel(ImScriptInternational.common_button_databind);
		name.doFillIntoGrid(composite, 4);
		LayoutUtil.setHorizontalGrabbing(name.getTextControl(composite));

		action = new StringButtonDialogFieldAdapter(getManager());
		action.setLabelText("送信先URL：");
		action.setDialogFieldListener(getAdapter());
		action.setButtonLabel(ImScriptInternational.common_button_databind);
		action.doFillIntoGrid(composite, 4);
		LayoutUtil.setHorizontalGrabbing(action.getTextControl(composite));

		page = new StringButtonDialogFieldAdapter(getManager());
		page.setLabelText("ページパス：");
		page.setDialogFieldListener(getAdapter());
		page.setButtonLabel(ImScriptInternational.common_button_databind);
		page.doFillIntoGrid(composite, 4);
		LayoutUtil.setHorizontalGrabbing(page.getTextControl(composite));

		callback = new StringButtonDialogFieldAdapter(getManager());
		callback.setLabelText("コールバック関数名：");
		callback.setDialogFieldListener(getAdapter());
		callback.setButtonLabel(ImScriptInternational.common_button_databind);
		callback.doFillIntoGrid(composite, 4);
		LayoutUtil.setHorizontalGrabbing(callback.getTextControl(composite));

		// The parameter list uses DefineListDialogField so its third column gets a read-only bind
		// checkbox per row.
		parameterElements = new DefineListDialogField(getAdapter(),
				buttonStrings, new ListItemLabelProvider());
		parameterElements.setLabelText("リクエストパラメータ");
		// Indexes match the labels in buttonStrings.
		parameterElements.setRemoveButtonIndex(1);
		parameterElements.setUpButtonIndex(2);
		parameterElements.setDownButtonIndex(3);
		// Relative widths 3:3:4 for key, value and bind.
		ColumnLayoutData[] layouts = { new ColumnWeightData(3),
				new ColumnWeightData(3), new ColumnWeightData(4) };
		// Third column's text is empty from the label provider; the checkbox placed by
		// refreshColumnControl shows the bind flag there.
		parameterElements.setTableColumns(new ListDialogField.ColumnsDescription(
				layouts, new String[] { "送信パラメータのキー",
						"送信パラメータの値", "バインド" }, true));
		parameterElements.doFillIntoGrid(composite, 4);

		// The file list is a plain ListDialogField with one column and the same four buttons.
		initialElements = new ListDialogField(getAdapter(),
				buttonStrings, new ListItemLabelProvider());
		initialElements.setLabelText("初期表示ファイル名");
		initialElements.setRemoveButtonIndex(1);
		initialElements.setUpButtonIndex(2);
		initialElements.setDownButtonIndex(3);
		ColumnLayoutData[] layouts2 = { new ColumnWeightData(3)};
		initialElements.setTableColumns(new ListDialogField.ColumnsDescription(
				layouts2, new String[] { "初期表示ファイル名" }, true));
		initialElements.doFillIntoGrid(composite, 4);

		// The ID starts empty, so the page opens with the required-ID message and cannot finish
		// until validate passes.
		setErrorMessage("ファイルアップロードコンポーネントのIDは必須です");
		setControl(composite);
		setPageComplete(false);

	}

	/**
	 * Validation
	 */
	protected IStatus validate() {
		// Only the ID is checked: empty or null text yields an error, anything else the OK status.
		IStatus retValue = OK_STATUS;

		// コンポーネントのID
		if (Util.isNullOrEmpty(id.getText())) {
			retValue = new StatusInfo(IStatus.ERROR,
					"ファイルアップロードコンポーネントのIDは必須です");
			return retValue;// 必須チェックのエラーメッセージは優先順位高いので、ここで返却
		}

		return retValue;
	}

	/**
	 * Shared by both lists; file-list elements have one slot, so only column 0 is read for them.
	 */
	private class ListItemLabelProvider extends LabelProvider implements
			ITableLabelProvider {

		/*
		 * (非 Javadoc)
		 *
		 * @see
		 * org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java
		 * .lang.Object, int)
		 */
		public Image getColumnImage(final Object theElement,
				final int theColumnIndex) {
			return null;
		}

		/*
		 * (非 Javadoc)
		 *
		 * @see
		 * org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java
		 * .lang.Object, int)
		 */
		public String getColumnText(final Object theElement,
				final int theColumnIndex) {

			// Elements are String arrays: three slots in the parameter list, one in the file list.
			String[] nv = (String[]) theElement;

			if (theColumnIndex == 0) {
				return nv[0];
			} else if (theColumnIndex == 1)
				return nv[1];
			else if (theColumnIndex == 2) {
				// Left empty because the bind flag is drawn as a checkbox, not text.
				return "";
			}

			return "";
		}
	}

	/**
	 * List field that overlays a checkbox on the bind column of each row and rebuilds them
	 * whenever the list changes.
	 */
	class DefineListDialogField extends ListDialogField{
		/**
		 * Maps each TableItem to the TableEditor holding its checkbox, so the widgets can be
		 * disposed on the next refresh.
		 */
		private Map databindCheckboxMap = new HashMap();

		public DefineListDialogField(IListAdapter adapter,
				String[] customButtonLabels, ILabelProvider lprovider) {
			super(adapter, customButtonLabels, lprovider);

		}

		/**
		 * Runs on list changes such as add, remove or move, refreshing button enablement and
		 * rebuilding the checkboxes so they follow the rows' new order.
		 */
		public void dialogFieldChanged() {

			updateButtonState();
			refreshColumnControl();
		}

		/**
		 * ダブルクリックでは何もしない。
		 *
		 * @param event
		 */
		protected void doDoubleClick(DoubleClickEvent event) {
		}

		/**
		 * バインド列のチェックボックスを作り直す。
		 */
		public void refreshColumnControl() {

			//クリア先に呼ぶ。
			Iterator iterator = databindCheckboxMap.keySet().iterator();
			// Old editors and their checkboxes must be disposed before the map is cleared, or
			// stale widgets would remain over rows that moved or were removed.
			while (iterator.hasNext()) {
				TableItem activeItem = (TableItem) iterator.next();
				TableEditor editor = (TableEditor) databindCheckboxMap
						.get(activeItem);
				editor.getEditor().dispose();
				editor.dispose();
			}
			databindCheckboxMap.clear();

			// Element i is paired with table item i, so the table must hold at least as many items
			// as the list has elements.
			List elements = getElements();
			TableItem[] items = this.getTableViewer().getTable().getItems();

			for (int i = 0; i < elements.size(); i++) {
				String[] values = (String[])elements.get(i);

				TableItem activeItem = items[i]; // キーと対応するテーブルアイテムを取得。

				Button databindCheckbox =
					new Button(this.getTableViewer().getTable(), SWT.CHECK);
				databindCheckbox.setText("");
				databindCheckbox.pack();
				// Display only: the bind flag can be changed only through ParameterDialog.
				databindCheckbox.setEnabled(false);
				// Case-insensitive: "Y" or "y" shows checked, "N" unchecked.
				databindCheckbox.setSelection(values[2].equalsIgnoreCase("Y"));

				// ボタンをテーブルエディターの上に乗っける。
				TableEditor buttonEditors =
					new TableEditor(this.getTableViewer().getTable());
				// Centred in the cell and sized at least to the packed checkbox.
				buttonEditors.grabVertical = true;
				buttonEditors.horizontalAlignment = SWT.CENTER;
				buttonEditors.minimumHeight =
					databindCheckbox.getSize().y;
				buttonEditors.minimumWidth =
					databindCheckbox.getSize().x;
				// Column 2 is the bind column.
				buttonEditors.setEditor(databindCheckbox, activeItem, 2);

				// Recorded so the next refresh can dispose it.
				databindCheckboxMap.put(activeItem, buttonEditors);
			}
		}
	}

	/**
	 * 追加ボタンをおされた場合の内部ダイアログ。
	 */
	private class ParameterDialog extends StatusDialog {

		/**
		 * Initial name, value and bind flag, read in createDialogArea.
		 */
		private String[] init;

		/**
		 * 0 means add: the name is editable and checked for duplicates.
		 */
		private int buttonIndex;

		/**
		 * The three modified fields are set only in buttonPressed and are null until a button is
		 * pressed.
		 */
		private String modifiedName;

		private String modifiedValue;

		private String modifiedDatabind;

		private StringDialogField name;

		private StringButtonDialogFieldAdapter value;

		/**
		 * コンストラクタ。
		 *
		 * @param theParentShell 親シェル
		 * @param theInitial 初期値（名前、値、バインド）
		 * @param theIndex 押されたボタンのインデックス
		 */
		public ParameterDialog(final Shell theParentShell,
				String[] theInitial, int theIndex) {
			super(theParentShell);
			this.init = theInitial;
			this.buttonIndex = theIndex;
		}

		/*
		 * （非 Javadoc）
		 *
		 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
		 */
		protected Control createDialogArea(final Composite parent) {
			// Five columns: the name takes three plus two filler labels to close its row, and the
			// value takes all five.
			Composite composite = new Composite(parent, SWT.NONE);
			composite.setLayout(new GridLayout(5, false));

			GridData gridData =new GridData();
			gridData.widthHint=400;
			composite.setLayoutData(gridData);

			name = new StringDialogField();
			name.setLabelText("パラメータの名前");
			name.setText(init[0]);
			name.doFillIntoGrid(composite, 3);
			// For anything but an add the name is read-only, so an existing key cannot be renamed.
			if (buttonIndex != 0) {
				name.getTextControl(composite).setEditable(false);
			}
			LayoutUtil.setHorizontalGrabbing(name.getTextControl(composite));
			name.getTextControl(composite).addModifyListener(new ModifyListener(){
				public void modifyText(ModifyEvent e) {
					// An empty or blank name is always an error; for an add, a non-blank name is
					// passed to doValidation for the duplicate check.
					if(name.getText().trim().length() == 0){
						setStatus(new StatusInfo(IStatus.ERROR, "パラメータの名前必要") );
					} else {
						if (buttonIndex == 0) {
							setStatus(doValidation());
						}
					}
				}
			});
			new Label(composite , SWT.NONE);
			new Label(composite , SWT.NONE);

			value = new StringButtonDialogFieldAdapter(getManager(),null);
			value.setLabelText("パラメータの値");
			value.setText(init[1]);
			// This comparison is case-sensitive, so only exactly "Y" turns the bind flag on.
			value.setDatabindVar(init[2].equals("Y"));
			value.setButtonLabel(ImScriptInternational.common_button_databind);
			value.doFillIntoGrid(composite, 5);
			LayoutUtil.setHorizontalGrabbing(value.getTextControl(composite));

			return composite;
		}

		// バリデーション。
		private IStatus doValidation(){
			// 重複しているか否かのチェック
			Iterator elements = parameterElements.getElements().iterator();
			Vector parametersKey = new Vector();

			while (elements.hasNext()) {
				String[] tmp = (String[])elements.next();
				parametersKey.add(tmp[0].trim());
			}

			if (name.getText().trim().equals(""))
				return  new StatusInfo(IStatus.ERROR, "パラメータの名前必要");

			if (parametersKey.contains(name.getText().trim()))  {
				return  new StatusInfo(IStatus.ERROR, "パラメータの名前重複できない");
			}

			return StatusInfo.OK_STATUS;
		}

		/**
		 * @return 名前、値、バインド（Y/N）の組
		 */
		public String[] getNameValuePair(){
			// Returns the values captured in buttonPressed; after Cancel the name and value are
			// null and the bind flag is "N".
			return new String[]{modifiedName, modifiedValue,modifiedDatabind};
		}

		/**
		 * Values must be read before the super call, which closes the dialog on OK or Cancel.
		 */
		protected void buttonPressed(int buttonId) {
			if(buttonId == OK){
				this.modifiedName = name.getText();
				this.modifiedValue = value.getText();
				this.modifiedDatabind = (value.isDatabindVar() ? "Y" : "N");
			} else {
				this.modifiedName = null;
				this.modifiedValue = null;
				this.modifiedDatabind = "N";
			}
			super.buttonPressed(buttonId);
		}

		protected void configureShell(Shell shell) {
			super.configureShell(shell);
			shell.setText("リクエストパラメータを設定");
		}

		/**
		 * Public wrapper around updateStatus so the page can set the status before the dialog
		 * opens.
		 */
		public void setStatus(IStatus status) {
			updateStatus(status);
		}
	}

	/**
	 * These accessors return the objects built in createControl and are null before it runs.
	 */
	public StringButtonDialogFieldAdapter getId() {
		return id;
	}

	public StringButtonDialogFieldAdapter getRequestName() {
		return name;
	}

	public StringButtonDialogFieldAdapter getAction() {
		return action;
	}

	public StringButtonDialogFieldAdapter getPage() {
		return page;
	}

	public StringButtonDialogFieldAdapter getCallback() {
		return callback;
	}

	public ListDialogField getParameterElements() {
		return parameterElements;
	}

	public ListDialogField getInitialElements() {
		return initialElements;
	}

	/**
	 * Returns the parameter list's elements, each a {name, value, Y/N} String array.
	 */
	public List getParameterElementsListItem(){
		return parameterElements.getElements();
	}

	public List getInitialElementsListItem(){
		return initialElements.getElements();
	}


}
