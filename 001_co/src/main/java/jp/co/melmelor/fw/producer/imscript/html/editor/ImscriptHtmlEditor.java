/*
 * Multi-page Eclipse editor for an HTML file. It has a design page, a browser-based designer under
 * a shared toolbar, and a source page, a structured text editor; one ImscriptEditorManager, built
 * in the constructor, supplies both. createPages builds the two pages, gives the browser a copy of
 * the source model, and picks the starting page from a preference. Page switches and saves move
 * content between the pages through the manager's synchronizer. Listeners on the workspace, source
 * document, source model and text widget mark the browser for refresh, update undo/redo images and
 * restore selection, and dispose removes them before disposing the manager.
 */
package jp.co.melmelor.fw.producer.imscript.html.editor;

import java.io.IOException;

import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.models.specific.Specific;
import jp.co.eldeto.fw.producer.imscript.preferencepage.PresentationDesignPreferencePage;
import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.ICursorListener;
import jp.co.eldeto.fw.producer.visualwebeditor.core.IMultiEditor;
import jp.co.eldeto.fw.producer.visualwebeditor.toolbar.DesignToolBarManager;
import jp.co.melmelor.fw.producer.imscript.html.HtmlPlugin;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.jface.text.IDocumentListener;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.part.MultiPageEditorPart;
import org.eclipse.ui.views.contentoutline.ContentOutline;
import org.eclipse.ui.views.properties.PropertySheet;
import org.eclipse.wst.sse.core.internal.provisional.IModelStateListener;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;

/**
 *
 * <p>HTML用のエディタクラス</p>
 *
 */
