package jp.co.eldeto.fw.producer.visualwebeditor.core;

/**
 * A multi-page editor with a design page and a source page.
 */
public interface IMultiEditor {

	/**
	 * @return the index of the page shown
	 */
	int getActivePageIndex();

	/**
	 * @return the manager of the editor's parts
	 */
	AbstractVisualWebEditorManager getManager();
}
