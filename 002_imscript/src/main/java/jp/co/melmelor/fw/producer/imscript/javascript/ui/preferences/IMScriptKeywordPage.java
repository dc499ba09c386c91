/*
 * Shows the words of two keyword models, "IMKeyword" and "CustomKeyword", in two tabs and edits
 * them. Each is held as a clone of the factory's shared model, so changes stay on the page until
 * OK. The selected tab sets selectTabType and which buttons are enabled. Add, delete, import and
 * defaults change only the clones, and each replacement of a clone fires a property change that
 * propertyChange turns into a new table input. performOk copies the words of each changed clone
 * into the shared model, writes it with copyXMLLib and refreshes LanguageKeywords.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import jp.co.melmelor.fw.producer.imscript.javascript.JavaScriptPlugin;
import jp.co.melmelor.fw.producer.imscript.javascript.library.LibraryFileRegister;
import jp.co.melmelor.fw.producer.imscript.javascript.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.keyword.KeywordModelFactory;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.keyword.LanguageKeywords;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.keyword.model.KeywordModel;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.keyword.KeywordContentProvider;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.keyword.KeywordTableLabelProvider;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * フィーチャーのプリファレンス関連の「ＩＭＳｃｒｉｐｔキーワード」ページを表すクラスです。
 *
 */
public class IMScriptKeywordPage extends PreferencePage implements PropertyChangeListener, IWorkbenchPreferencePage {
	/**
	 * Working copy of the shared "IMKeyword" model, cloned when the page is constructed. Import
	 * and defaults replace this field with a new object, so a reference held elsewhere to the old
	 * one is not updated.
	 */
	private KeywordModel IMKeyword = (KeywordModel)((KeywordModel)KeywordModelFactory.getInstance().getStorages().getModels().get("IMKeyword")).clone();

	/**
	 * Working copy of the shared "CustomKeyword" model; add, delete, import, defaults and export
	 * all act on this clone.
	 */
	private KeywordModel CustomKeyword = (KeywordModel)((KeywordModel)KeywordModelFactory.getInstance().getStorages().getModels().get("CustomKeyword")).clone();

	private CTabFolder  tabFolder = null;
    private TableViewer IMKeywordListTable;
    private TableViewer CustomKeywordListTable;
	private Composite   editorContainer;

	/**
	 * Holds tabIMName or tabCustomName and is read by import and performDefaults; it stays null
	 * until createContents runs, so those calls need the page contents to exist first.
	 */
	private String selectTabType;

	private Button   addButton = null;
	private Button   deleteButton = null;
	private Button   importButton = null;
	private Button   exportButton = null;

	/**
	 * These are matched with equals against selectTabType and are not the visible tab labels,
	 * which are "IMKeyword" and "CustomKeyword".
	 */
	private String tabIMName = "IM";
	private String tabCustomName = "Custom";

	/**
	 * Static, so it is already set when the constructors that take a title pass it to super in
	 * place of that title.
	 */
	private static String description = ImScriptInternational.IMScriptKeywordPageDescription;

	/**
	 * IMScriptKeywordPageを構築します。
	 */
	public IMScriptKeywordPage() {
	}

	/**
	 * IMScriptKeywordPageを構築します。
	 *
	 * <p>titleは使用されず、ページの説明文がタイトルとして設定されます。
	 */
	public IMScriptKeywordPage(String title, ImageDescriptor image) {
		super(description, image);
	}

	/**
	 * IMScriptKeywordPageを構築します。
	 *
	 * <p>titleは使用されず、ページの説明文がタイトルとして設定されます。
	 */
	public IMScriptKeywordPage(String title) {
		super(description);
	}

