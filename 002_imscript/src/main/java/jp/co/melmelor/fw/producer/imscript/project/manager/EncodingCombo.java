/*
 * Creates a labelled, editable combo prefilled with the encodings the IDE knows, inside a
 * GridLayout parent, and forwards each Modify event to the caller's listener. createCombo is
 * protected so subclasses can add more combos with the same layout.
 */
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
 * エンコーディングを選択するコンボ（入力も可）.<br>
 * 値が変わるたびに、渡されたリスナにModifyイベントを送る.
 */
public class EncodingCombo {

	private Combo encoding;

	/**
	 * コンストラクタ
	 * @param parent GridLayoutの親
	 * @param listener 値の変更を受け取るリスナ
	 * @param columns 親の列数（コンボはラベル以外の列にまたがる）
	 */
	public EncodingCombo(Composite parent, Listener listener, int columns) {
		encoding = createCombo(parent, ImScriptInternational.EncodingAndCharset_EncodingLabel, listener, columns);
	}

	/**
	 * ラベルと、IDEで使われるエンコーディングを並べたコンボを作成する
	 */
	protected Combo createCombo(Composite parent, String text, Listener listener, int columns) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(text);
		Combo combo = new Combo(parent, SWT.DROP_DOWN);
		// Entries are the IDE encoding names; DROP_DOWN without READ_ONLY also lets the user type
		// a name not in the list.
		List encodings = IDEEncoding.getIDEEncodings();
		for (int i = 0; i < encodings.size(); i++) {
			combo.add((String) encodings.get(i));
		}
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		// The combo fills every column after the label, e.g. 3 columns give span 2; one column
		// still gives span 1.
		data.horizontalSpan = Math.max(1, columns - 1);
		combo.setLayoutData(data);
		// Modify fires for typing, for choosing from the list and for setText, so listeners see
		// programmatic changes too.
		combo.addListener(SWT.Modify, listener);
		return combo;
	}

	/** エンコーディングのコンボ */
	public Combo getEncoding() {
		return encoding;
	}

	/** 選択されたエンコーディング */
	public String getSelectedEncoding() {
		return encoding.getText();
	}

	/** エンコーディングを選択する（nullは空） */
	public void setSelectedEncoding(String value) {
		// Null is mapped to empty because SWT Combo.setText rejects null.
		encoding.setText(value != null ? value : "");
	}
}
