/*
 * Provides a property sheet page with a Basic tab and an Advanced tab. The Basic tab is a
 * BasicTablePage filled by a view part chosen by the factory. The Advanced tab delegates to a
 * WebDesignerPropertySheetPage. Workbench post-selections and editor node selections both arrive
 * at selectionChanged, which updates the advanced page first and then changeForm. changeForm
 * resolves the selection to an element (for a text node, its parent element). loadFormPageFor then
 * finds a basic part, climbing to ancestors when none matches, and shows either both tabs, the
 * Basic tab only, or the advanced control alone. A stack layout on the parent composite switches
 * between the tab folder and the bare advanced control. changeForm reads fConfiguration and
 * propertySourceProvider, so setConfiguration has to run before the first selection arrives.
 */
package jp.co.melmelor.fw.producer.imscript.html.property;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.IMPropertySource;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.WebDesignerPropertySheetPage;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.basic.AbstractBasicViewPart;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.basic.BasicTablePage;
import jp.co.eldeto.fw.producer.visualwebeditor.views.ActionsFactory;
import jp.co.melmelor.fw.producer.imscript.html.resource.ImScriptHtmlInternational;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.internal.util.PrefUtil;
import org.eclipse.ui.part.IPageSite;
import org.eclipse.ui.part.Page;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.IPropertySourceProvider;
import org.eclipse.ui.views.properties.PropertySheet;
import org.eclipse.wst.sse.core.internal.provisional.INodeAdapterFactory;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.sse.ui.internal.contentoutline.IJFaceNodeAdapter;
import org.eclipse.wst.sse.ui.internal.properties.ConfigurablePropertySheetPage;
import org.eclipse.wst.sse.ui.internal.view.events.INodeSelectionListener;
import org.eclipse.wst.sse.ui.internal.view.events.NodeSelectionChangedEvent;
import org.eclipse.wst.sse.ui.views.properties.PropertySheetConfiguration;
import org.eclipse.wst.xml.core.internal.document.ElementImpl;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * ImScriptのプロパティシートを実装するクラス
 * 
 * <br>
 * <p>
 * <strong>org.eclipse.ui.part.Page</strong>
 * </p>
 * 
 * <p>
 * <strong>org.eclipse.ui.views.properties.IPropertySheetPage</strong>
 * </p>
 * 
 * <p>
 * <strong>org.eclipse.wst.sse.ui.internal.view.events.INodeSelectionListener</strong>
 * </p>
 * 
 * @see org.eclipse.ui.part.Page
 * @see org.eclipse.ui.views.properties.IPropertySheetPage
 * @see org.eclipse.wst.sse.ui.internal.view.events.INodeSelectionListener
 * 
 */
