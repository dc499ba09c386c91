/*
 * Wizard page that lets the user name the maskat folder and check which script files to open after
 * a JavaScript build. setMKBO builds a flat checkbox list of the non-empty script files derived
 * from the layout and event definitions, and the Select All and Deselect All buttons toggle every
 * row. When finishing, the wizard reads the checked rows with getSelects and the validated name
 * with getMaskat. The text field is validated on each change, and the page stays incomplete while
 * the name is invalid.
 */
package jp.co.melmelor.fw.producer.maskat.maskatbuild.wizards;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.melmelor.fw.producer.maskat.maskatbuild.core.MKBuildingObject;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.resource.MKInternational;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.IMKContainer;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.JSFile;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.model.result.IMSResult;

import org.eclipse.core.resources.IPathVariableManager;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class MKBuliderSelectJSWizardPage extends WizardPage {
	private static final String SELECT_ALL = "Select All";
	private static final String DESELECT_ALL = "Deselect All";

	/**
	 * Returns the input array itself as the rows and reports no children, so the tree shows a
	 * single flat level of checkable items.
	 */
	private ITreeContentProvider treeContentProvider = new ITreeContentProvider() {

		@Override
		public void dispose() {
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}

		@Override
		public Object[] getChildren(Object parentElement) {
			return null;
		}

		@Override
		public Object[] getElements(Object inputElement) {
			return (Object[]) inputElement;
		}

		@Override
		public Object getParent(Object element) {
			return null;
		}

		@Override
		public boolean hasChildren(Object element) {
			return false;
		}
	};



	private Text fileContainer;

	private TreeViewer treeViewer;

	/**
	 * One listener serves both buttons and tells them apart by the widget's string form, which
	 * contains its label text. The check is case-sensitive, so "Deselect All" does not match
	 * "Select All".
	 */
	private SelectionListener B_SELECTION_LISTENER = new SelectionListener() {

		TreeItem[] items;

		@Override
		public void widgetDefaultSelected(SelectionEvent e) {
		}

		@Override
		public void widgetSelected(SelectionEvent e) {
			// Rows are read again on every click, so the toggles act on the list shown now, even
			// after setMKBO has replaced it.
			items = treeViewer.getTree().getItems();
			String toString = e.widget.toString();
			if(toString.contains(SELECT_ALL)){
				selectAll();
			}else if(toString.contains(DESELECT_ALL)){
				deselectAll();
			}
		}

		private void deselectAll() {
			for (int i = 0; i < items.length; i++) {
				items[i].setChecked(false);
			}
		}

		private void selectAll() {
			for (int i = 0; i < items.length; i++) {
				items[i].setChecked(true);
			}
		}

	};
	/**
	 * Holds the last name that passed validation; it keeps that value while the field holds an
	 * invalid name.
	 */
	private String maskat;

	/** the building object the list was made from */
	private MKBuildingObject mkbo;

	/**
	 * コンストラクタ
	 * @param selection
	 */
	public MKBuliderSelectJSWizardPage(ISelection selection) {
		super("wizardPage");
		setTitle(MKInternational.I18N_OPEN_FILE);
		setDescription(MKInternational.I18N_SELECT_FILES_IT_WILL_BE_OPENED);
	}

	/**
	 * @see IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent) {
		ModifyListener textModifyListener = new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				dialogChanged();
			}
		};
		Composite container = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		container.setLayout(layout);
		// Five columns: a label and a text spanning four columns on the first row, then a
		// full-width label, then a full-width tree, then the two buttons.
		layout.numColumns = 5;
		layout.verticalSpacing = 9;
		// モジュール入力領域
		Label label = null;
		GridData gd = null;
		Button button = null;
		// TEXTの表示
		label = new Label(container, SWT.NULL);
		label.setText("&Maskat : ");
		fileContainer = new Text(container, SWT.BORDER | SWT.SINGLE);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 4;
		fileContainer.setLayoutData(gd);
		fileContainer.addModifyListener(textModifyListener);
		// Because the modify listener is attached first, setting the text runs dialogChanged,
		// which validates the default and stores it in maskat.
		fileContainer.setText("maskat");
		// TREEの表示
		label = new Label(container, SWT.NULL);
		label.setText("&Files : ");
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 5;
		label.setLayoutData(gd);
		treeViewer = new TreeViewer(container, SWT.CHECK | SWT.BORDER );
		gd = new GridData(GridData.FILL_BOTH | GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
		gd.horizontalSpan = 5;
		treeViewer.getTree().setLayoutData(gd);
		// No label provider is set, so each row shows its JSFile's toString text, and that text is
		// what getSelects returns.
		treeViewer.setContentProvider(treeContentProvider);
		Tree tree = treeViewer.getTree();
	    tree.setLinesVisible(true);
	    // BUTTOINの表示
	    button = new Button(container,SWT.NONE);
	    button.setText("&" + SELECT_ALL);
	    button.addSelectionListener(B_SELECTION_LISTENER);
	    button = new Button(container,SWT.NONE);
	    button.setText("&" + DESELECT_ALL);
	    button.addSelectionListener(B_SELECTION_LISTENER);

		setPageComplete(true);
		setControl(container);
	}

	public List<String> getSelects(){
		List<String> list = new ArrayList<String>();
		// Only top-level items exist, matching the flat content provider, so this loop covers
		// every row. The list is empty until setMKBO has supplied input.
		TreeItem[] items = treeViewer.getTree().getItems();
		for (int i = 0; i < items.length; i++) {
			if(items[i].getChecked())list.add(items[i].getText());
		}
		return list;
	}

	/**
	 * テキスト選択判定
	 */
	private void dialogChanged() {
		String text = fileContainer.getText();
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IPathVariableManager pathMan = workspace.getPathVariableManager();
		// The name is checked against the workspace rules for path variable names, so a value that
		// is not a legal variable name is rejected.
		IStatus validateName = pathMan.validateName(text);
		if(!validateName.isOK()){
			updateStatus(MKInternational.I18N_THE_MASKAT_INPUT_NOT_A_VALID_PATH);
			return;
		}
		maskat = text;
		updateStatus(null);
	}


	public String getMaskat(){
		return maskat;
	}

	/**
	 * エラーメッセージ表示
	 * @param message
	 */
	private void updateStatus(String message) {
		setErrorMessage(message);
		// The page is complete only when no error message is set.
		setPageComplete(message == null);
	}

	/**
	 * Requires createControl to have run first, since it fills treeViewer. The list is rebuilt,
	 * which clears earlier checks, only when the building object is another one.
	 */
	public void setMKBO(MKBuildingObject mkbo){
		if (mkbo == this.mkbo) {
			return;
		}
		this.mkbo = mkbo;
		IMKContainer eventDef = mkbo.getEventDef();
		// IMSResult derives the script files from the layout and event definitions; the empty ones
		// are removed in place before the list is shown.
		IMSResult result = new IMSResult(mkbo.getLayoutDef(), eventDef);
		List<JSFile> files = result.getFiles();
		Iterator<JSFile> iter = files.iterator();
		while (iter.hasNext()) {
			JSFile file = iter.next();
			if(file.isEmpty())iter.remove();
		}
		treeViewer.setInput(files.toArray());
	}
}
