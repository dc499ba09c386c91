package jp.co.melmelor.fw.producer.imscript.jsdebug;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The plugin class for the script debugger.
 */
public class JsdebugPlugin extends AbstractUIPlugin {

	/**
	 * The singleton instance of this plugin.
	 */
	private static JsdebugPlugin plugin;
	
	public static final String ID = "jp.co.melmelor.fw.producer.imscript.jsdebug";
	
	/**
	 * Registers this instance as the shared plugin.
	 */
	public JsdebugPlugin() {
		// The constructor publishes this instance, so getDefault() is null until the plugin object
		// is created.
		plugin = this;
	}

	/**
	 * Launches this plugin.
	 * 
	 * @param context the <code>BundleContext</code> in which to start the plug-in
	 * @throws Exception if any error occurs while starting the plug-in
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

	/**
	 * Stops this plugin.
	 * @param context the context for the bundle being stopped 
	 * @throws Exception if any errors occur while stopping the plug-in 
	 */
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
		// Cleared only after the superclass has stopped. From here on getDefault() is null, and
		// the static log methods would throw NullPointerException.
		plugin = null;
	}

	/**
	 * Returns the shared instance.
	 * @return JsdebugPlugin
	 */
	public static JsdebugPlugin getDefault() {
		return plugin;
	}
	
	/**
	 * Records a message with an exception (IStatus.ERROR)
	 * @param message  message
	 * @param exception exception object 
	 */
	public static void logError(String message, Exception exception) {
		getDefault().log(message,exception);
	}

	/**
	 * Records a message with an exception (IStatus.ERROR)
	 * @param message  message
	 * @param exception exception object 
	 */
	private void log(String message, Exception exception) {
		log(message,exception,IStatus.ERROR);
	}

	/**
	 *   An information-type message is recorded (IStatus.INFO).
	 * @param message  message
	 */
	public static void log(String message){
		getDefault().log(message,null,IStatus.INFO);
	}
	
	
	/**
	 * The log is described by the .log file under <workspace-dir>/.metadata
	 * 
	 * @param severity error level(IStatus.ERROR,IStatus.INFO etc), out of range values become IStatus.INFO
	 */	
	private void log(String message, Exception exception, int severity) {
		int code= 0;
		// IStatus.OK is 0 and IStatus.CANCEL is 8, so any value from 0 to 8 passes unchanged. For
		// example, 16 or -1 becomes INFO, but 3 is kept.
		if (severity<IStatus.OK||severity>IStatus.CANCEL){
			severity = IStatus.INFO;
		}
		// The code is always 0, and a null message is logged as the text "<null>".
		getLog().log(new Status(severity, getBundle().getSymbolicName(),code ,(message == null ? "<null>" : message), exception)); //$NON-NLS-1$
	}

	
	/**
	 *	get image descriptor
	 * @param path string
	 * @return ImageDescriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		// The path is resolved inside this plugin's bundle. The literal has the same value as ID.
		return AbstractUIPlugin.imageDescriptorFromPlugin("jp.co.melmelor.fw.producer.imscript.jsdebug", path);
	}
}
