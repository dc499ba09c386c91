package jp.co.eldeto.fw.producer.visualwebeditor.properties;

import org.eclipse.wst.sse.ui.internal.properties.ConfigurablePropertySheetPage;

/**
 * The "Advanced" page of the page editors' property sheet: every attribute of the selected
 * element as a plain property.
 */
public class WebDesignerPropertySheetPage extends ConfigurablePropertySheetPage {

	/** Run each time the page has been refreshed. */
	private final Runnable refreshAction;

	/**
	 * @param refreshAction run each time the page has been refreshed
	 */
	public WebDesignerPropertySheetPage(Runnable refreshAction) {
		super();
		this.refreshAction = refreshAction;
	}

	public void refresh() {
		super.refresh();
		if (refreshAction != null) {
			refreshAction.run();
		}
	}
}
