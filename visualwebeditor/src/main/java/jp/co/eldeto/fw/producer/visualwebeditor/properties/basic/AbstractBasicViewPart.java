package jp.co.eldeto.fw.producer.visualwebeditor.properties.basic;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.IMultiEditor;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.jspeditor.JSPMultiPageEditor;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;
import org.eclipse.wst.xml.core.internal.document.ElementImpl;
import org.w3c.dom.Attr;

/**
 * Base of the view parts of the "Basic" page: each part fills the table with the rows of one
 * kind of element ({@link #createTableItems(Object)}) and opens a cell editor on the clicked row.
 * An edit is recorded with {@link #setPropName(String)}, {@link #setPropValue(String)} and
 * {@link #setDirty(boolean)}, and {@link #commit()} writes it into the element's attribute, and so
 * into the page's source.
 * <p>
 * The part is the key listener (Enter commits) and the focus listener (leaving the editor
 * commits) of its cell editors.
 * </p>
 */
public abstract class AbstractBasicViewPart implements KeyListener, FocusListener {

	/** Manager of the page editor the element belongs to (null outside a page editor). */
	protected AbstractVisualWebEditorManager manager;

	/** The element whose attributes are shown. */
	protected ElementImpl element;

	/** Name of the attribute being edited. */
	protected String propName;

	/** New value of the attribute being edited. */
	protected String propValue;

	/**
	 * True while the edited attribute is a check box: the next commit writes the bare attribute
	 * for "true" and removes it for anything else.
	 */
	protected boolean IFCHECKBOX = false;

	private boolean dirty = false;

	private BasicTablePage page;

	/** The table's mouse listener of this part; a new one replaces it. */
	private MouseListener mouseListener;

	private TableItem selectedItem;

	/**
	 * Fills the table with the rows of the input.
	 * 
	 * @param input the property source of the element
	 */
	public abstract void createTableItems(Object input);

	/**
	 * Shows an element: clears the table and its editors, then fills it.
	 * 
	 * @param page the page whose table is filled
	 * @param input the property source of the element
	 * @param element the element
	 */
	public void setInput(BasicTablePage page, Object input, ElementImpl element) {
		this.page = page;
		this.element = element;
		IWorkbenchPage activePage = Util.getActivePage();
		IEditorPart editor = (activePage == null) ? null : activePage.getActiveEditor();
		manager = (editor instanceof IMultiEditor) ? ((IMultiEditor) editor).getManager() : null;
		disposeAllControll();
		if (mouseListener != null) {
			getTable().removeMouseListener(mouseListener);
			mouseListener = null;
		}
		getTable().removeAll();
		selectedItem = null;
		propName = null;
		propValue = null;
		IFCHECKBOX = false;
		dirty = false;
		createTableItems(input);
	}

	public Table getTable() {
		return page.getTable();
	}

	public TableEditor getTableEditor() {
		return page.getTableEditor();
	}

	public ElementImpl getElement() {
		return element;
	}

	/**
	 * Sets the mouse listener of the table, in place of the one set before.
	 */
	public void addMouseListener(MouseListener listener) {
		if (mouseListener != null) {
			getTable().removeMouseListener(mouseListener);
		}
		mouseListener = listener;
		getTable().addMouseListener(listener);
	}

	/**
	 * @return the row under the mouse (null if none), which becomes the selected row
	 */
	public TableItem getSelectedItem(MouseEvent event) {
		selectedItem = getTable().getItem(new Point(event.x, event.y));
		return selectedItem;
	}

	public void setSelectedItem(TableItem item) {
		selectedItem = item;
	}

	/**
	 * @return the index of the row under the mouse, or -1
	 */
	public int getRowNumber(MouseEvent event) {
		TableItem item = getTable().getItem(new Point(event.x, event.y));
		return (item == null) ? -1 : getTable().indexOf(item);
	}

	/**
	 * Opens a text editor on the value of the row. Each change is recorded; Enter or leaving the
	 * editor commits it.
	 */
	public void processTextEditor(final TableItem item) {
		openTextEditor(item, item.getText(1), false);
	}

	/**
	 * Opens a text editor on the value of the row that starts with the given text.
	 * 
	 * @param item the row
	 * @param numeric whether the value is a length: only digits and '%' may be typed
	 * @param value the text the editor starts with
	 */
	public void processTableEditor(TableItem item, boolean numeric, String value) {
		openTextEditor(item, value, numeric);
	}

	private void openTextEditor(final TableItem item, String value, boolean numeric) {
		final Text text = new Text(getTable(), SWT.NONE);
		text.setForeground(item.getForeground());
		text.setText(value);
		text.selectAll();
		text.setFocus();
		getTableEditor().minimumWidth = text.getBounds().width;
		getTableEditor().setEditor(text, item, 1);
		setPropName(item.getText(0));
		if (numeric) {
			text.addVerifyListener(e -> {
				for (int i = 0; i < e.text.length(); i++) {
					if (!Character.isDigit(e.text.charAt(i)) && e.text.charAt(i) != '%') {
						e.doit = false;
					}
				}
			});
		}
		text.addModifyListener(e -> {
			item.setText(1, text.getText());
			setPropValue(text.getText());
			setDirty(true);
		});
		text.addKeyListener(this);
		text.addFocusListener(this);
		setDirty(false);
	}

