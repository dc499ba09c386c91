package jp.co.melmelor.fw.producer.imscript.javascript;

import java.io.IOException;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.text.templates.ContextTypeRegistry;
import org.eclipse.jface.text.templates.persistence.TemplateStore;
import org.eclipse.ui.editors.text.templates.ContributionContextTypeRegistry;
import org.eclipse.ui.editors.text.templates.ContributionTemplateStore;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * ImJsプラグインクラス
 *
 */
public class JavaScriptPlugin extends AbstractUIPlugin {
	
	//The shared instance.
	private static JavaScriptPlugin plugin;

	/**
	 * The template store for the IMS Template editor
	 */
	private TemplateStore fTemplateStore;
	/**
	 * The preference store context type registry.
	 */
	private  ContextTypeRegistry fContextTypeRegistry;
	
	/**
	 * The constructor.
	 */
	public JavaScriptPlugin() {
		super();
		// Publishes this instance as the shared one; getDefault returns it from here until stop
		// clears it.
		plugin = this;
	}

	/**
	 * This method is called upon plug-in activation
	 */
	public void start (BundleContext context) throws Exception {
		super.start(context);
	}

	/**
	 * This method is called when the plug-in is stopped
	 */
	public void stop (BundleContext context) throws Exception {
		super.stop(context);
		// After this, getDefault returns null, so the static logging helpers and getResourceBundle
		// must only be called while the plug-in is active.
		plugin = null;
	}

	/**
	 * Returns the shared instance.
	 */
	public static JavaScriptPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns an image descriptor for the image file at the given plug-in
	 * relative path
	 *
	 * @param path the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor (String path) {
		return AbstractUIPlugin.imageDescriptorFromPlugin("jp.co.melmelor.fw.producer.imscript.javascript", path);
	}

	/**
	 * Log status info to the workbench log file.
	 */
	public static void logError(String msg, Exception e) {
		getDefault().log(msg, e);
	}

	/**
	 * Log exception to the workbench log file.
	 */
	public static void logError(Exception e) {
		getDefault().log("", e);
	}

	/**
	 * Log status info to the workbench log file.
	 */
	private void log(String msg, Exception e) {
		// Exceptions passed through logError are recorded at ERROR severity.
		log(msg, e, IStatus.ERROR);
	}

	/**
	 * Log status info to the workbench log file.
	 */
	public static void log(String msg) {
		getDefault().log(msg, null, IStatus.INFO);
	}

	/**
	 * Log status info to the workbench log file.
	 */
	private void log(String msg, Exception e, int severity) {
		// Any severity below OK or above CANCEL falls back to INFO.
		if (severity < IStatus.OK || severity > IStatus.CANCEL)
			severity = IStatus.INFO;

		// A null message is logged as "<null>", and the status code is always 0.
		getLog().log(new Status(severity, getBundle().getSymbolicName(), 0, (msg == null ? "<null>" : msg), e));
	}

	public TemplateStore getTemplateStore() {
		// The store is created and loaded once, on first use. If loading fails, the error is
		// logged and the store is still returned.
		if (fTemplateStore == null) {
			// Built on getTemplateContextRegistry so that stored templates resolve against the
			// three context types registered there.
			fTemplateStore = new ContributionTemplateStore(getTemplateContextRegistry(), getPreferenceStore(), "jp.co.melmelor.fw.producer.imscript.javascript.imjs_template");
			try {
				fTemplateStore.load();
			} catch (IOException e) {
				logError(e);
			}
		}

		return fTemplateStore;
	}

	/**
	 * Returns the template context type registry for the html plugin.
	 * 
	 * @return the template context type registry for the html plugin
	 */
	public ContextTypeRegistry getTemplateContextRegistry() {
		// Built lazily once with three fixed context type ids; later calls return the same
		// registry.
		if (fContextTypeRegistry == null) {
			ContributionContextTypeRegistry registry = new ContributionContextTypeRegistry();
			registry.addContextType("imscript.template.html.new");
			registry.addContextType("imscript.template.js.context");
			registry.addContextType("imscript.template.js.new");


			fContextTypeRegistry = registry;
		}
		return fContextTypeRegistry;
	}

	/**
	 * Returns the resource bundle of this plug-in's bundle.
	 */
	public static ResourceBundle getResourceBundle() {
		return Platform.getResourceBundle(getDefault().getBundle());
	}

}