	/**
	 * 内部的に使用されるメソッドです。
	 *
	 * <p>UIコンポーネントを生成します。
	 */
	@Override
	protected Control createContents(Composite parent) {

		initializeDialogUnits(parent);
		// Runs before any widget is made, so the page's preference store is resolved by
		// doGetPreferenceStore before the tabs exist.
		initializeValues();

		Composite composite = new Composite(parent, SWT.NONE);
		editorContainer = composite;

		// Create tab
		tabFolder = new CTabFolder(composite, SWT.NONE);
		// Spans 1 column and 6 rows, so the tab folder fills the left column while the right
		// column stacks six cells: empty label, add, delete, import, export and the second empty
		// label.
		GridData gridData = new GridData(GridData.FILL, GridData.FILL, true, true, 1, 6);
		gridData.heightHint = 150;
		tabFolder.setLayoutData(gridData);
		tabFolder.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				//IMKeywords tab select
				if(((CTabFolder)e.getSource()).getSelectionIndex() == 0){
					selectTabType = tabIMName;

					addButton.setEnabled(false);
					deleteButton.setEnabled(false);
					importButton.setEnabled(true);
					exportButton.setEnabled(false);
				}
				//Custom Keywords tab select
				if(((CTabFolder)e.getSource()).getSelectionIndex() == 1){
					selectTabType = tabCustomName;

					addButton.setEnabled(true);
					deleteButton.setEnabled(true);
					importButton.setEnabled(true);
					exportButton.setEnabled(true);
				}
			}
			public void widgetDefaultSelected(SelectionEvent e){

			}
		});

		// IMKeywords
		creatIMKeywordTabItem(tabFolder,"IMKeyword");

		// Custom Keywords
		creatCustomKeywordTabItem(tabFolder, "CustomKeyword");

		//Empty label
		Label label = new Label(composite, SWT.NONE);
		label.setText("");

		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		composite.setLayout(gridLayout);


		// add
		addButton = new Button(composite, SWT.NONE);
		// The composite's GridLayout sets the bounds of its children when it lays them out, so
		// these fixed rectangles last only until the first layout.
		addButton.setBounds(new Rectangle(320, 38, 70, 24));
		addButton.setText(ImScriptInternational.IMScriptKeywordPage_Button_Add);
		addButton.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				createAddDialog();
			}
		});

		// delete
		deleteButton = new Button(composite, SWT.NONE);
		deleteButton.setBounds(new Rectangle(320, 68, 70, 24));
		deleteButton.setText(ImScriptInternational.IMScriptKeywordPage_Button_Del);
		deleteButton.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				// The selected words themselves, so words holding "," or spaces are deleted too.
				Vector wordsName = new Vector(((IStructuredSelection)CustomKeywordListTable.getSelection()).toList());
				CustomKeyword.delWord(wordsName);
			}
		});

		// import
		importButton = new Button(composite, SWT.NONE);
		importButton.setBounds(new Rectangle(320, 98, 70, 24));
		importButton.setText(ImScriptInternational.IMScriptKeywordPage_Button_Import);
		importButton.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				// The current tab decides whether the import replaces the IM model or merges into
				// the custom model.
				createImportDialog(selectTabType);
			}
		});

		// export
		exportButton = new Button(composite, SWT.NONE);
		exportButton.setBounds(new Rectangle(320, 128, 70, 24));
		exportButton.setText(ImScriptInternational.IMScriptKeywordPage_Button_Export);
		exportButton.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				createExportDialog();
			}
		});

		//Empty label
		Label label_1 = new Label(composite, SWT.NONE);
		label_1.setText("");

		// SWT does not send a selection event for a programmatic setSelection, so the state the
		// listener would set for index 0 is applied by hand here.
		tabFolder.setSelection(0);
		selectTabType = tabIMName;

		addButton.setEnabled(false);
		deleteButton.setEnabled(false);
		importButton.setEnabled(true);
		exportButton.setEnabled(false);

		// The page registers as listener only when the model reports none. Models that import or
		// defaults put in place register on the new object themselves.
		if(CustomKeyword.getPropertyChangeListener()==null){
			CustomKeyword.addPropertyChangeListener(this);
		}
		if(IMKeyword.getPropertyChangeListener()==null){
			IMKeyword.addPropertyChangeListener(this);
		}

		return composite;
	}

	/**
	 * 初期化します。
	 */
	public void init(IWorkbench workbench) {
	}

	/**
	 * 內部メソッドです。IMキーワードのタブを追加します。
	 */
	private CTabItem creatIMKeywordTabItem(CTabFolder tabFolder,String name)
	{
		CTabItem keywordTabItem = new CTabItem(tabFolder, SWT.NONE);
		keywordTabItem.setText(name);
		createIMKeywordListTable(keywordTabItem, IMKeyword.getWords());
		return keywordTabItem;
	}

	/**
	 * 內部メソッドです。
	 */
	private void createIMKeywordListTable(CTabItem keywordTabItem, Vector keywords)
	{
		// A CTabItem is not a Composite, so the table is created in the tab folder and then
		// attached to the item with setControl.
		IMKeywordListTable = new TableViewer(keywordTabItem.getParent(), SWT.MULTI
				 | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION );
	    final Table table = IMKeywordListTable.getTable();
	    table.setHeaderVisible(true);
	    table.setLinesVisible(true);
	    TableLayout tLayout = new TableLayout();
	    table.setLayout(tLayout);
	    tLayout.addColumnData(new ColumnWeightData(292));

	    // Sorting ignores case: "alert" sorts before "Date" because "alert" is compared with
	    // "date". The cast assumes every element the content provider returns is a String.
	    IMKeywordListTable.setSorter(
	            new ViewerSorter() {
	                public int compare(Viewer viewer, Object e1, Object e2) {
	                    return((String)e1).toLowerCase().compareTo(((String)e2).toLowerCase());
	                }
	            });

	    TableColumn tableColumn = new TableColumn(table, SWT.NONE);
	    // The column header repeats the tab text, here "IMKeyword".
	    tableColumn.setText(keywordTabItem.getText());

	    IMKeywordListTable.setContentProvider(new KeywordContentProvider());
	    IMKeywordListTable.setLabelProvider(new KeywordTableLabelProvider());

	    keywordTabItem.setControl(table);
	    // The viewer holds this exact model object, so a model replaced later must be set again as
	    // input; propertyChange does that.
	    IMKeywordListTable.setInput(IMKeyword);
	}

	/**
	 * 內部メソッドです。カスタムキーワードのタブを追加します。
	 */
	private CTabItem creatCustomKeywordTabItem(CTabFolder tabFolder,String name)
	{
		CTabItem keywordTabItem = new CTabItem(tabFolder, SWT.NONE);
		keywordTabItem.setText(name);
		createCustomKeywordListTable(keywordTabItem, CustomKeyword.getWords());
		return keywordTabItem;
	}

	/**
	 * 內部メソッドです。
	 */
	private void createCustomKeywordListTable(CTabItem keywordTabItem, Vector keywords)
	{
		// Built the same way as the IM table, with multi-selection so the delete button can remove
		// several words at once.
		CustomKeywordListTable = new TableViewer(keywordTabItem.getParent(), SWT.MULTI
				 | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION );
	    final Table table = CustomKeywordListTable.getTable();
	    table.setHeaderVisible(true);
	    table.setLinesVisible(true);
	    TableLayout tLayout = new TableLayout();
	    table.setLayout(tLayout);
	    tLayout.addColumnData(new ColumnWeightData(292));

	    CustomKeywordListTable.setSorter(
	            new ViewerSorter() {
	                public int compare(Viewer viewer, Object e1, Object e2) {
	                    return((String)e1).toLowerCase().compareTo(((String)e2).toLowerCase());
	                }
	            });

	    TableColumn tableColumn = new TableColumn(table, SWT.NONE);
	    tableColumn.setText(keywordTabItem.getText());



	    CustomKeywordListTable.setContentProvider(new KeywordContentProvider());
	    CustomKeywordListTable.setLabelProvider(new KeywordTableLabelProvider());

	    keywordTabItem.setControl(table);
	    // The table rows come from the content provider reading the CustomKeyword clone.
	    CustomKeywordListTable.setInput(CustomKeyword);
	}

	/**
	 * カスタムキーワードを追加するダイアログを表示します。
	 */
	private void createAddDialog() {
		// Returns an error message when the text is already a word in either model, so a word
		// can't exist in both tabs. It returns "" for blank text, which InputDialog treats as an
		// error, disabling OK without showing a message. It returns null when the text is valid.
		// The duplicate check runs first.
		class validator implements IInputValidator {
			/**
			 * Validates the String. Returns null for no error, or an error message
			 *
			 * @param newText the String to validate
			 * @return String
			 */
			public String isValid(String newText) {

				if(CustomKeyword.contains(newText) || IMKeyword.contains(newText)){
					return ImScriptInternational.IMScriptKeywordPage_WordAdd_Validation_Message;
				}else if(newText.trim().equals("")){
					return "";
				}
				return null;
			}

		}
		InputDialog dialogAdd = new InputDialog(
								editorContainer.getShell(),
								ImScriptInternational.IMScriptKeywordPage_AddDialog_Title,
								ImScriptInternational.IMScriptKeywordPage_AddDialog_Text,
								null,
								new validator());
		// The word is stored exactly as typed. The validator trims only to test for blank, so "
		// foo " is added with its spaces.
		if(dialogAdd.open() == InputDialog.OK){
			CustomKeyword.addWord(dialogAdd.getValue());
		}
	}

	/**
	 * 既存のキーワードモデル同士のインポート/マージ。
	 * @return 選択されたファイルのパス
	 */
	private String createImportDialog(String libType) {
		// Returns the chosen path, or null when the dialog is cancelled.
		FileDialog dialog = new FileDialog(editorContainer.getShell());
		String[] filter = {"*.xml"};
		dialog.setFilterExtensions(filter);
		String path = dialog.open();

		if (path != null) {
			try {
				// Any exception while reading or applying the file is caught below, logged, and
				// reported with the same error dialog used for a name mismatch.
				KeywordModel importModel = KeywordModelFactory.getInstance().readXMLLibIntoModel(path);
				// On the IM tab the file's model name must equal the current IM model's name.
				// After the user confirms, the whole IM model is replaced by the import with no
				// merge.
				if(libType.equals(tabIMName) && importModel.getName().equals(IMKeyword.getName())){
					boolean modifyFlag = MessageDialog.openQuestion(
							editorContainer.getShell(),
							ImScriptInternational.IMScriptKeywordPage_WarningDialog_Import_Title,
							ImScriptInternational.IMScriptKeywordPage_WarningDialog_Import_Message);
					if(modifyFlag){
						importModel.Validate(true);
						// The previous model is cloned as the event's old value; propertyChange
						// reads its name to pick the table to refresh. The changed flag makes
						// performOk save the new model.
						KeywordModel oldModel = (KeywordModel)IMKeyword.clone();
						IMKeyword = (KeywordModel)importModel.clone();
						IMKeyword.addPropertyChangeListener(this);
						IMKeyword.setChangedFlag(true);
						IMKeyword.firePropertyChangeListener(oldModel,IMKeyword);
					}
				}else if(libType.equals(tabCustomName) && importModel.getName().equals(CustomKeyword.getName())){
					// On the custom tab the current words are added into the imported model, and
					// that combined model becomes the new CustomKeyword.
					importModel.addWords(CustomKeyword.getWords());
					// A non-null result from Validate(false) leads to a confirmation question, and
					// Validate(true) runs only after the user agrees. If the user declines,
					// nothing changes.
					if(importModel.Validate(false)!=null){
						boolean modifyFlag = MessageDialog.openQuestion(
								editorContainer.getShell(),
								ImScriptInternational.IMScriptKeywordPage_RepeatDialog_Import_Title,
								ImScriptInternational.IMScriptKeywordPage_RepeatDialog_Import_Message);
						if(modifyFlag){
							importModel.Validate(true);
							KeywordModel oldModel = (KeywordModel)CustomKeyword.clone();
							CustomKeyword = (KeywordModel)importModel.clone();
							CustomKeyword.addPropertyChangeListener(this);
							CustomKeyword.setChangedFlag(true);
							CustomKeyword.firePropertyChangeListener(oldModel,CustomKeyword);
						}
					}else{
						// A null result from Validate(false) replaces the model without asking.
						KeywordModel oldModel = (KeywordModel)CustomKeyword.clone();
						CustomKeyword = (KeywordModel)importModel.clone();
						CustomKeyword.addPropertyChangeListener(this);
						CustomKeyword.setChangedFlag(true);
						CustomKeyword.firePropertyChangeListener(oldModel,CustomKeyword);
					}
				}else{
					// The file's model name does not match the selected tab, for example a
					// CustomKeyword file imported while the IM tab is open.
					MessageDialog.openError(
							editorContainer.getShell(),
							ImScriptInternational.IMScriptKeywordPage_ErrorDialog_Import_Title,
							ImScriptInternational.IMScriptKeywordPage_ErrorDialog_Import_Message);
				}
			} catch (Exception e) {
				JavaScriptPlugin.logError(e);
				MessageDialog.openError(
						editorContainer.getShell(),
						ImScriptInternational.IMScriptKeywordPage_ErrorDialog_Import_Title,
						ImScriptInternational.IMScriptKeywordPage_ErrorDialog_Import_Message);
			}
		}
		return path;
	}

	/**
	 * エクスポートダイアログ
	 */
	private String createExportDialog() {
		// Always writes CustomKeyword; the export button is enabled only on the custom tab.
		// Returns null when cancelled.
		FileDialog dialog = new FileDialog(editorContainer.getShell(), SWT.SAVE);
		String[] filter = {"*.xml"};
		dialog.setFilterExtensions(filter);
		dialog.setFileName("CustomKeyword");
		String path = dialog.open();
		if (path != null) {
			// Adds a missing extension and turns backslashes into forward slashes, e.g.
			// "C:\work\mine" becomes "C:/work/mine.xml".
			if (!path.endsWith(".xml")) path += ".xml";
			path = path.replace('\\', '/');
			KeywordModelFactory.getInstance().exportKeywordsLib(CustomKeyword, path);
		}
		return path;
	}

	/**
	 * 內部的に使用されるメソッドです。
	 *
	 * <p>プリファレンスストアを返します。
	 */
    protected IPreferenceStore doGetPreferenceStore() {
        // Overrides the store that getPreferenceStore returns for this page with the plugin's own
        // store.
        return JavaScriptPlugin.getDefault().getPreferenceStore();
    }

	/**
	 * 內部的に使用されるメソッドです。
	 *
	 * <p>各UIコンポーネントを初期化します。
	 */
	private void initializeValues() {
        IPreferenceStore store = getPreferenceStore();
        store.getString(PreferenceConstants.DEBUG_SERVER_PORT);

    }

