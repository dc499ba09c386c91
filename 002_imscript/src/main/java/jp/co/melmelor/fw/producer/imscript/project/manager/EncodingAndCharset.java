/*
 * Adds a charset combo after the inherited encoding combo; both are built the same way and both
 * report changes to the same listener.
 */
package jp.co.melmelor.fw.producer.imscript.project.manager;

import jp.co.melmelor.fw.producer.imscript.javascript.resource.ImScriptInternational;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

/**
 * エンコーディングと文字セットを選択する二つのコンボ（入力も可）.<br>
 * 値が変わるたびに、渡されたリスナにModifyイベントを送る.
 */
public class EncodingAndCharset extends EncodingCombo {

	private Combo charset;

	/**
	 * コンストラクタ
	 * @param parent GridLayoutの親
	 * @param listener 値の変更を受け取るリスナ
	 * @param columns 親の列数（コンボはラベル以外の列にまたがる）
	 */
	public EncodingAndCharset(Composite parent, Listener listener, int columns) {
		// The superclass creates the encoding label and combo first, so in the grid the charset
		// row follows the encoding row.
		super(parent, listener, columns);
		charset = createCombo(parent, ImScriptInternational.EncodingAndCharset_CharsetLabel, listener, columns);
	}

	/** 選択された文字セット */
	public String getSelectedCharset() {
		return charset.getText();
	}

	/** 文字セットを選択する（nullは空） */
	public void setSelectedCharset(String value) {
		// Null is mapped to empty because SWT Combo.setText rejects null.
		charset.setText(value != null ? value : "");
	}
}
