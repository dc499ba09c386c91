/*
 * Plugin activator that stores the running instance in a static field from construction until
 * stop, so other classes reach the workbench and the plugin log through getDefault. Its log
 * methods record exceptions as warning statuses under PLUGIN_ID.
 */
package jp.co.melmelor.fw.producer.maskat.maskatbuild;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "jp.co.melmelor.fw.producer.maskat.maskatbuild";
	private static Activator plugin;
	
	public Activator() {
		super();
		
		plugin = this;
	}

	public void log(Exception e) {
		getLog().log(new Status(IStatus.WARNING, PLUGIN_ID, IStatus.OK,
				e.getMessage(), e));
	}

	/**
	 * For a reflective invocation failure, the message is taken from the wrapped target exception,
	 * while the status still carries the outer exception.
	 */
	public void log(InvocationTargetException e) {
		getLog().log(new Status(IStatus.WARNING, PLUGIN_ID, IStatus.OK,
				e.getTargetException().getMessage(), e));
	}

	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	public static Activator getDefault() {
		return plugin;
	}

	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}


}
