package jp.co.eldeto.fw.producer.core;

import java.io.File;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jdt.launching.IVMInstall;
import org.eclipse.jdt.launching.JavaRuntime;
import org.osgi.framework.BundleContext;
import org.osgi.service.prefs.BackingStoreException;

/**
 * Core plug-in of the producer: server layout constants, default encoding and charset, framework
 * libraries and the licence check.
 */
public class CorePlugin extends Plugin {

	/** The bundle id. */
	public static final String PLUGIN_ID = "jp.co.eldeto.fw.producer.core";

	/** Server http configuration, relative to the server folder and to the project. */
	public static final String SERVER_CONF_HTTP_PATH = "conf/http.xml";

	/** Server application configuration, relative to the server folder and to the project. */
	public static final String SERVER_CONF_IMART_PATH = "conf/imart.xml";

	/** Main class of the application server, found in the jars of the server's bin/httpd folder. */
	public static final String SERVER_CLASS = "jp.co.melmelor.fw.server.DebugServer";

	/** Preference keys of the defaults set on the encoding preference page. */
	private static final String DEFAULT_ENCODING = "defaultEncoding";
	private static final String DEFAULT_CHARSET = "defaultCharset";

	/** The product holds no licence data, so every check refuses with this message. */
	private static final String LICENSE_ERROR_MESSAGE = "No valid licence was found for this edition.";

	//The shared instance.
	private static CorePlugin plugin;

	/** Framework libraries contributed to the frameworks extension point. */
	private static CoreFrameworks frameworks;

	/**
	 * The constructor.
	 */
	public CorePlugin() {
		super();
		plugin = this;
	}

	/**
	 * This method is called when the plug-in is stopped
	 */
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
		plugin = null;
	}

	/**
	 * Returns the shared instance.
	 */
	public static CorePlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns the workspace.
	 */
	public static IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}

	/**
	 * Returns the default page encoding: the one saved on the preference page, else the
	 * workspace encoding.
	 */
	public static String getDefaultEncoding() {
		return Platform.getPreferencesService().getString(PLUGIN_ID, DEFAULT_ENCODING,
				ResourcesPlugin.getEncoding(), null);
	}

	/**
	 * Returns the default charset: the one saved on the preference page, else the workspace
	 * encoding.
	 */
	public static String getDefaultCharset() {
		return Platform.getPreferencesService().getString(PLUGIN_ID, DEFAULT_CHARSET,
				ResourcesPlugin.getEncoding(), null);
	}

	/**
	 * Saves the default page encoding and charset.
	 */
	public static void setDefaultEncodingAndCharset(String encoding, String charset) {
		try {
			InstanceScope.INSTANCE.getNode(PLUGIN_ID).put(DEFAULT_ENCODING, encoding);
			InstanceScope.INSTANCE.getNode(PLUGIN_ID).put(DEFAULT_CHARSET, charset);
			InstanceScope.INSTANCE.getNode(PLUGIN_ID).flush();
		} catch (BackingStoreException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the framework libraries.
	 */
	public static CoreFrameworks getFrameworks() {
		if (frameworks == null) {
			frameworks = new CoreFrameworks();
		}
		return frameworks;
	}

	/**
	 * Returns the JDK library that holds the Java compiler (lib/tools.jar of the default VM), or
	 * null when the default VM has none.
	 */
	public static IPath getJdkCompiler() {
		IVMInstall vm = JavaRuntime.getDefaultVMInstall();
		if (vm == null || vm.getInstallLocation() == null) {
			return null;
		}
		IPath tools = new Path(vm.getInstallLocation().getAbsolutePath()).append("lib/tools.jar");
		return new File(tools.toOSString()).exists() ? tools : null;
	}

	/**
	 * Tells whether a licence for the given edition is installed. There is no licence data, so
	 * this always refuses.
	 */
	public static boolean isValidLicense(int edition) {
		return false;
	}

	/**
	 * Returns the licence error for the given edition, or null when the licence is valid. There
	 * is no licence data, so this always returns the error.
	 */
	public static String getLicenseErrorMessage(int edition) {
		return LICENSE_ERROR_MESSAGE;
	}
}
