/*
 * Plugin activator that keeps its one running instance in a static field. The constructor sets the
 * field and stop clears it, so getDefault returns null before construction and after shutdown.
 * Every log overload ends in the three-argument form, which normalizes the level and wraps the
 * message in a Status.
 */
package jp.co.melmelor.fw.producer.imscript.html;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class HtmlPlugin extends AbstractUIPlugin {
	private static HtmlPlugin plugin;
	public static String ID = "jp.co.melmelor.fw.producer.imscript.html";
	public static String CONTENT_TYPE_ID = "jp.co.melmelor.fw.producer.imscript.html.imsource";

	public HtmlPlugin() {
		plugin = this;
	}

	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

	public void stop(BundleContext context) throws Exception {
		super.stop(context);

		// After this, callers of getDefault receive null.
		plugin = null;
	}

	public static HtmlPlugin getDefault() {
		return plugin;
	}

	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin("jp.co.melmelor.fw.producer.imscript.html", path);
	}


	public void log(String info) {
		this.log(info, IStatus.INFO);

	}

	public void log(String info, int level) {
		this.log(info, null, level);

	}

	/**
	 * Logs the exception with an empty message.
	 */
	public void log(Exception error) {
		this.log("", error);

	}

	public void log(String info, Exception error) {
		// Exceptions logged without an explicit level are recorded as INFO.
		this.log(info, error, IStatus.INFO);

	}

	public void log(String info, Exception error, int level) {

		// Levels below IStatus.OK (0) or above IStatus.CANCEL (8) fall back to INFO. For example,
		// 16 becomes INFO, while 4 (ERROR) is kept.
		if (level < IStatus.OK || level > IStatus.CANCEL) {
			level = IStatus.INFO;
		}
		int exceptionCode = 0;
		this.getLog().log(
				new Status(level, this.getBundle().getSymbolicName(),
						exceptionCode, (info == null) ? "<null>" : info,
						error));


	}

	public void log(IStatus status) {
		this.getLog().log(status);
	}
}