	/**
	 * Shows the combo on the row, on its current value; choosing an item commits it.
	 */
	public void processComboBoxEditor(CCombo combo, TableItem item) {
		openCombo(combo, item, false);
	}

	/**
	 * Shows a true/false combo on a row whose attribute is written bare when true and left out
	 * when false; choosing an item commits it.
	 */
	public void processCheckBoxEditor(CCombo combo, TableItem item) {
		openCombo(combo, item, true);
	}

	private void openCombo(final CCombo combo, final TableItem item, final boolean checkBox) {
		combo.setForeground(item.getForeground());
		combo.select(combo.indexOf(item.getText(1)));
		getTableEditor().minimumWidth = combo.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
		combo.setFocus();
		getTableEditor().setEditor(combo, item, 1);
		setPropName(item.getText(0));
		combo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				item.setText(1, combo.getText());
				setPropName(item.getText(0));
				setPropValue(combo.getText());
				IFCHECKBOX = checkBox;
				setDirty(true);
				commit();
			}
		});
		setDirty(false);
	}

	/**
	 * Commits a recorded change when the cell editor of the row goes away.
	 */
	public void addDisposeandMutilListener(TableItem item) {
		Control editor = getTableEditor().getEditor();
		if (item == null || editor == null || editor.isDisposed()) {
			return;
		}
		editor.addDisposeListener(e -> {
			if (isDirty()) {
				commit();
			}
		});
	}

	/**
	 * Disposes the cell editor and every other control (buttons, check boxes) in the table.
	 */
	public void disposeAllControll() {
		if (page == null || getTable() == null || getTable().isDisposed()) {
			return;
		}
		Control[] children = getTable().getChildren();
		for (int i = 0; i < children.length; i++) {
			if (!children[i].isDisposed()) {
				children[i].dispose();
			}
		}
	}

	public void setPropName(String propName) {
		this.propName = propName;
	}

	public void setPropValue(String propValue) {
		this.propValue = propValue;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public boolean isDirty() {
		return dirty;
	}

	/**
	 * Writes a recorded change into the element: the value in double quotes, or for a check box
	 * the bare attribute (true) or none (false). The design page is then redrawn from the source
	 * if it is showing.
	 */
	public void commit() {
		if (!isDirty() || element == null || propName == null) {
			return;
		}
		if (IFCHECKBOX) {
			if (element.hasAttribute(propName)) {
				element.removeAttribute(propName);
			}
			if ("true".equalsIgnoreCase(propValue)) {
				element.appendAttributeNode((Attr) element.getContainerDocument().createAttribute(propName));
			}
		} else {
			String value = (propValue == null) ? "" : propValue;
			if (!value.startsWith("\"")) {
				value = "\"" + value + "\"";
			}
			element.setAttribute(propName, value);
		}
		IFCHECKBOX = false;
		setDirty(false);
		if (manager != null && manager.getMultiPageEditorPart() instanceof IMultiEditor
				&& ((IMultiEditor) manager.getMultiPageEditorPart()).getActivePageIndex() == JSPMultiPageEditor.DESIGN_PAGE_IDX) {
			manager.getSynchronizer().sourceToDesign();
		}
	}

	/**
	 * Disposes the cell editors and leaves the table.
	 */
	public void dispose() {
		disposeAllControll();
		if (mouseListener != null && page != null && !getTable().isDisposed()) {
			getTable().removeMouseListener(mouseListener);
		}
		mouseListener = null;
	}

	/**
	 * @return the project of the page being edited, or null
	 */
	public IProject getProject() {
		IWorkbenchPage activePage = Util.getActivePage();
		IEditorPart editor = (activePage == null) ? null : activePage.getActiveEditor();
		IFile file = (editor == null) ? null : editor.getEditorInput().getAdapter(IFile.class);
		return (file == null) ? null : file.getProject();
	}

	/**
	 * Lets the user choose a file of the page's project.
	 * 
	 * @param title the dialog title
	 * @param message the dialog message
	 * @param editorFile the page being edited; its project is shown
	 * @return the chosen file, or null
	 */
	public IFile showProjectFileSelectionDialog(String title, String message, IFile editorFile) {
		ElementTreeSelectionDialog dialog = new ElementTreeSelectionDialog(Util.getActiveShell(),
				new WorkbenchLabelProvider(), new WorkbenchContentProvider());
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setAllowMultiple(false);
		dialog.setInput(editorFile.getProject());
		dialog.setValidator(selection -> (selection.length == 1 && selection[0] instanceof IFile) ? Util.getOKStatus()
				: new Status(IStatus.ERROR, "jp.co.eldeto.fw.producer.visualwebeditor", "")); //$NON-NLS-1$ //$NON-NLS-2$
		if (dialog.open() == Window.OK && dialog.getFirstResult() instanceof IFile) {
			return (IFile) dialog.getFirstResult();
		}
		return null;
	}

	/**
	 * Enter commits the edit and closes the cell editor.
	 */
	public void keyPressed(KeyEvent e) {
		if (e.character == SWT.CR || e.keyCode == SWT.KEYPAD_CR) {
			commit();
			Control editor = getTableEditor().getEditor();
			if (editor != null && !editor.isDisposed()) {
				editor.dispose();
			}
		}
	}

	public void keyReleased(KeyEvent e) {
	}

	public void focusGained(FocusEvent e) {
	}

	/**
	 * Leaving the cell editor commits the edit.
	 */
	public void focusLost(FocusEvent e) {
		commit();
	}
}
