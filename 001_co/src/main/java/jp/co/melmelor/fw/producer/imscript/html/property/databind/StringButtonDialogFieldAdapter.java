/*
 * A dialog field that lays out one grid row: a label, a text box, a data-bind check box and a push
 * button. Pressing the button works out a script file path, opens JSDataBindDialog on it and, on
 * OK, writes the chosen binding into the text and ticks the check box. The databindVar flag and
 * the check box are kept in step both ways: setDatabindVar updates the box, and the box's listener
 * updates the flag. doFillIntoGrid must run before the button is pressed, since it records the
 * shell and creates the check box.
 */
package jp.co.melmelor.fw.producer.imscript.html.property.databind;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;

import org.eclipse.core.resources.IResource;
import org.eclipse.jdt.internal.ui.util.SWTUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;

/**
 * JsDatabind付きのテキストフィールドクラスです．
 */
public class StringButtonDialogFieldAdapter extends StringDialogField {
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
	 * JsファイルパスString */
	private String jsFilePath;

	/**
	 * Manager */
	AbstractVisualWebEditorManager manger;

	/** Fieldコントロール */
	private Text text = null;

	/**
	 * Databindのチェックボタン */
	private Button databindChechbox = null;

	/**
	 * コンストラクタ
	 * @param _manger マネージャ
	 * @param filePath Jsファイルパス（nullの場合は編集中のページから求める）
	 */
	public StringButtonDialogFieldAdapter(AbstractVisualWebEditorManager _manger, String filePath) {
		super();
		manger = _manger;
		jsFilePath = filePath;
		fBrowseButtonLabel = "Browse..."; //$NON-NLS-1$
	}

	/**
	 * コンストラクタ
	 * @param _manger マネージャ
	 */
	public StringButtonDialogFieldAdapter(AbstractVisualWebEditorManager _manger) {
		this(_manger, null);
	}

	/**
	 * ボタンのラベルを設定します。
	 *
	 * @param label the label to set
	 */
	public void setButtonLabel(String label) {
		// The label is only read when getChangeControl first creates the button, so a later call
		// does not relabel an existing button.
		fBrowseButtonLabel = label;
	}

	/**
	 * ボタン押下 action：データバインドダイアログで選んだ変数をテキストに設定します。
	 */
	public void changeControlPressed() {
		IEditorPart editor = Util.getActivePage().getActiveEditor();
		IResource editFile = (IResource) editor.getEditorInput().getAdapter(IResource.class);
		// A path given to the constructor wins. Otherwise it is derived from the active editor's
		// file on the first press and kept for later presses.
		if (editFile != null && jsFilePath == null) {
			String htmlFilePath = editFile.getLocation().toString();
			if (htmlFilePath.endsWith(".html")) { //$NON-NLS-1$
				// Swaps the trailing "html" for "js": "/p/page.html" loses four characters to
				// "/p/page." and becomes "/p/page.js". Files not ending in .html leave the path
				// null, so no dialog opens.
				jsFilePath = htmlFilePath.substring(0, htmlFilePath.length() - 4) + "js"; //$NON-NLS-1$
			}
		}
		if (jsFilePath != null) {
			JSDataBindDialog dialog = new JSDataBindDialog(shell, jsFilePath);
			if (dialog.open() == Window.OK) {
				setText(dialog.getDataBindString());
				databindChechbox.setSelection(true);
				setDatabindVar(true);
			}
		}
	}

	@Override
	public Control[] doFillIntoGrid(Composite parent, int nColumns) {
		assertEnoughColumns(nColumns);
		shell = parent.getShell();

		Label label = getLabelControl(parent);
		label.setLayoutData(gridDataForLabel(1));

		text = getTextControl(parent);
		// The text takes whatever columns the label, check box and button leave, so nColumns must
		// be at least 4. With 5 columns the text spans 2.
		text.setLayoutData(gridDataForText(nColumns - 3));

		databindChechbox = new Button(parent, SWT.CHECK);
		// Starts from the current flag, so a value set before layout shows in the box.
		databindChechbox.setSelection(isDatabindVar());
		databindChechbox.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				setDatabindVar(databindChechbox.getSelection());
			}
		});
		GridData gd = new GridData();
		gd.horizontalSpan = 1;
		databindChechbox.setLayoutData(gd);

		Button button = getChangeControl(parent);
		GridData bd = new GridData();
		bd.horizontalAlignment = GridData.FILL;
		bd.widthHint = SWTUtil.getButtonWidthHint(button);
		button.setLayoutData(bd);
		return new Control[] { label, text, databindChechbox, button };
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField#getNumberOfControls()
	 */
	public int getNumberOfControls() {
		// Four controls: label, text, check box and button, matching the array doFillIntoGrid
		// returns.
		return 4;
	}

	/**
	 * ボタンを取得します。
	 *
	 * @param parent the parent
	 * @return the button
	 */
	public Button getChangeControl(Composite parent) {
		// The button is created once; later calls return the same button, whatever parent they
		// pass.
		if (fBrowseButton == null) {
			assertCompositeNotNull(parent);
			fBrowseButton = new Button(parent, SWT.PUSH);
			fBrowseButton.setFont(parent.getFont());
			fBrowseButton.setText(fBrowseButtonLabel);
			fBrowseButton.setEnabled(isEnabled());
			fBrowseButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					changeControlPressed();
				}
			});
		}
		return fBrowseButton;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField#updateEnableState()
	 */
	protected void updateEnableState() {
		super.updateEnableState();
		// The button and check box follow the field's enabled state, but only once they exist.
		if (isOkToUse(fBrowseButton)) {
			fBrowseButton.setEnabled(isEnabled());
		}
		if (isOkToUse(databindChechbox)) {
			databindChechbox.setEnabled(isEnabled());
		}
	}

	/**
	 * DataBindの使用チェックボタン
	 * @return
	 */
	public boolean isDatabindVar() {
		return databindVar;
	}

	/**
	 * DataBindの使用チェックボタン
	 *
	 * @param databindVar
	 */
	public void setDatabindVar(boolean databindVar) {
		this.databindVar = databindVar;
		// Before doFillIntoGrid runs, only the flag is stored, and the box picks it up when it is
		// created.
		if (isOkToUse(databindChechbox)) {
			databindChechbox.setSelection(databindVar);
		}
	}
}
