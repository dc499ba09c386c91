package jp.co.melmelor.fw.producer.imscript.project.manager;

import java.util.List;

import jp.co.melmelor.fw.producer.imscript.javascript.resource.ImScriptInternational;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.ide.IDEEncoding;

/**
 * エンコーディングと文字セットを選択する二つのコンボ（入力も可）.<br>
 * 値が変わるたびに、渡されたリスナにModifyイベントを送る.
 */
public class EncodingAndCharset {

	private Combo encoding;
	private Combo charset;

	/**
	 * コンストラクタ
	 * @param parent GridLayoutの親
	 * @param listener 値の変更を受け取るリスナ
	 * @param columns 親の列数（コンボは残りの列にまたがる）
	 */
	public EncodingAndCharset(Composite parent, Listener listener, int columns) {
		encoding = createCombo(parent, ImScriptInternational.EncodingAndCharset_EncodingLabel, listener, columns);
		charset = createCombo(parent, ImScriptInternational.EncodingAndCharset_CharsetLabel, listener, columns);
	}

	private Combo createCombo(Composite parent, String text, Listener listener, int columns) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(text);
		Combo combo = new Combo(parent, SWT.DROP_DOWN);
		List encodings = IDEEncoding.getIDEEncodings();
		for (int i = 0; i < encodings.size(); i++) {
			combo.add((String) encodings.get(i));
		}
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = Math.max(1, columns - 1);
		combo.setLayoutData(data);
		combo.addListener(SWT.Modify, listener);
		return combo;
	}

	/** 選択されたエンコーディング */
	public String getSelectedEncoding() {
		return encoding.getText();
	}

	/** エンコーディングを選択する（nullは空） */
	public void setSelectedEncoding(String value) {
		encoding.setText(value != null ? value : "");
	}

	/** 選択された文字セット */
	public String getSelectedCharset() {
		return charset.getText();
	}

	/** 文字セットを選択する（nullは空） */
	public void setSelectedCharset(String value) {
		charset.setText(value != null ? value : "");
	}
}
