package jp.co.eldeto.fw.producer.visualwebeditor.jspeditor;

/**
 * Page indexes of the multi-page page editors.
 */
public class JSPMultiPageEditor {

	/** Index of the design page: the first page. */
	public static int DESIGN_PAGE_IDX = 0;

	/** Index of the source page. */
	public static int SOURCE_PAGE_IDX = 1;

	private JSPMultiPageEditor() {
	}
}