public class ImscriptHtmlEditor extends MultiPageEditorPart implements
		IResourceChangeListener, IMultiEditor,IDocumentListener{

    /**
     * The design page is added before the source page, so it gets index 0 and the source page
     * index 1; these constants must match the order used in createPages.
     */
    public static int SOURCE_PAGE_IDX = 1;

	public static int DESIGN_PAGE_IDX = 0;



	private ImscriptEditorManager manager;

	private ImscriptStructuredTextEditor textEditor;

	private IModelStateListener modelStateListener;

	/**
	 * コンストラクタ
	 */
	public ImscriptHtmlEditor(){
		super();
		// The manager, text editor and designer must exist before the workbench calls createPages,
		// which uses all three; the workspace listener added here is removed in dispose.
		init();
		ResourcesPlugin.getWorkspace().addResourceChangeListener(this);

	}

	/**
	 * 初期化
	 */
	private void init(){
		manager = new ImscriptEditorManager();
		// The cast expects the manager's source editor to be an ImscriptStructuredTextEditor, and
		// the same instance is later added as the source page.
		textEditor = (ImscriptStructuredTextEditor)manager.getSourceEditor();
		manager.setMultiPageEditorPart(this);
	}

	/**
	 * ソースページ生成
	 */
	private void createSourcePage() {
		try {
			// addPage appends, so this page lands at SOURCE_PAGE_IDX only because createPages
			// builds the design page first.
			addPage(textEditor, getEditorInput());
            setPageText(SOURCE_PAGE_IDX, "Source");
            super.setPartName(getEditorInput().getName());
		} catch (PartInitException e) {
			// On failure the source page is not added and only an error dialog is shown.
			ErrorDialog.openError(getSite().getShell(),
					"Error creating nested text editor", null, e.getStatus());
		}
	}


	/**
	 * デザインページ生成
	 */
	private void createDesignerPage(){
		IAction action = null;
		Composite root = createRoot();
		// The toolbar manager is a shared singleton; it builds its toolbar in root before the
		// designer control, so the toolbar sits above the designer in the grid.
		DesignToolBarManager toolBarManger = DesignToolBarManager.getInstance();
		toolBarManger.create(root);
		ImscriptDesigner htmlDesigner = (ImscriptDesigner) manager
				.getDesigner();
		htmlDesigner.createControl(root);
		root.layout();

		addPage(root);
		setPageText(DESIGN_PAGE_IDX, "Design");
	}


	public void documentAboutToBeChanged(DocumentEvent event) {

	}

	/**
	 * Any edit to the source text marks the browser for refresh, turns the undo image on and the
	 * redo image off.
	 */
	public void documentChanged(DocumentEvent event) {
		manager.getDesigner().getBrowser().setNeedRefresh(true);
		/* UNDO REDO 処理 */
		manager.getDesigner().getBrowser().processUndoImage(true);
		manager.getDesigner().getBrowser().processRedoImage(false);

    }


    protected final ICursorListener getCursorListener() {


        // Key presses and mouse releases in the source text widget only mark the browser for
        // refresh; other events are ignored.
        ICursorListener fCursorListener = new ICursorListener() {

            public void keyPressed(KeyEvent e) { setNeedRefresh(true);}

            public void keyReleased(KeyEvent e) {}

            public void mouseDoubleClick(MouseEvent e) {}

            public void mouseDown(MouseEvent e) {}

			public void mouseUp(MouseEvent e) {
				setNeedRefresh(true);

			}

        };

        return fCursorListener;

    }
    

    private void setNeedRefresh(boolean refresh){
        manager.getDesigner().getBrowser().setNeedRefresh(refresh);

    }

	/**
	 * 設定を取得
	 */
	public IPreferenceStore getPreferenceStore() {
		return HtmlPlugin.getDefault().getPreferenceStore();
	}

	/**
	 * ページ生成
	 */
	protected void createPages() {
		IPreferenceStore pref = getPreferenceStore();
		// A value of 1 opens the editor on the source page; any other value, including an unset 0,
		// opens the design page after a source-to-design sync.
		int isDesign = pref.getInt(PresentationDesignPreferencePage.PREFERENCE_DESIGN);
		createDesignerPage();
		createSourcePage();
		try{
			// The browser gets a new model instance rather than the source editor's own model; on
			// IOException the trace is printed and page creation continues.
			getBrowser().setModel(manager.getSourceEditor().getModel().newInstance());
		}catch (IOException e) {
			e.printStackTrace();
		}

		/*
		 * Browserのリサイズイベントを拾う
		 */
		this.getControl(DESIGN_PAGE_IDX).addListener(SWT.Resize, new BrowserResizeListener(this));
		modelStateListener = new ImscriptHtmlEditor.BrowserModelStateListener();
		manager.getSourceEditor().getModel().addModelStateListener(modelStateListener);
		if(isDesign!=1){
        	manager.getSynchronizer().sourceToDesign();
        	setActivePage(DESIGN_PAGE_IDX);
        }else{
			setActivePage(SOURCE_PAGE_IDX);
        }
		// These listeners are added after the initial page choice and sync, and the document
		// listener is removed again in dispose.
		textEditor.getModel().getStructuredDocument().addDocumentListener(this);
        ICursorListener cursorListener = getCursorListener();

        textEditor.getTextViewer().getTextWidget().addMouseListener(cursorListener);
        textEditor.getTextViewer().getTextWidget().addKeyListener(cursorListener);
	}

	/**
	 * Double-clicking re-renders the design page from the current source.
	 */
	private class OutlineDoubleClickListener implements IDoubleClickListener {

		public void doubleClick(DoubleClickEvent event) {
			manager.getSynchronizer().sourceToDesign();
		}

	}

	public void dispose() {
		// 破棄の前にリソース変更リスナーの削除
		ResourcesPlugin.getWorkspace().removeResourceChangeListener(this);
		// modelStateListener is set only in createPages, so both listeners are removed only when
		// pages were created.
		if (modelStateListener != null) {
			manager.getSourceEditor().getModel().removeModelStateListener(modelStateListener);
			textEditor.getModel().getStructuredDocument().removeDocumentListener(this);
		}
		super.dispose();
		manager.dispose();
	}

	public void doSave(IProgressMonitor monitor) {
		// Saving from the design page first writes the design content into the source document, so
		// the saved file holds what is shown.
		if(getActivePage() == DESIGN_PAGE_IDX){
			manager.getSynchronizer().designToSource2();
		}

		// Without a valid license the save stops here, after the design content has already been
		// written into the source document.
		if(!checkLicense()){ return; }
		getEditor(SOURCE_PAGE_IDX).doSave(monitor);
	}

	/**
	 * Save As goes through the source editor; afterwards the part name and input follow that
	 * editor's new file.
	 */
	public void doSaveAs() {
		IEditorPart editor = getEditor(SOURCE_PAGE_IDX);
		if(getActivePage() == DESIGN_PAGE_IDX){
			manager.getSynchronizer().designToSource2();
		}
		if(!checkLicense()){ return; }

		editor.doSaveAs();
		setPartName(editor.getTitle());
		setInput(editor.getEditorInput());
	}

	private boolean checkLicense(){
        /* ライセンスチェック */
        boolean licence = CorePlugin.isValidLicense(Specific.EDITION_LEVEL1);
        if(!licence){ return false; }
		return true;
	}

	public void gotoMarker(IMarker marker) {
		setActivePage(SOURCE_PAGE_IDX);
		IDE.gotoMarker(getEditor(SOURCE_PAGE_IDX), marker);
	}

	public void init(IEditorSite site, IEditorInput editorInput)
			throws PartInitException {
		// Only file inputs are accepted, which resourceChanged relies on when it casts the source
		// editor's input to FileEditorInput.
		if (!(editorInput instanceof IFileEditorInput))
			throw new PartInitException("Invalid Input: Must be IFileEditorInput");
		super.init(site, editorInput);
	}

	public boolean isSaveAsAllowed() {
		return true;
	}


	String tempContent = null;
	protected void pageChange(int newPageIndex) {
		super.pageChange(newPageIndex);
		if (newPageIndex == SOURCE_PAGE_IDX) {
			/* 次のページがソースビューの場合 */
			String html = manager.getDesigner().getBrowser().getDocumentString();
			// Design content is copied to the source only when the editor is dirty and the browser
			// holds non-blank HTML; a clean editor or empty browser leaves the source untouched.
			boolean isNowDirty = isDirty();
			getManager().getDesigner().getBrowser().isScriptExecute();

			if (isNowDirty && html != null && !html.trim().equals("")) {
				manager.getSynchronizer().designToSourceWithFormat();
			}
		} else if (newPageIndex == DESIGN_PAGE_IDX) {
			/* 次のページがデザインビューの場合 */
			isDirty();

			// Keeps the source text as it was when the design page was opened.
			tempContent = textEditor.getModel().getStructuredDocument().get();

			/* スクリプト実行フラグをリセット */
			getManager().getDesigner().getBrowser().resetScriptExecuteFlag();

			manager.getSynchronizer().sourceToDesign();
		}
	}

	public void resourceChanged(final IResourceChangeEvent event) {
		// On project pre-close, every workbench page closes this file's editor if the closing
		// resource is the file's project; the work runs via asyncExec on the display thread.
		if (event.getType() == IResourceChangeEvent.PRE_CLOSE) {
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					IWorkbenchPage[] pages = getSite().getWorkbenchWindow()
							.getPages();
					for (int i = 0; i < pages.length; i++) {
						if (((FileEditorInput) textEditor
								.getEditorInput()).getFile().getProject()
								.equals(event.getResource())) {
							IEditorPart editorPart = pages[i].findEditor(
									textEditor.getEditorInput());
							pages[i].closeEditor(editorPart, true);
						}
					}
				}
			});
		}
		// Runs for every event type: once the input file no longer exists, the editor closes
		// without saving.
		if (!textEditor.getEditorInput().exists()) {
			close(false);
		}
	}

	private Composite createRoot(){
		Composite root = new Composite(getContainer(), SWT.NONE);
		GridLayout grid = new GridLayout();
		root.setLayout(grid);

		return root;
	}


	public AbstractVisualWebEditorManager getManager() {
		return manager;
	}

	public WebBrowser getBrowser() {
		return manager.getDesigner().getBrowser();
	}

    /**
     * Asks the source editor first and falls back to the multi-page part; with no source editor
     * the result is null.
     */
    public Object getAdapter(Class adapter) {

        Object result = null;

        if (hasSourceEditor()) {
            result = manager.getSourceEditor().getAdapter(adapter);
            if (result == null)
                result = super.getAdapter(adapter);

        }
        return result;
    }

    protected boolean hasSourceEditor() {
        return ((manager.getSourceEditor() != null));
    }

	/**
	 * Remembers the source editor's HTML start and end indexes just before a model change and
	 * restores them afterwards, but only when the outline or property sheet is the active part.
	 */
	private class BrowserModelStateListener implements IModelStateListener{
		int oldStartPos;
		int oldEndPos;

		public void modelAboutToBeChanged(IStructuredModel model) {
			oldStartPos = manager.getSourceEditor().getStartIndexByHTML();
			oldEndPos = manager.getSourceEditor().getEndIndexByHTML();

		}

		public void modelChanged(IStructuredModel model) {
			if (PlatformUI.getWorkbench().getActiveWorkbenchWindow() != null &&
			PlatformUI.getWorkbench()
			.getActiveWorkbenchWindow()
			.getActivePage() != null &&
			(PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow()
				.getActivePage()
				.getActivePart() instanceof ContentOutline ||
				PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow()
				.getActivePage()
				.getActivePart() instanceof PropertySheet)){

				manager.getSynchronizer().recoverOldSelection(oldStartPos , oldEndPos);

			}

		}

		public void modelDirtyStateChanged(IStructuredModel model, boolean isDirty) {
		}

		public void modelResourceDeleted(IStructuredModel model) {
		}

		public void modelResourceMoved(IStructuredModel oldModel,
				IStructuredModel newModel) {
		}
		public void modelAboutToBeReinitialized(
				IStructuredModel structuredModel) {
		}
		public void modelReinitialized(IStructuredModel structuredModel) {
		}
	}

	public Control getControl(int pageIndex){
		return super.getControl(pageIndex);
	}

	private class BrowserResizeListener implements Listener{
		private ImscriptHtmlEditor editor;
		public BrowserResizeListener(ImscriptHtmlEditor htmlEditor){
			editor = htmlEditor;
		}

		/**
		 * Only Resize is handled: the toolbar takes the design page control's current size and is
		 * redrawn.
		 */
		public void handleEvent(Event e) {
			switch(e.type){
			case SWT.Resize:
				DesignToolBarManager toolBarManger = DesignToolBarManager.getInstance();
				Point size = editor.getControl(DESIGN_PAGE_IDX).getSize();
				toolBarManger.setSize(0, size);
				toolBarManger.reDraw();
				break;

			}

		}

	}

	public int getActivePageIndex(){
		return super.getActivePage();
	}

	/**
	 * Closing is deferred with asyncExec; save is passed to closeEditor to decide whether unsaved
	 * changes are saved.
	 */
	public void close(final boolean save) {
		Display display = getSite().getShell().getDisplay();
		display.asyncExec(new Runnable() {
			public void run() {
				getSite().getPage().closeEditor(ImscriptHtmlEditor.this, save);
			}
		});
	}
}