public class ImscriptWebDesignerPropertySheet extends Page implements IPropertySheetPage,
		INodeSelectionListener {
	/**
	 * Holds the parent composite returned by getControl; it is null until createControl runs.
	 */
	private Control control;

	private PropertySheetConfiguration fConfiguration;

	/**
	 * Advanced page; init, configuration, selection, action bars, focus and dispose are all
	 * forwarded to it.
	 */
	private ConfigurablePropertySheetPage cpSheetPage;

	/**
	 * Taken from the configuration. The sources it returns are cast to IMPropertySource in
	 * loadFormPageFor.
	 */
	private IPropertySourceProvider propertySourceProvider;

	private CTabFolder tabFolder;

	private CTabItem advancedTabItem;

	private CTabItem basicTabItem;

	private FormToolkit toolkit;

	/**
	 * Its top control is tabFolder while a basic part is shown, or advancedSheetControl alone
	 * after disposeFormTab.
	 */
	private StackLayout stackLayout;

	private Composite parentComposite;

	private Control advancedSheetControl;

	private AbstractBasicViewPart basicView;

	private BasicTablePage basicTablePage; // basic property page

	/**
	 * Moved back under tabFolder each time a form is loaded.
	 */
	private Control basicSheetControl;

	private static final String PROP_TITLE = "Advanced";

	private static final String FORM_TITLE = "Basic";

	private final IEditorPart editor;

	private INodeAdapterFactory adapterFactory;

	private ElementImpl previousElement;

	private AbstractVisualWebEditorManager manager;

	/**
	 * One factory per sheet, so cached parts are shared only within this sheet.
	 */
	private ImscriptBasicPropertiesViewPartFactory basicViewPartFactory;

	/**
	 * コンストラクタ
	 * 
	 * @param editor
	 *          エディタ
	 * 
	 * @see org.eclipse.ui.IEditorPart
	 */
	public ImscriptWebDesignerPropertySheet(IEditorPart editor) {
		this.editor = editor;
		IStructuredModel model = (IStructuredModel) editor.getAdapter(IStructuredModel.class);
		// The editor must adapt to IStructuredModel. This factory adapts each element before its
		// property source is read.
		adapterFactory = model.getFactoryRegistry().getFactoryFor(IJFaceNodeAdapter.class);
		basicViewPartFactory = new ImscriptBasicPropertiesViewPartFactory();
		basicTablePage = new BasicTablePage();
		cpSheetPage = new WebDesignerPropertySheetPage(new Runnable() {
			public void run() {

			}
		});

	}

	public void setManager(AbstractVisualWebEditorManager manager) {
		this.manager = manager;
	}

	public void init(IPageSite pageSite) {
		super.init(pageSite);
		// The advanced page gets the same site. The post-selection listener registered here is
		// removed in dispose.
		cpSheetPage.init(pageSite);
		pageSite.getWorkbenchWindow().getSelectionService().addPostSelectionListener(this);
	}

	public void createControl(Composite parent) {

		parentComposite = new Composite(parent, SWT.NULL);
		stackLayout = new StackLayout();
		parentComposite.setLayout(stackLayout);
		final IPreferenceStore internalStore = PrefUtil.getInternalPreferenceStore();
		int tabPosition;
		if (internalStore != null) {
			// The tab position comes from the workbench internal preference; SWT.TOP is used when
			// there is no store.
			tabPosition = internalStore.getInt("VIEW_TAB_POSITION");
		} else {
			tabPosition = SWT.TOP;
		}
		tabFolder = new CTabFolder(parentComposite, tabPosition);

		basicTabItem = new CTabItem(tabFolder, SWT.NULL);
		basicTabItem.setText(FORM_TITLE);
		// The table is created under the folder first, so that the localized column can be added
		// to it.
		basicTablePage.createPartControl(tabFolder);
		TableColumn column = new TableColumn(basicTablePage.getTable(), SWT.NULL);
		column.setText(ImScriptHtmlInternational.Property_IsVaribleColumnName); // column title
		column.setAlignment(SWT.LEFT);
		column.setResizable(true);
		basicSheetControl = basicTablePage.getControl();
		basicTabItem.setControl(basicSheetControl);

		advancedTabItem = new CTabItem(tabFolder, SWT.NULL);
		advancedTabItem.setText(PROP_TITLE);
		cpSheetPage.createControl(tabFolder);
		advancedSheetControl = cpSheetPage.getControl();
		advancedTabItem.setControl(advancedSheetControl);

		// Basic is selected at start, with the whole folder on top of the stack.
		tabFolder.setSelection(0);
		stackLayout.topControl = tabFolder;

		// Disposed in dispose.
		toolkit = new FormToolkit(parent.getDisplay());
		control = parentComposite;
	}

	
	
	public Control getControl() {
		return control;
	}

	public void setFocus() {
		cpSheetPage.setFocus();
	}

	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		// The advanced page is updated before the basic form is chosen.
		cpSheetPage.selectionChanged(part, selection);
		changeForm(part, selection);
	}

	public void setConfiguration(PropertySheetConfiguration configuration) {
		fConfiguration = configuration;
		cpSheetPage.setConfiguration(configuration);
		propertySourceProvider = configuration.getPropertySourceProvider(this);
	}

	public void makeContributions(IMenuManager menuManager, IToolBarManager toolBarManager,
			IStatusLineManager statusLineManager) {
		cpSheetPage.makeContributions(menuManager, toolBarManager, statusLineManager);
	}

	public void setActionBars(IActionBars actionBars) {
		cpSheetPage.setActionBars(actionBars);
	}

	private void changeForm(IWorkbenchPart part, ISelection selection) {

		Object selected = null;
		// Only the first element of a structured selection is used. For example, with three
		// selected nodes only the first drives the form.
		ISelection inputSelection = fConfiguration.getInputSelection(part, selection);
		if (inputSelection instanceof IStructuredSelection) {
			Object[] selectedArray = ((IStructuredSelection) inputSelection).toArray();
			if (selectedArray.length > 0) {
				selected = selectedArray[0];
			}
		}
		if (selected instanceof ElementImpl) {
			loadFormPageFor((ElementImpl) selected);
		}

		else if (selected instanceof Text) {
			Text text = (Text) selected;
			// A text node whose parent is not an element changes nothing.
			Node parent = text.getParentNode();
			if (parent.getNodeType() == Node.ELEMENT_NODE) {
				loadFormPageFor((ElementImpl) parent);
			}
		} else if (selected != null) {
			// only clear form if a real model obj was
			// selected that didn't match anything above
			disposeFormTab();
		}
	}

	private void loadFormPageFor(ElementImpl theElement) {

		// Adapting comes first, so the provider can build a property source for the element.
		adapterFactory.adapt(theElement);

		IPropertySource source = propertySourceProvider.getPropertySource(theElement);
		basicView = basicViewPartFactory.getBasicViewPartFor((IMPropertySource)source, theElement);

		if (basicView != null) {

			// The input is set again unless the element is the same object as previousElement and
			// basicTablePage exists.
			if ((previousElement != theElement) || basicTablePage == null) {
				basicView.setInput(basicTablePage, (IMPropertySource)source, theElement);
				String name = theElement.getTagName();
				// Tags found in the extension property list (lower-cased name, an IMART element
				// under "imscript:" + its type, as the factory looks it up) show only the basic
				// tab. All others show both tabs.
				if ("imart".equalsIgnoreCase(name)) {
					name = "imscript:" + theElement.getAttribute("type");
				}
				if(ActionsFactory.getPropList().get(name.toLowerCase())!=null){
					loadFormWithOnlyBasic(basicView);
				}else{
					loadForm(basicView);
				}
			}
		}else if(theElement != null){
			// With no part for this element, its parent is tried recursively. For example, an
			// element with no part inside a TD shows the cell editor.
			Node parentNode = theElement.getParentNode();
			if (parentNode.getNodeType() == Node.ELEMENT_NODE) {
				loadFormPageFor((ElementImpl) parentNode);
			}else{
				// The climb has reached a non-element parent, such as the document, so only the
				// advanced control is shown.
				disposeFormTab();
				previousElement = null;
			}
		}else{
			disposeFormTab();
			previousElement = null;
		}
	}

	private void disposeFormTab() {
		// The advanced control is moved out of the folder and made top on its own. The tab items
		// are left in the folder.
		advancedSheetControl.setParent(parentComposite);
		stackLayout.topControl = advancedSheetControl;
		parentComposite.layout();
	}

	private void loadForm(AbstractBasicViewPart formPage) {

		// Items may have been disposed by loadFormWithOnlyBasic. They are recreated at index 0 and
		// 1 so that Basic stays before Advanced.
		if (basicTabItem == null || basicTabItem.isDisposed()) {
			basicTabItem = new CTabItem(tabFolder, SWT.NULL, 0);
			basicTabItem.setText(FORM_TITLE);
		}
		basicSheetControl.setParent(tabFolder);
		basicTabItem.setControl(basicSheetControl);

		if (advancedTabItem == null || advancedTabItem.isDisposed()) {
			advancedTabItem = new CTabItem(tabFolder, SWT.NULL, 1);
			advancedTabItem.setText(PROP_TITLE);
		}
		// The control is put back under the folder, since disposeFormTab may have moved it to
		// parentComposite.
		advancedSheetControl.setParent(tabFolder);
		advancedTabItem.setControl(advancedSheetControl);

		stackLayout.topControl = tabFolder;

		parentComposite.layout();
	}
	private void loadFormWithOnlyBasic(AbstractBasicViewPart formPage) {

		if (advancedTabItem != null && !advancedTabItem.isDisposed()) {
			// Only the tab item is disposed. loadForm later recreates it and reattaches
			// advancedSheetControl.
			advancedTabItem.dispose();
		}
		
		if (basicTabItem == null || basicTabItem.isDisposed()) {
			basicTabItem = new CTabItem(tabFolder, SWT.NULL, 0);
			basicTabItem.setText(FORM_TITLE);
		}
		basicSheetControl.setParent(tabFolder);
		basicTabItem.setControl(basicSheetControl);
		
		stackLayout.topControl = tabFolder;

		parentComposite.layout();
	}

	public void nodeSelectionChanged(final NodeSelectionChangedEvent event) {
		// Events are ignored while the property sheet itself is the active part. Otherwise the
		// nodes are fed through selectionChanged with a null part.
		boolean isPropertySheet = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
				.getActivePage().getActivePart() instanceof PropertySheet;
		if (!isPropertySheet) {
			selectionChanged(null, new StructuredSelection(event.getSelectedNodes()));
		}

	}

	/**
	 * Clean up
	 */
	public void dispose() {
		if (fConfiguration != null) {
			// The configuration is unconfigured once and then cleared.
			fConfiguration.unconfigure();
			fConfiguration = null;
		}
		// Matches the listener added in init.
		getSite().getWorkbenchWindow().getSelectionService().removePostSelectionListener(this);
		if (toolkit != null)
			toolkit.dispose();
		// The advanced page is disposed before the page itself.
		cpSheetPage.dispose();
		super.dispose();
	}

	public BasicTablePage getBasicTablePage() {
		return basicTablePage;
	}
}