//****************************************
//* PropertyChangeListener インターフェース
//****************************************
    /**
     * このメソッドはキーワードモデルが変わったというイベントのリスナとして使用されます。
     */
	public void propertyChange(PropertyChangeEvent event) {

		// The old value's name chooses which table gets the current model as its new input. Every
		// event fired in this class passes a clone of the previous model, so the name matches the
		// replaced model. Other names are ignored.
		String modelName = ((KeywordModel)event.getOldValue()).getName();

		if(modelName.equals("IMKeyword")){
			IMKeywordListTable.setInput(IMKeyword);
		}else if(modelName.equals("CustomKeyword")){
			CustomKeywordListTable.setInput(CustomKeyword);
		}
	}

    /**
     * Only clones flagged as changed are written back. Their word Vectors are cloned, so the
     * shared model does not share a list with this page. The directory expression evaluates to
     * "keyword", because lastIndexOf("/") in "keyword/customkeyword.xml" is 7, so both models are
     * written under base path + "/keyword". It always returns true, so the dialog can close.
     */
    public boolean performOk() {

		if(IMKeyword.hasChanged()){
	    	( (KeywordModel) KeywordModelFactory.getInstance().getStorages().getModels().get("IMKeyword") ).
				setWords((Vector)IMKeyword.getWords().clone());

	    	KeywordModelFactory.getInstance().copyXMLLib((KeywordModel)KeywordModelFactory.getInstance().getStorages().getModels().get("IMKeyword"),
	    			LibraryFileRegister.getBasePath() + "/" + "keyword/imkeyword.xml".substring(0,"keyword/customkeyword.xml".lastIndexOf("/")));
		}

		if(CustomKeyword.hasChanged()){
			( (KeywordModel) KeywordModelFactory.getInstance().getStorages().getModels().get("CustomKeyword") ).
				setWords((Vector)CustomKeyword.getWords().clone());

			KeywordModelFactory.getInstance().copyXMLLib((KeywordModel)KeywordModelFactory.getInstance().getStorages().getModels().get("CustomKeyword"),
					LibraryFileRegister.getBasePath() + "/" + "keyword/customkeyword.xml".substring(0,"keyword/customkeyword.xml".lastIndexOf("/")));
		}

		// Runs after both models are written, whether or not either changed.
		LanguageKeywords.getInstance().refresh();

		return true;
	}

	/**
	 * デフォルト値へのリセットボタンがクリックされたときに実行されます。
	 *
	 * <p>デフォルト値へリセットします。
	 *
	 */
	@Override
	protected void performDefaults() {
		// Resets only the selected tab: its model is replaced by the factory's default model for
		// that resource and marked changed, so OK saves the reset.
		super.performDefaults();
		if(selectTabType.equals(tabIMName)){
			KeywordModel oldModel = (KeywordModel)IMKeyword.clone();
			IMKeyword = KeywordModelFactory.getInstance().getDefaultKeywordModel("keyword/imkeyword.xml");
			IMKeyword.addPropertyChangeListener(this);
			IMKeyword.setChangedFlag(true);
			IMKeyword.firePropertyChangeListener(oldModel,IMKeyword);

		}else if(selectTabType.equals(tabCustomName)){
			KeywordModel oldModel = (KeywordModel)CustomKeyword.clone();
			CustomKeyword = KeywordModelFactory.getInstance().getDefaultKeywordModel("keyword/customkeyword.xml");
			CustomKeyword.addPropertyChangeListener(this);
			CustomKeyword.setChangedFlag(true);
			CustomKeyword.firePropertyChangeListener(oldModel,CustomKeyword);

		}
	}
}
