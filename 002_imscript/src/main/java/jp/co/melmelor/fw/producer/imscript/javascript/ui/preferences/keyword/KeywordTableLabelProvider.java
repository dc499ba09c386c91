/*
 * Label provider for the keyword table: each row element is itself the keyword string, so every
 * column shows that string and no column shows an image.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.keyword;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * キーワードテーブルの表示文字列を返却します。
 */
public class KeywordTableLabelProvider extends LabelProvider implements ITableLabelProvider {

	/**
	 * キーワードには画像を表示しません。
	 */
	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	/**
	 * 行のキーワードそのものを返却します。
	 */
	public String getColumnText(Object element, int columnIndex) {
		// The cast assumes the viewer input holds only strings; any other element throws
		// ClassCastException.
		return (String) element;
	}
}
