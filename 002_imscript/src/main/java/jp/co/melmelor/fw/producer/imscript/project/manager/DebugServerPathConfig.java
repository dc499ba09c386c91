package jp.co.melmelor.fw.producer.imscript.project.manager;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.melmelor.fw.producer.imscript.javascript.resource.ImScriptInternational;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * デバッグサーバのフォルダを入力するコントロール（ラベル、テキスト、参照ボタン）.<br>
 * テキストが変わるたびに、渡されたリスナにModifyイベントを送る.
 */
public class DebugServerPathConfig {

	private Text pathText;

	/**
	 * コンストラクタ
	 * @param parent GridLayoutの親
	 * @param listener テキスト変更を受け取るリスナ
	 * @param columns 親の列数（テキストは残りの列にまたがる）
	 */
	public DebugServerPathConfig(Composite parent, Listener listener, int columns) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(ImScriptInternational.DebugServerPathConfig_DebugServerPathLabel);

		pathText = new Text(parent, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = Math.max(1, columns - 2);
		pathText.setLayoutData(data);
		pathText.addListener(SWT.Modify, listener);

		Button browse = new Button(parent, SWT.PUSH);
		browse.setText(JFaceResources.getString("openBrowse"));
		browse.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				DirectoryDialog dialog = new DirectoryDialog(pathText.getShell());
				dialog.setText(ImScriptInternational.DebugServerPathConfigServerPath);
				dialog.setMessage(CoreConst.WIZARD_PROJECT_DEBUGSERVER_FOLDERSELECT_DESCRIPTION);
				dialog.setFilterPath(pathText.getText());
				String dir = dialog.open();
				if (dir != null) {
					pathText.setText(dir);
				}
			}
		});
	}

	/** 入力されたパス */
	public String getText() {
		return pathText.getText();
	}

	/** パスを設定する（nullは空） */
	public void setText(String path) {
		pathText.setText(path != null ? path : "");
	}

	/** パスのテキストコントロール */
	public Text getTextControl() {
		return pathText;
	}
}
