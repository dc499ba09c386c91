package jp.co.eldeto.fw.producer.visualwebeditor;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The visual web editor plug-in: the multi-page HTML editor's design view, its synchronizer and
 * its source editor base classes.
 */
public class VisualEditorPlugin extends AbstractUIPlugin {

	/** The bundle id, also the namespace of the extension points configuration and elementActionSet. */
	public static final String ID = "jp.co.eldeto.fw.producer.visualwebeditor";

	private static VisualEditorPlugin plugin;

	public VisualEditorPlugin() {
		plugin = this;
	}

	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * @return the shared instance, or null when the plug-in is not running
	 */
	public static VisualEditorPlugin getDefault() {
		return plugin;
	}

	/**
	 * @return the display of the running workbench, else the default display
	 */
	public static Display getStandardDisplay() {
		Display display = Display.getCurrent();
		return (display != null) ? display : Display.getDefault();
	}

	/**
	 * Logs the exception as an error of this plug-in.
	 */
	public void log(Exception e) {
		getLog().log(new Status(IStatus.ERROR, ID, 0, String.valueOf(e.getMessage()), e));
	}
}
