/*
 * Builds a workbench preference page that shows API class definitions from three storages (Custom,
 * IM, JavaScript) in one shared set of widgets placed under three tabs, and lets only the Custom
 * set be edited. The maps come from LanguageAPI when the page is constructed, and the tab index
 * kept in selectTabType decides which map feeds the class list, which buttons and menu are
 * available, and how import, export and performDefaults behave. Picking a class fires the list
 * listener, which stores it in activeClassModel and calls refreshView to fill the name, combos,
 * description and member table. The modify listeners and the Add, Edit and Remove handlers then
 * write changes straight back into that model. Import merges an XML file into the Custom or IM
 * map, export writes the current tab's map to XML, performOk saves the IM and Custom maps through
 * LanguageAPI, and nameMap tracks class IDs so a new class cannot reuse one.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.IMSClassModel;
import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.IMSClassModelImpl;
import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.IMethod;
import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.IObjectMember;
import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.IProperty;
import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.impl.Method;
import jp.co.melmelor.fw.producer.imscript.javascript.core.imsmodel.IMSStorage;
import jp.co.melmelor.fw.producer.imscript.javascript.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.api.LanguageAPI;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.api.classlist.ClassListContentProvider;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.api.classlist.ClassListLabelProvider;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.api.detailtable.APIDetaiLabelProvider;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.api.detailtable.APIDetailContentProvider;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.api.dialog.APIDetailDialog;
import jp.co.melmelor.fw.producer.imscript.javascript.utils.ImageUtil;
import jp.co.melmelor.fw.producer.imscript.javascript.utils.Util;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * The Class IMScriptAPIPage.
 * 
 * <pre>
 * 本クラスはワークベンチのPreferenceで追加されたIMScriptの設定タブです。
 * 本クラスはAPIの表示と入力編集インターフェースを提供します。
 * 本クラスには２つの役割があります。
 * １．外部ファイルの読込み
 *  　追加されたAPI定義XML(IMScript形式)ファイルを読込み表示します。
 * ２．APIの編集
 *    API定義のクラス・メソッド・プロパティの編集を行います。
 * </pre>
 */
public class IMScriptAPIPage extends PreferencePage implements IWorkbenchPreferencePage {
    
    /** The this im script api page. */
    IMScriptAPIPage thisIMScriptAPIPage = this;
    
    /** The active class model. */
    private IMSClassModel activeClassModel;

    /** The im apimap. */
    private Map IMAPI = LanguageAPI.getInstance().getStorageMapClone(LanguageAPI.Storage_IM);
    
    /** The custom apimap. */
    private Map CustomAPI = LanguageAPI.getInstance().getStorageMapClone(LanguageAPI.Storage_Custom);
    
    /** The java script apimap. */
    private Map JavaScriptAPI = LanguageAPI.getInstance().getStorageMapClone(LanguageAPI.Storage_JavaScript);
    
    /** The description. */
    private static String  description = null;

    /** class list box. */
    private ListViewer classListViewer;

    /** The tab folder. */
    private CTabFolder tabFolder = null;

    /** The tab item_ im. */
    CTabItem  tabItem_IM;
    
    /** The tab item_ custom. */
    CTabItem  tabItem_Custom;
    
    /** The tab item_ java script. */
    CTabItem  tabItem_JavaScript;
    
    /** The editor container. */
    private Composite editorContainer;
    
    /** The select tab type. */
    private  int selectTabType = 0;
    
    /** The text_ name. */
    private Text text_Name;
    
    /** The combo_ new object. */
    private CCombo combo_NewObject;
    
    /** The combo_ active. */
    private CCombo combo_Active;
    
    /** The button_ import. */
    private Button button_Import;
    
    /** The text_ description. */
    private Text text_Description;
    
    /** The button_ export. */
    private Button button_Export;
    
    /** The table viewer_ detail. */
    private TableViewer tableViewer_Detail;
    
    /** The button_ add. */
    private Button button_Add;
    
    /** The button_ edit. */
    private Button button_Edit;
    
    /** The button_ del. */
    private Button button_Del;
    
    /** The composite view. */
    private Composite compositeView;
    
    /** allow dialog open?  enable? . */
    private boolean enableFlagDialog = true;

    /** The name map. */
    private Map nameMap; 
    
    /**
     * Instantiates a new iM script api page.
     * 本クラスが指定のタイトル名・イメージで初期化されます。
     * 
     * @param title the title
     * @param image the image
     */
    public IMScriptAPIPage(String title, ImageDescriptor image) {
        // Only passes the title and image to PreferencePage; no widget exists yet, because the
        // controls are built later in createContents.
        super(title,image);
    }
	
    /**
     * Instantiates a new iM script api page.
     * 本クラスが指定のタイトル名で初期化されます。
     * 
     * @param title the title
     */
    public IMScriptAPIPage(String title) {
        super(title);
    }

    /**
     * Instantiates a new iM script api page.
     */
    public IMScriptAPIPage() {
	}

    /* (non-Javadoc)
     * @see org.eclipse.jface.preference.PreferencePage#createControl(org.eclipse.swt.widgets.Composite)
     */
    public void createControl(Composite parent){
		// super.createControl builds the page body through createContents and adds the Restore
		// Defaults and Apply buttons, so getDefaultsButton returns a button only after this call.
		super.createControl(parent);
		// Restore Defaults is greyed out from the start, and nothing in this class enables it
		// again.
		getDefaultsButton().setEnabled(false);
	}
    
