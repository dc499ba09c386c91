package jp.co.eldeto.fw.producer.visualwebeditor.core;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/**
 * The design view of a visual page editor: the browser that shows the page.
 */
public abstract class AbstractWebDesigner {
	private final AbstractVisualWebEditorManager manager;
	private WebBrowser browser;

	public AbstractWebDesigner(AbstractVisualWebEditorManager manager) {
		this.manager = manager;
	}

	/**
	 * Creates the controls of the design view in the parent.
	 */
	public abstract void createControl(Composite parent);

	/**
	 * Creates the browser, filling a parent with a grid layout.
	 */
	protected WebBrowser createBrowser(Composite parent, int style) {
		browser = new WebBrowser(parent, style);
		browser.setLayoutData(new GridData(GridData.FILL_BOTH));
		return browser;
	}

	/**
	 * @return the browser, or null before the controls were created
	 */
	public WebBrowser getBrowser() {
		return browser;
	}

	public AbstractVisualWebEditorManager getManager() {
		return manager;
	}
}
