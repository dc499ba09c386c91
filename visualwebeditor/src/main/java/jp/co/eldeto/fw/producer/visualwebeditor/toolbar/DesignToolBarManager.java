package jp.co.eldeto.fw.producer.visualwebeditor.toolbar;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;

/**
 * The tool bars above the design view. The editing commands on them drive the renderer, which is
 * a plain stand-in here (see WebBrowser), so the bars carry no items; they keep their place and
 * width in the design page.
 */
public class DesignToolBarManager {
	private static DesignToolBarManager instance;

	private final List<ToolBar> toolBars = new ArrayList<ToolBar>();

	private DesignToolBarManager() {
	}

	public static synchronized DesignToolBarManager getInstance() {
		if (instance == null) {
			instance = new DesignToolBarManager();
		}
		return instance;
	}

	/**
	 * Creates the tool bar row at the top of the design page; it becomes tool bar 0.
	 */
	public void create(Composite parent) {
		ToolBar toolBar = new ToolBar(parent, SWT.FLAT | SWT.WRAP);
		toolBar.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		toolBars.clear();
		toolBars.add(toolBar);
	}

	/**
	 * Gives the tool bar the width of the size.
	 */
	public void setSize(int index, Point size) {
		if (index < toolBars.size() && !toolBars.get(index).isDisposed()) {
			((GridData) toolBars.get(index).getLayoutData()).widthHint = size.x;
		}
	}

	/**
	 * Lays the tool bars out again.
	 */
	public void reDraw() {
		for (ToolBar toolBar : toolBars) {
			if (!toolBar.isDisposed()) {
				toolBar.getParent().layout();
			}
		}
	}
}