    /* (non-Javadoc)
     * 設定画面のコントロールを作成します。
     * @see org.eclipse.jface.preference.PreferencePage#createContents(org.eclipse.swt.widgets.Composite)
     */
    protected Control createContents(Composite parent) {
    	
    	// Sets up the font metrics that PreferencePage uses to convert dialog units, so it has to
    	// run before any widget is sized.
    	initializeDialogUnits(parent);
		
		// editorContainer is the root returned to the framework, and its shell is the parent of
		// every dialog this page opens (file, input, detail and message dialogs).
		editorContainer = new Composite(parent, SWT.NONE);
		editorContainer.setLayout(new GridLayout());
		
		//tabFolder作成
		tabFolder = new CTabFolder(editorContainer, SWT.NONE);
		tabFolder.setLayoutData(new GridData(1810));
		
		// Switching tabs rewires the single shared compositeView: it attaches it to the chosen
		// item, swaps the class list input to that tab's map and sets which edits are allowed.
		// Index 0 is Custom, 1 is IM and 2 is JavaScript, following the order of the createAPITab
		// calls below.
		tabFolder.addSelectionListener(new SelectionListener() {
			
			public void widgetSelected(SelectionEvent e) {
				
				// selectTabType is the page-wide record of the current tab; the list sorter,
				// import, export and performDefaults all branch on it, so it must be set before
				// anything else in this handler.
				selectTabType =  ((CTabFolder)e.getSource()).getSelectionIndex();
				
				//Compositeを指定TabItemにセットします。
				((CTabFolder)e.getSource()).getSelection().setControl(compositeView);
				
				//選択したTabItemから入力値を変更
				if(selectTabType == 0) {
				    
				    //カスタムAPI　新規可　編集可
				    classListViewer.setInput(CustomAPI);
		            // Custom tab: the member buttons and export are shown, import is enabled and
		            // the detail dialog opens in editable mode.
		            button_Add.setVisible(true);
		            button_Del.setVisible(true);
		            button_Edit.setVisible(true);
		            button_Export.setVisible(true);
		            button_Import.setEnabled(true);
		            enableFlagDialog = true;
		            // enableContrl still forces every input off when the Custom map is empty, and
		            // it overwrites enableFlagDialog with its own result.
		            enableContrl(true);
		            // The previous menu is disposed before a new one is attached, so repeated
		            // visits to this tab do not pile up Menu objects on the list.
		            disposeClassListMenu();
		            classListViewer.getList().setMenu(createMenu(classListViewer.getControl()));
				} else if(selectTabType == 1){
                    
				    //IM07API 表示のみ、編集不可 
                    classListViewer.setInput(IMAPI);                   
                    // IM tab: the list is view-only, but import stays enabled because
                    // createImportDialog accepts an imapi file while tab 1 is active.
                    disposeClassListMenu();
                    button_Add.setVisible(false);
                    button_Del.setVisible(false);
                    button_Edit.setVisible(false);
                    button_Export.setVisible(false);
                    button_Import.setEnabled(true);
                    // With enableFlagDialog false, a double-click opens APIDetailDialog in
                    // read-only mode.
                    enableFlagDialog = false;
                    enableContrl(false);       
                    // Without a menu, refreshClassViewerMenu leaves the list alone, and
                    // right-clicking shows nothing on this tab.
                    classListViewer.getList().setMenu(null);
                    
				} else if (selectTabType == 2) {
				    
					//JSAPI 表示のみ、編集不可  
				    classListViewer.setInput(JavaScriptAPI);
                    disposeClassListMenu();
                    button_Add.setVisible(false);
                    button_Del.setVisible(false);
                    button_Edit.setVisible(false);
                    button_Export.setVisible(false);
                    // JavaScript tab also disables import; createImportDialog would reject every
                    // file on tab 2 anyway, since neither of its accepted cases matches index 2.
                    button_Import.setEnabled(false);
                    enableFlagDialog = false;
                    enableContrl(false);         
                    classListViewer.getList().setMenu(null);
				}
				// Selecting the first entry fires the list listener, which sets activeClassModel
				// and fills the fields. An empty list fires nothing, so the model and the fields
				// are cleared here by hand.
				if(classListViewer.getList().getItemCount() > 0) {
                    classListViewer.setSelection(new StructuredSelection(classListViewer.getElementAt(0)));
				} else {
                    activeClassModel = null;
                    refreshDefaultContrl();
				}	
				// Runs after the menu for this tab has been attached or removed, so the Remove
				// item's state matches the new list and selection.
				refreshClassViewerMenu();
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
/************************  composite1作成 ***************************/
		compositeView = new Composite(tabFolder, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		// Four grid columns; the empty Label fillers created further down keep each later widget
		// in the intended column.
		gridLayout.numColumns = 4;
		compositeView.setLayout(gridLayout);

		classListViewer=new ListViewer(compositeView,SWT.V_SCROLL|SWT.BORDER
                |SWT.H_SCROLL|SWT.SINGLE|SWT.FULL_SELECTION);
		
		List classList = classListViewer.getList();
		GridData gridData = new GridData(SWT.LEFT, SWT.FILL, false, true,
                1, 10);
		// The class list spans one column and ten rows on the left, with a width hint of 135
		// pixels.
		gridData.widthHint = 135;
		classList.setLayoutData(gridData);
		classListViewer.setSorter(new ViewerSorter(){
			///ＪＳはCommon_Functionのみ、先頭に
			public int compare(Viewer viewer, Object e1, Object e2) {
			    
				// On the JavaScript tab, an entry whose ID equals JavaScript_Common_Function,
				// ignoring case, always comes first. For example, IDs Math,
				// javascript_common_function and Array sort as javascript_common_function, Array,
				// Math. Other entries, and every other tab, use case-sensitive String.compareTo,
				// so uppercase IDs come before lowercase ones.
				if (selectTabType == 2) {
				    
					//JSタブの場合
					if (((IMSClassModel)e1).getID().toLowerCase().equals(
					        ("JavaScript_Common_Function").toLowerCase())) {
						return -1;
					} else if (((IMSClassModel)e2).getID().toLowerCase().equals(
					    ("JavaScript_Common_Function").toLowerCase())) {
						return 1;
					}
					return (((IMSClassModel)e1).getID().compareTo(((IMSClassModel)e2).getID()));
				}
				return (((IMSClassModel)e1).getID().compareTo(((IMSClassModel)e2).getID()));
			}
		});

		// The sorter and the selection listener cast each element to IMSClassModel, so the content
		// provider must yield class models from the map input.
		classListViewer.setContentProvider(new ClassListContentProvider());
		// Custom is the first input because tab index 0 is selected at the end of createContents.
		classListViewer.setInput(CustomAPI);
		classListViewer.setLabelProvider(new ClassListLabelProvider());
		classListViewer.addSelectionChangedListener(new ISelectionChangedListener(){
			
			//クラスが選択された時にテーブルに入力値を表示
			public void selectionChanged(SelectionChangedEvent event) {
				
				// getFirstElement gives null when the selection is cleared; refreshView handles a
				// null model only while tab 0 is active.
				IStructuredSelection selection = (IStructuredSelection)event.getSelection();
				
				activeClassModel = (IMSClassModel)selection.getFirstElement();
				// refreshView also re-enables the inputs and updates the Remove menu item on the
				// Custom tab, so every class change goes through it.
				refreshView(activeClassModel);
				
			}
			
		});
		
		//[row1][col1] API Name
		Label label_Name = new Label(compositeView, SWT.NONE);
		// Labels take their text from ImScriptInternational, so the page follows that class's
		// language strings.
		label_Name.setText(ImScriptInternational.API_Name);
		
		text_Name = new Text(compositeView, SWT.BORDER);
		text_Name.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		text_Name.setText("");
		// Each keystroke is written straight into activeClassModel. The setText calls in
		// refreshView also fire this listener, writing the value just read back into the same
		// model.
		text_Name.addModifyListener(new ModifyListener(){
			
			public void modifyText(ModifyEvent e) {
			    
				if(activeClassModel != null){
				    activeClassModel.setName(text_Name.getText());
				}
			}
		});
		
		//[row1][col2]
		new Label(compositeView, SWT.NONE);
		
		//[row1][col3] New Object
		
		Label label_NewObject = new Label(compositeView, SWT.NONE);
		label_NewObject.setText(ImScriptInternational.API_IsNewObject);
		
		// READ_ONLY keeps the user to the Yes and No items added below, so the listeners only ever
		// see one of those two strings.
		combo_NewObject = new CCombo(compositeView, SWT.BORDER|SWT.READ_ONLY);
		combo_NewObject.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		
		combo_NewObject.add(ImScriptInternational.API_Yes);
		combo_NewObject.add(ImScriptInternational.API_No);
		
		// Item 0 is Yes, and it is what the combo shows until a class is selected.
		combo_NewObject.select(0);
		
		// setCanNew receives true only when the text equals API_Yes, so any other text, including
		// empty, counts as No.
		combo_NewObject.addModifyListener(new ModifyListener(){
			
			public void modifyText(ModifyEvent e) {
				
				if(activeClassModel!=null){
				    activeClassModel.setCanNew(
				            combo_NewObject.getText().equals(ImScriptInternational.API_Yes));
				}
			}
		});
		//[row1][col4] Active
		new Label(compositeView, SWT.NONE);

		Label label_Active = new Label(compositeView, SWT.NONE);
		label_Active.setText(ImScriptInternational.API_Active);
		
		combo_Active = new CCombo(compositeView, SWT.BORDER|SWT.READ_ONLY);
		combo_Active.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		
		combo_Active.add(ImScriptInternational.API_Yes);
		combo_Active.add(ImScriptInternational.API_No);
		
		combo_Active.select(0);
		
		// Same rule as the new-object combo: only API_Yes makes setActive receive true.
		combo_Active.addModifyListener(new ModifyListener(){
			
			public void modifyText(ModifyEvent e) {
			    
				if(activeClassModel!=null){
				    activeClassModel.setActive(
				            combo_Active.getText().equals(ImScriptInternational.API_Yes));
				}
			}
			
		});	
		
		button_Import = new Button(compositeView, SWT.NONE);
		button_Import.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
		button_Import.setText(ImScriptInternational.Common_Button_Import);
		// Import runs on the current tab's map; which file is accepted depends on selectTabType at
		// the time of the click.
		button_Import.addSelectionListener(new SelectionAdapter(){
			
			public void widgetSelected(SelectionEvent e) {
			    
				createImportDialog();
			}
		});
		
		Label label_Description = new Label(compositeView, SWT.NONE);
		label_Description.setText(ImScriptInternational.API_Description);
		
		// Multi-line, wrapping description that spans two grid rows and grows in both directions
		// with the page.
		text_Description = new Text(compositeView, SWT.V_SCROLL|
                SWT.MULTI|SWT.BORDER|SWT.WRAP);
		
		text_Description.setLayoutData(new GridData(SWT.FILL, 
		        SWT.FILL, true, true, 1, 2));
		
		// Like the name field, every change is pushed into activeClassModel at once; there is no
		// separate apply step for class fields.
		text_Description.addModifyListener(new ModifyListener() {
			
			public void modifyText(ModifyEvent e) {
			    
				if(activeClassModel != null){
				    activeClassModel.setDescription(text_Description.getText());
				}
			}
		});
		
		button_Export = new Button(compositeView, SWT.NONE);
		button_Export.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
		button_Export.setText(ImScriptInternational.Common_Button_Export);
		// Export writes whichever map belongs to the current tab; on tab 2 the button is hidden.
		button_Export.addSelectionListener(new SelectionAdapter(){
			
			public void widgetSelected(SelectionEvent e) {
			    
				createExportDialog();
			}
		});
		// Filler cell that moves the group below onto a new grid row.
		new Label(compositeView, SWT.NONE);
		
		//[row4][col1] Methods&Properties
		Group group = new Group(compositeView, SWT.NONE);
		group.setText(ImScriptInternational.API_API_Detail);
		// The member group spans two columns and five rows, with size hints of 178 by 138 pixels.
		GridData gridData_2 = new GridData(SWT.FILL, SWT.FILL, false, false, 2, 5);
        gridData_2.heightHint = 138;
		gridData_2.widthHint = 178;
		group.setLayoutData(gridData_2);
		group.setLayout(new GridLayout());
		
		// SINGLE selection means Edit, Remove and double-click always act on at most one member.
		tableViewer_Detail = new TableViewer(group, SWT.V_SCROLL | SWT.BORDER
		        | SWT.H_SCROLL | SWT.SINGLE | SWT.FULL_SELECTION);
		
		Table table = tableViewer_Detail.getTable();
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		
		// Column weights 100, 60, 50 and 200 share the table width in proportion; for about 410
		// pixels of space the columns get roughly 100, 60, 50 and 200. Column data is added in the
		// same order as the columns are created, which is how the two are matched.
		TableLayout tableLayout = new TableLayout();
		table.setLayout(tableLayout);
		
		tableLayout.addColumnData(new ColumnWeightData(100));
		new TableColumn(table, SWT.NONE).setText(ImScriptInternational.API_Name);
	
		tableLayout.addColumnData(new ColumnWeightData(60));
		new TableColumn(table, SWT.CENTER).setText(ImScriptInternational.API_TYPE);
		
		tableLayout.addColumnData(new ColumnWeightData(50));
		new TableColumn(table, SWT.CENTER).setText(ImScriptInternational.API_IsStatic);
		
		tableLayout.addColumnData(new ColumnWeightData(200));
		new TableColumn(table, SWT.NONE).setText(ImScriptInternational.API_Description);
		
		tableViewer_Detail.setContentProvider(new APIDetailContentProvider());
		tableViewer_Detail.setLabelProvider(new APIDetaiLabelProvider());
		// Properties are listed before methods, and within each kind names sort
		// case-insensitively. For example, property x and methods Get and add show as x, add, Get.
		// Both elements are cast to IObjectMember, so the input may hold only members.
		tableViewer_Detail.setSorter(new ViewerSorter(){
			public int compare(Viewer viewer, Object e1, Object e2) {
				//MethodsとPropertiesの出力位置を変更するために作った
				if(e1 instanceof IProperty && e2 instanceof IMethod){
					return -1;
				}else if(e1 instanceof IMethod && e2 instanceof IProperty){
					return  1;
				}
				return (((IObjectMember)e1).getName().toLowerCase().compareTo(((IObjectMember)e2).getName().toLowerCase()));
			}
			});
		
		// Double-click does the same as the Edit button: it opens the selected member in
		// APIDetailDialog in edit mode and swaps in the result.
		tableViewer_Detail.addDoubleClickListener(new IDoubleClickListener(){
		    
			public void doubleClick(DoubleClickEvent event) {
			    
				// getSelectionIndex is -1 when no row is selected, and the handler then does
				// nothing; otherwise the index is kept so the same row position can be selected
				// again after the refresh.
				int i = tableViewer_Detail.getTable().getSelectionIndex();
                if(i>=0){
                	
                    // enableFlagDialog decides whether the dialog allows changes; it is false on
                    // the IM and JavaScript tabs.
                    APIDetailDialog dialog = new APIDetailDialog(editorContainer.getShell(),
                            (IObjectMember)((StructuredSelection)tableViewer_Detail
                            .getSelection()).getFirstElement(),enableFlagDialog,APIDetailDialog.EDIT_FLAG);
                    
                    // Only OK with a non-null member changes anything; cancelling leaves the table
                    // and the class model as they were.
                    if(dialog.open()==IDialogConstants.OK_ID&&dialog.getObjectMember()!=null){
                    	
                        // The input is the Vector built in refreshView, so the old member is
                        // removed from it and the dialog's member appended in place.
                        Vector vector = (Vector) tableViewer_Detail.getInput();
                        vector.remove((IObjectMember)((StructuredSelection)tableViewer_Detail.getSelection()).getFirstElement());
                        vector.add(dialog.getObjectMember());
                        // Setting the input again and refreshing re-runs the sorter, so the new
                        // member appears in sorted position rather than at the end.
                        tableViewer_Detail.setInput(vector);
                        tableViewer_Detail.refresh();
                        tableViewer_Detail.getTable().setSelection(i);
                        // Hands the whole updated Vector back to the class model, keeping the
                        // model's members in step with what the table shows.
                        activeClassModel.setMethodsAndProperties((Vector)tableViewer_Detail.getInput());
                    }
                }
			}
		});
		
		//[row?][col2]Button group
		new Label(compositeView, SWT.NONE);
		
		//button New
			button_Add = new Button(compositeView, SWT.NONE);
			// The buttons sit in the right-hand columns beside the member group, created in the
			// order Add, Edit, Remove.
			button_Add.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
			button_Add.setText(ImScriptInternational.Common_Button_Add);
			button_Add.addSelectionListener(new SelectionAdapter(){
			    
				public void widgetSelected(SelectionEvent e) {
				    
					// A blank Method with empty strings is only the starting value given to the
					// dialog; what gets stored is the member the dialog returns.
					IObjectMember member = new Method("","");
					member.setDescription("");
					// The new member is tied to the selected class before the dialog sees it.
					member.setParent(activeClassModel);
					APIDetailDialog dialog = new APIDetailDialog(editorContainer.getShell(),member,enableFlagDialog,APIDetailDialog.ADD_FLAG);

					// On OK the returned member is appended to the table's Vector, and the whole
					// list is pushed into activeClassModel.
					if(dialog.open()==IDialogConstants.OK_ID){
					    
						Vector vector = (Vector) tableViewer_Detail.getInput();
					    vector.add(dialog.getObjectMember());
					    tableViewer_Detail.setInput(vector);
					    tableViewer_Detail.refresh();
					    activeClassModel.setMethodsAndProperties((Vector)tableViewer_Detail.getInput());
					}
				}
			});
							
			//button Edit
			button_Edit = new Button(compositeView, SWT.NONE);
			button_Edit.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
			button_Edit.setText(ImScriptInternational.Common_Button_Edit);
			// Same flow as double-click on the table: the selected member is replaced with the
			// dialog's result and the row index is reselected.
			button_Edit.addSelectionListener(new SelectionAdapter(){
			    
				public void widgetSelected(SelectionEvent e) {
				    
					// With no row selected the index is -1 and the click does nothing.
					int i = tableViewer_Detail.getTable().getSelectionIndex();
	                if(i>=0){
	                	
	                    APIDetailDialog dialog = new APIDetailDialog(editorContainer.getShell(),
	                            (IObjectMember)((StructuredSelection)tableViewer_Detail.getSelection()).getFirstElement(),enableFlagDialog,APIDetailDialog.EDIT_FLAG);
	                    
	                    if(dialog.open()==IDialogConstants.OK_ID&&dialog.getObjectMember()!=null){
	                    	
	                        Vector vector = (Vector) tableViewer_Detail.getInput();
	                        vector.remove((IObjectMember)((StructuredSelection)tableViewer_Detail.getSelection()).getFirstElement());
	                        vector.add(dialog.getObjectMember());
	                        tableViewer_Detail.setInput(vector);
	                        tableViewer_Detail.refresh();
	                        tableViewer_Detail.getTable().setSelection(i);
	                        activeClassModel.setMethodsAndProperties((Vector)tableViewer_Detail.getInput());
	                    }
	                }
				}
			});
				
			//button del
			button_Del = new Button(compositeView, SWT.NONE);
			button_Del.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
			button_Del.setText(ImScriptInternational.Common_Button_Remove);
			// Removes the selected member from the viewer's Vector, which is the same object
			// refreshView built, then refreshes and hands the shortened list to the class model.
			button_Del.addSelectionListener(new SelectionAdapter(){
			    
				public void widgetSelected(SelectionEvent e) {
				    
					IObjectMember selectMember = (IObjectMember)((StructuredSelection)tableViewer_Detail.getSelection()).getFirstElement();
					((Vector)tableViewer_Detail.getInput()).remove(selectMember);
					tableViewer_Detail.refresh();
					activeClassModel.setMethodsAndProperties((Vector)tableViewer_Detail.getInput());
				}
			});
			// Trailing filler that completes the last grid row.
			new Label(compositeView, SWT.NONE);

		// The creation order fixes the tab indexes, Custom 0, IM 1 and JavaScript 2, which every
		// switch on selectTabType relies on.
		createAPITab(tabFolder, tabItem_Custom,"Custom API");
        createAPITab(tabFolder, tabItem_IM,"IM API");
        createAPITab(tabFolder, tabItem_JavaScript,"JavaScript API");
        
        GridData gridData2 = new GridData(SWT.FILL, SWT.FILL,true,true);
    	// The folder fills the container with a width hint of 600 pixels.
    	gridData2.widthHint = 600;
        
        // Replaces the layout data set when the folder was created, so this is the layout the page
        // actually uses.
        tabFolder.setLayoutData(gridData2);
        //tabSelection 初期値はCustom
        tabFolder.setSelection(0);		
        							
         // If the Custom map has classes, selecting the first one fires the list listener and
         // fills the fields; if it is empty, the fields get default values and every input is
         // locked.
         if(classListViewer.getList().getItemCount() > 0) {
             classListViewer.setSelection(new StructuredSelection(classListViewer.getElementAt(0)));
        	} else {
        	    refreshDefaultContrl();
        	    enableContrl(false);
        	}
        //先頭クラスを選択
        if (classListViewer.getList().getItemCount() > 0) {
            classListViewer.setSelection(new StructuredSelection(classListViewer.getElementAt(0)));
        }
        
        // The Custom tab starts with the Add and Remove context menu on the class list.
        classListViewer.getList().setMenu(createMenu(classListViewer.getControl()));
        
        //クラス一覧のMenuの設定
        refreshClassViewerMenu();
        
        // nameMap is filled last, from LanguageAPI's ID-to-name map. The Add validator, import and
        // delete all read or update it, and none of them can run before this page is built.
        nameMap = new HashMap();
        nameMap.putAll(LanguageAPI.getInstance().getIDNameMap());
        return editorContainer;
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
     */
    public void init(IWorkbench workbench) {
    }
    
    /**
     * タブ作成.
     * SWTの仕様！
     * ⇒compositeViewは1つ
     * =>これをTabItemにOverrideしているため一気に3つを作成
     * =>Compositeをセットしているのは最初に選択されたTabItemのみ表示可能です。
     * 
     * @param tabFolder 対象タブFolder　このタブにItemを作成します
     * @param tabItem 作成するアイテム
     * @param tabItemText タブアイテムに表示する名前
     */
    private void createAPITab(CTabFolder tabFolder, CTabItem tabItem, String tabItemText) {
    	
    	// Each item is given the same compositeView as its control.
    	tabItem = new CTabItem(tabFolder, SWT.NONE);
        tabItem.setText(tabItemText);
        tabItem.setControl(compositeView);
    }
    
    
    /**
     * インポートボタンを押した時の動作定義
     * File Dialogを表示されAPI定義XML(IMScript形式)ファイルをInputします
     * 選択されたAPI定義XMLファイルは現在選択中のタブにののみ影響⇒マージ
     * 
     * @return the string
     */
    private String createImportDialog() {
    	
        // The dialog lists only files matching *.xml.
        FileDialog dialog = new FileDialog(editorContainer.getShell());
        String[] filter = {"*.xml"};

        dialog.setFilterExtensions(filter);
        // open returns null when the user cancels; the method then returns null without changing
        // any map.
        String path = dialog.open();
        if (path != null) {
        	
        	//選択したxmlファイルの読込
        	 IMSStorage newStorage=LanguageAPI.getInstance().getStorage(path,false,null);
        	 
        	 //カスタムタブにはcustomapi、IMタブにはimapiのみ取込可能
        	 if((newStorage==null||!newStorage.getStorageName().equalsIgnoreCase("customapi")||selectTabType !=0)&&
        			 (newStorage==null||!newStorage.getStorageName().equalsIgnoreCase("imapi")||selectTabType !=1)){
        		 // A file is accepted only if its storage name is customapi (any case) while the
        		 // Custom tab is active, or imapi while the IM tab is active. For example, an
        		 // imapi file on tab 0 fails both halves and reaches this error, and so does a
        		 // null storage from a failed read.
        		 MessageDialog.openError(editorContainer.getShell(),
        				 ImScriptInternational.IMScriptAPIPage_ErrorDialog_Import_Title,
        				 ImScriptInternational.IMScriptAPIPage_ErrorDialog_Import_Message);
        		 
        		 return null;
        	 }
        	 	
        	// Only tabs 0 and 1 can get here, since the check above rejects every file on tab 2.
        	switch (selectTabType) {
        		
        		case 0 : {
        			//同名API情報が存在する場合は
        			//新規で取込

        			CustomAPI= LanguageAPI.getInstance().getStorage(path, false, (IMSStorage)CustomAPI);
        			// After the merge, the lower-cased ID of every class now in CustomAPI is
        			// recorded in nameMap, so the Add validator rejects new classes that reuse
        			// those IDs.
        			for (Iterator it = CustomAPI.values().iterator(); it.hasNext();) {
        			    IMSClassModel imported = (IMSClassModel) it.next();
        			    nameMap.put(imported.getID().toLowerCase(), imported.getName());
        			}
        			
        			//取り込み後のAPI情報をviewにセット
			        classListViewer.setInput(CustomAPI);
			        // The new CustomAPI map becomes the list input, so the Custom tab shows the
			        // merged classes at once.
			        break;
        		} 
			       
			    // For the IM map the user is asked first; answering No skips the import entirely.
			    case 1: {        	
			    	//同名APIが存在する場合善後策を確認
        			boolean modifyFlag =MessageDialog.openQuestion(editorContainer.getShell(),
        					ImScriptInternational.IMScriptAPIPage_RepeatDialog_Import_Title,
        					ImScriptInternational.IMScriptAPIPage_RepeatDialog_Import_Message);
        			
        			//同名を上書き
        			if(modifyFlag){
        			// This branch passes true to getStorage, where the Custom branch passes false,
        			// and then rebinds the list to the returned map.
        			IMAPI=LanguageAPI.getInstance().getStorage(path,true,(IMSStorage)IMAPI);
        			this.classListViewer.setInput(IMAPI);
        			}
			    	break;
			    }
			    default: {
			    	break;
			    }
        	}
        	// Re-reads the current input so merged classes appear in sorted order.
        	classListViewer.refresh();
        }
        //選択された物理ファイル名を戻り値として返す。
        return path;
    }
    
    /**
     * エクスポートボタンを押した時の動作定義
     * APIル情報をXMLファイルとして出力して物理ファイルに保持します
     * 出力元として選択したタブの内容になります。
     * JAvaScirptの場合表示のみでエクスポートできません。⇒呼び出し時にエクスポートボタン非表示
     * 
     * @return the string
     */
    private String createExportDialog() {
    	
    	// SWT.SAVE opens the dialog in save mode, so the user can name a new file.
    	FileDialog dialog=new FileDialog(editorContainer.getShell(),SWT.SAVE);
    	String[] filter ={"*.xml"};
    	dialog.setFilterExtensions(filter);
        String path = dialog.open();
        // Only paths ending in .xml, in any case, are written; other paths and a cancelled dialog
        // write nothing, but the path is still returned.
        if(path!=null&&path.toLowerCase().endsWith(".xml")){
            // Tab 2 has no case, so the JavaScript map is never exported; its export button is
            // hidden as well.
            switch (selectTabType) {
                case 0:
                    LanguageAPI.getInstance().createXml(path,(IMSStorage)CustomAPI);
                    break;
                case 1:
                    LanguageAPI.getInstance().createXml(path,(IMSStorage)IMAPI);
                    break;
                default:
                    break;
            }
        }
        return path;
    }
    
    /**
     * 選択されたクラスに紐づくAPI情報の表示
     * 受け取ったIMSClassModelとView情報をリンク
     * 
     * @param model the model
     */
    private void refreshView(IMSClassModel model){
        
    	// Only on the Custom tab does this method enable or disable the inputs; on the other tabs
    	// it just fills the fields and keeps the disabled state set by the tab listener.
    	if(tabFolder.getSelectionIndex() == 0 ) //カスタムAPIタブ選択時だけ操作可能
        {
        	//クラスが選択されていない、もしくはクラスリストが空の場合には入力系コントロールは無効化
        	if(model == null) {
                // With no class the fields are cleared and both combos show No; activeClassModel
                // is null at this point, so the modify listeners write nothing.
                enableContrl(false);
        		text_Name.setText("");
        		text_Description.setText("");
        		combo_Active.setText(ImScriptInternational.API_No);
        		combo_NewObject.setText(ImScriptInternational.API_No);
        		tableViewer_Detail.setInput(null);
        		
        		return;
        	} else {
        	    enableContrl(true);
                //クラス一覧のMenuの設定
                refreshClassViewerMenu();
        	}
        	
        }
    	
		//選択したclassの入力値の表示
    	text_Name.setText(model.getName());
        combo_NewObject.setText(model.canNew() ? ImScriptInternational.API_Yes : ImScriptInternational.API_No);
        combo_Active.setText(model.getActive() ? ImScriptInternational.API_Yes : ImScriptInternational.API_No);
        text_Description.setText(model.getDescription() == null ? "" : model.getDescription());
        // Methods and properties are merged into one fresh Vector. This Vector becomes the table
        // input that Add, Edit and Remove change in place before passing it to
        // setMethodsAndProperties.
        Vector objectMembers = new Vector();
        // Null method or property lists are skipped, so a class with neither shows an empty table.
        if(model.getMethods() != null) {
            objectMembers.addAll(model.getMethods());
        }
        if(model.getProperties() != null) {
        	objectMembers.addAll(model.getProperties());
        }
        tableViewer_Detail.setInput(objectMembers);
    }
    
    /* (non-Javadoc)
     * @see org.eclipse.jface.preference.PreferencePage#performOk()
     */
    public boolean performOk() {
        
    	//物理ファイルへの保存要求
    	//API情報をXMLとして物理ファイルに保持します。
    	//⇒IMライブラリは全て上書き
    	Map dataMap = new HashMap();
    	// Only the IM and Custom maps are handed to saveToLibrary; the JavaScript map is not
    	// saved, since its tab cannot be edited.
    	dataMap.put(LanguageAPI.Storage_IM,IMAPI);
    	dataMap.put(LanguageAPI.Storage_Custom,CustomAPI);
    	LanguageAPI.getInstance().saveToLibrary(dataMap);
        // Always returns true, so the page closes after the save call.
        return true;
    }
    
    /**
     * 入力系コントロールの有効・無効を切り替えます。
     * @param enableFlag 有効無効選択できるBoolean値 True 有効 false 無効
     */
    private void enableContrl(boolean enableFlag){
    	
    	//クラスリストにアイテムが存在しない場合は一律false
    	if(classListViewer.getList().getItemCount() > 0) {
        
        // With at least one class, every input follows enableFlag; the Text fields use
        // setEditable, so they stay readable and selectable when locked.
        text_Name.setEditable(enableFlag);
        text_Description.setEditable(enableFlag);
        
        combo_Active.setEnabled(enableFlag);
        combo_NewObject.setEnabled(enableFlag);
        
        button_Add.setEnabled(enableFlag);
        button_Del.setEnabled(enableFlag);
        button_Edit.setEnabled(enableFlag);
        button_Export.setEnabled(enableFlag);
        
        // Keeps the dialog mode in step with the buttons, so double-click dialogs are editable
        // only when the buttons are enabled.
        enableFlagDialog = enableFlag;
        
    	} else {
    		
    		// An empty list forces every input off and read-only dialogs, whatever enableFlag was.
    		text_Name.setEditable(false);
            text_Description.setEditable(false);
            
            combo_Active.setEnabled(false);
            combo_NewObject.setEnabled(false);
            
            button_Add.setEnabled(false);
            button_Del.setEnabled(false);
            button_Edit.setEnabled(false);
            button_Export.setEnabled(false);
            
            enableFlagDialog = false;
    	}
    }
  
    /**
     * Creates the menu.
     * 
     * @param parent the parent
     * 
     * @return the menu
     */
    private Menu createMenu(Control parent) {
        
        // Item order matters: refreshClassViewerMenu enables or disables getItem(1), which is the
        // Remove entry created second.
        Menu returnMenu = new Menu(parent);
        MenuItem itemAdd = new MenuItem(returnMenu, SWT.NONE);
        itemAdd.setText(ImScriptInternational.Common_Button_Add);
        // Icons come from ImageUtil by file name.
        itemAdd.setImage(ImageUtil.getInstance().get("add_model.gif"));
        itemAdd.addSelectionListener(new SelectionListener() {
            
            public void widgetSelected(SelectionEvent e) {
                
                // The null argument makes addClassModel prompt for a name; this menu item is the
                // only caller.
                addClassModel(null);
            }
            
            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });
        MenuItem itemDel = new MenuItem(returnMenu, SWT.NONE);
        itemDel.setText(ImScriptInternational.Common_Button_Remove);
        itemDel.setImage(ImageUtil.getInstance().get("delete.gif"));
        itemDel.addSelectionListener(new SelectionListener() {
            
            public void widgetSelected(SelectionEvent e) {
                
                // The list's selection index is turned back into a model through the viewer, which
                // uses the sorted order the list shows.
                int i = classListViewer.getList().getSelectionIndex();
                IMSClassModel classModel = (IMSClassModel)classListViewer
                .getElementAt(i);
                // CustomAPI is keyed by the lower-cased ID; nameMap holds the lower-cased ID for
                // classes loaded from the library and the ID as typed for classes added here.
                CustomAPI.remove(classModel.getID().toLowerCase());
                // Refresh drops the removed class from the list before a new selection is made.
                classListViewer.refresh();
	            if(classListViewer.getList().getItemCount() > 0) {
	                // Selecting the new first entry fills the fields through the list listener; an
	                // empty list fires no event.
	                classListViewer.setSelection(new StructuredSelection(classListViewer.getElementAt(0)));
	            }
	            
	            // Both key forms are removed, so whichever form the class was stored under, the ID
	            // is free for a new class afterwards.
	            nameMap.remove(classModel.getID());
	            nameMap.remove(classModel.getID().toLowerCase());
	            // Updates the Remove item for the new item count and selection.
	            refreshClassViewerMenu();
                
            }
            
            public void widgetDefaultSelected(SelectionEvent e) {
            }

        });
       
        return returnMenu;
    }
    
    /**
     * Detaches the menu before disposing it, so the list never keeps a disposed menu; a list
     * without a menu is left as it is.
     */
    private void disposeClassListMenu() {
        Menu menu = classListViewer.getList().getMenu();
        if (menu != null) {
            classListViewer.getList().setMenu(null);
            menu.dispose();
        }
    }
    
    /**
     * カスタムAPI情報に新規追加を行います。
     * 
     * @param model the model
     */
    private void addClassModel(IMSClassModel model){
        
    	//受け取ったクラスモデルがnullの場合
    	if(model == null) {
    		
	        // The validator refuses a name already used as a nameMap key, exact or lower-cased, or
	        // found by Util.mapCotainsKey, and shows the duplicate message. Blank input returns an
	        // empty string, which InputDialog treats as an error, so OK stays disabled but no
	        // message text appears. Any other input returns null, meaning valid.
	        class validator implements IInputValidator{
	            
	            public String isValid(String newText) {
	            
	                // For example, if nameMap holds the key button, typing Button is rejected
	                // because its lower-cased form matches.
	                if(nameMapContains(true,newText) || Util.mapCotainsKey(newText,nameMap)){
	                    
	                    return ImScriptInternational.IMScriptKeywordPage_WordAdd_Validation_Message;
	                } else {
	                    if(newText.trim().equals("")){
	                        return "";
	                    } else {
	                        return null;
	                    }
	                }
	            }
	            
	        }
	    	InputDialog dialogAdd = new InputDialog(editorContainer.getShell(), 
			        ImScriptInternational.IMScriptKeywordPage_AddDialog_Title, 
			        ImScriptInternational.IMScriptKeywordPage_AddDialog_Text, null, new validator());
            if(dialogAdd.open() == IDialogConstants.OK_ID) {
            	
                // The entered text becomes both the ID and the name, and a new class starts
                // active.
                IMSClassModel classModel = new IMSClassModelImpl(dialogAdd.getValue(),dialogAdd.getValue());
                classModel.setActive(true);
                ((IMSStorage)CustomAPI).put(classModel);
                // Refresh makes the new class appear in sorted position before it is selected.
                classListViewer.refresh();
            
                // The ID is stored as typed, not lower-cased; nameMapContains and the delete
                // handler check both forms, so this entry is still matched later.
                nameMap.put(classModel.getID(), classModel.getName());

                // Selecting the new class fires the list listener, which fills the fields with its
                // values.
                classListViewer.setSelection(new StructuredSelection(classModel));
                refreshClassViewerMenu();
            }
			
        }
    }
    
    /**
     * クラス一覧Menuの対象項目選択有無に応じて動作Menuの制御を行います。
     * 本メソッドはクラスリストviewerのメニュー項目のうち
     * 選択状態に連動する　削除メニューの制御を行います。
     * 
     */
    private void refreshClassViewerMenu(){
    	
    	//メニューが設定されているタブのみ、項目の有無・選択状態で削除メニューを制御
    	if(classListViewer.getList().getMenu() != null) {
    	    // Remove (item 1) is enabled only when the list has items and one of them is selected;
    	    // for example, after the last class is deleted the count is 0 and the item greys out.
    	    if(classListViewer.getList().getItemCount() <= 0) {
	    		classListViewer.getList().getMenu().getItem(1).setEnabled(false);
	    	} else {
	    		if(classListViewer.getList().getSelectionIndex() < 0){
                    classListViewer.getList().getMenu().getItem(1).setEnabled(false);
	    		} else {
                    classListViewer.getList().getMenu().getItem(1).setEnabled(true);
	    		}	
	    	}
    	}
    }
    
    /**
     * IMSClassModelの存在チェックを行います。
     * (CustomAPI・IM07APIの名前空間には重複定義不可。)
     * IDチェックの場合は大文字小文字区別しません。
     * 
     * @param isID 検索キー ID値の場合はTrue
     * @param value the value
     * 
     * @return true, if successful
     */
    private boolean nameMapContains(boolean isID,String value){
        
        if(isID){
            // For IDs both the lower-cased and the exact key are tried, because nameMap holds keys
            // in both forms; the other branch compares names exactly, including case.
            return nameMap.containsKey(value.toLowerCase()) || nameMap.containsKey(value);
        } else {
            return nameMap.containsValue(value);
        }
      
    }

    //選択クラスがない場合コントロールをデフォルトして初期化
    private void refreshDefaultContrl() {
        
        // Clears the text fields; with activeClassModel null or empty input, the modify listeners
        // do not write into any model.
        text_Name.setText("");
		text_Description.setText("");

		// Both combos are reset to item 0, which is Yes, whereas the null branch of refreshView
		// shows No.
		combo_Active.setText(combo_Active.getItem(0).toString());
		combo_NewObject.setText(combo_NewObject.getItem(0).toString());
		
		// A null input empties the member table.
		tableViewer_Detail.setInput(null);
    }
    
    /* (non-Javadoc)
     * @see org.eclipse.jface.preference.PreferencePage#performDefaults()
     */
    protected void performDefaults() {
    	
    	// Reloads all three maps from LanguageAPI, dropping unsaved edits on every tab. Only the
    	// visible tab's list is rebound below; the others are rebound when their tab is next
    	// selected.
    	IMAPI = LanguageAPI.getInstance().getStorageMapClone(LanguageAPI.Storage_IM);
        CustomAPI = LanguageAPI.getInstance().getStorageMapClone(LanguageAPI.Storage_Custom);
        JavaScriptAPI = LanguageAPI.getInstance().getStorageMapClone(LanguageAPI.Storage_JavaScript);
     	
        //defaultで読み込むのは各Tabで表示されているAPIファイル
        switch (selectTabType) {
        
	        case 0:
	        	
	        	//CustomAPIを読込
	        	 classListViewer.setInput(CustomAPI);
	            break;
	        case 1:
	        
	            //IMAPIを読み込み初期化
	            classListViewer.setInput(IMAPI);
	            break;
	            
	        case 2:
	        	//JavaScriptAPIを読込
		        classListViewer.setInput(JavaScriptAPI);
		        break;
	        default:
	            break;
        }
        // Refreshes the class list from its new input.
        classListViewer.refresh();
    }
    
    /* (non-Javadoc)
     * @see org.eclipse.jface.preference.PreferencePage#performCancel()
     */
    public boolean performCancel() {
        // Nothing is written on cancel; saving only happens in performOk.
        return true;
    }

}
