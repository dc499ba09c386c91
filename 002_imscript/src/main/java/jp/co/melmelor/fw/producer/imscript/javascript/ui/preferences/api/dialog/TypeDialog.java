/*
 * A dialog for picking one type from the class-name strings LanguageAPI supplies, filtered as the
 * user types. Each edit of the text field rebuilds the list from dataVector by case-insensitive
 * prefix and enables OK only when something matches. The arrow keys move focus into the list, and
 * a double-click acts as OK. okPressed takes the selected entry, or the first one, splits it on '
 * - ' into a display name and an ID, and keeps them for getTypeString and getTypeID after open
 * returns OK.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.api.dialog;

import java.util.Iterator;
import java.util.Vector;

import jp.co.melmelor.fw.producer.imscript.javascript.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.api.LanguageAPI;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class TypeDialog extends Dialog {

	/**
	 * Loaded when the dialog is constructed; createDialogArea appends an empty string to it.
	 */
	private Vector dataVector = LanguageAPI.getInstance()
			.getAllClassNameString();

	private String typeString;

	Text text_Type;

	ListViewer listViewer_Type;

	/**
	 * Stays empty unless the chosen entry contains ' - '.
	 */
	private String type_ID = "";

	public TypeDialog(Shell parentShell) {
		super(parentShell);
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);

		shell.setText(ImScriptInternational.API_TypeDialog_Title);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		final Composite container = (Composite) super.createDialogArea(parent);

		Label label_Type = new Label(container, SWT.NONE);
		label_Type.setText(ImScriptInternational.API_Param_Type);

		text_Type = new Text(container, SWT.BORDER);
		text_Type.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		Label label_MatchingTypes = new Label(container, SWT.NONE);
		label_MatchingTypes.setText(ImScriptInternational.API_Matching_Types);
		listViewer_Type = new ListViewer(container, SWT.SINGLE | SWT.V_SCROLL
				| SWT.H_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);

		org.eclipse.swt.widgets.List list = listViewer_Type.getList();
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);

		list.setLayoutData(gridData);

		// The input is a Vector both at first and after each filter.
		listViewer_Type.setContentProvider(new IStructuredContentProvider() {

			public Object[] getElements(Object inputElement) {
				Vector v = (Vector) inputElement;
				return v.toArray();
			}

			public void dispose() {

			}

			public void inputChanged(Viewer viewer, Object oldInput,
					Object newInput) {

			}

		});
		// The empty entry sorts first and lets the user choose no type.
		dataVector.add("");
		listViewer_Type.setInput(dataVector);

		// Plain case-sensitive String ordering, so an uppercase 'Z...' sorts before a lowercase
		// 'a...'.
		listViewer_Type.setSorter(new ViewerSorter() {
			public int compare(Viewer viewer, Object e1, Object e2) {

				return ((String) e1).compareTo((String) e2);
			}
		});

		listViewer_Type.setLabelProvider(new LabelProvider() {

			public Image getImage(Object element) {
				return null;
			}

			public String getText(Object element) {

				return (String) element;
			}
		});

		listViewer_Type.addDoubleClickListener(new IDoubleClickListener() {

			public void doubleClick(DoubleClickEvent event) {

				IStructuredSelection selection = (IStructuredSelection) event
						.getSelection();
				// A double-click commits the same way as the OK button.
				if (selection != null) {
					okPressed();
				}
			}
		});

		listViewer_Type.getControl().forceFocus();

		text_Type.addModifyListener(new ModifyListener() {

			public void modifyText(ModifyEvent e) {
				// Runs on every edit, so the list always matches the current prefix.
				String text = text_Type.getText();
				refreshListView(text);

				// 一致する型がなければOKボタンを無効にする
				if (listViewer_Type.getList().getItemCount() == 0) {
					getOKButton().setEnabled(false);

				} else {
					getOKButton().setEnabled(true);
				}

			}

		});

		text_Type.addKeyListener(new KeyListener() {

			public void keyPressed(KeyEvent e) {

			}

			public void keyReleased(KeyEvent e) {
				// 上下キーでリストへ移動し、端では反対側へ折り返す
				if ((e.keyCode) == SWT.ARROW_DOWN
						|| (e.keyCode) == SWT.ARROW_UP) {
					listViewer_Type.getControl().forceFocus();

					// With three items, Up at index 0 selects index 2, and Down at index 2 selects
					// index 0.
					if ((e.keyCode) == SWT.ARROW_UP
							&& listViewer_Type.getList().getSelectionIndex() == 0) {
						listViewer_Type.getList().setSelection(
								listViewer_Type.getList().getItemCount() - 1);
					} else if ((e.keyCode) == SWT.ARROW_DOWN
							&& listViewer_Type.getList().getSelectionIndex() == listViewer_Type
							.getList().getItemCount() - 1) {
						listViewer_Type.getList().setSelection(0);
					}

				}

			}

		});

		text_Type.setFocus();

		return container;
	}

	protected void createButtonsForButtonBar(Composite parent) {
		Button okButton = createButton(parent, IDialogConstants.OK_ID,
				IDialogConstants.OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID,
				IDialogConstants.CANCEL_LABEL, false);
		// OK starts disabled and only the modify listener turns it on, so it stays off until the
		// type text is edited; a double-click still commits.
		okButton.setEnabled(false);
	}

	@Override
	protected Point getInitialSize() {
		return new Point(339, 395);
	}

	/**
	 * Case-insensitive prefix filter, so 'st' matches 'String - ...'; the empty entry only matches
	 * an empty prefix.
	 */
	private void refreshListView(String value) {
		Vector matchingVector = new Vector();
		Iterator iterator = dataVector.iterator();
		while (iterator.hasNext()) {
			String className = (String) (iterator.next());
			if (className.toLowerCase().startsWith(value.toLowerCase())) {
				matchingVector.add(className);
			}
		}
		listViewer_Type.setInput(matchingVector);
	}

	public String getTypeString() {
		return typeString;
	}

	public String getTypeID(){
		return type_ID;
	}

	@Override
	protected void okPressed() {
		// 未選択なら先頭の項目を使う
		int selectIndex = listViewer_Type.getList().getSelectionIndex();
		if (listViewer_Type.getList().getSelectionIndex() < 0) {
			selectIndex = 0;
		}
		// Index 0 stands in when the list has no selection.
		String value = listViewer_Type.getList().getItem(selectIndex);

		// Entries read 'name - id - rest': the name ends at the first ' - ', and the ID runs from
		// there to the last one. For 'String - str - Core' the name is 'String' and the ID is
		// 'str'.
		if (value != null && value.lastIndexOf(" - ") > 0) {
			text_Type.setText(value.substring(0, value.indexOf(" - ")));
			type_ID = value.substring(value.indexOf(" - ") + 3, value
					.lastIndexOf(" - "));

		} else if (value.equals("")) {
			text_Type.setText("");
		}

		// Narrows the list to the chosen entry before the dialog closes.
		refreshListView(value);
		// The result is read from the text field, so typed text is returned when neither branch
		// replaced it.
		typeString = text_Type.getText();
		super.okPressed();
	}

	/**
	 * Makes the OK button accessible.
	 */
	@Override
	public Button getOKButton() {
		return super.getOKButton();
	}

}
