/*
 * Stand-in for WTP's org.eclipse.jst.jsp.ui.internal.Logger (the bundle is not served anywhere):
 * only the members the product's new-file wizards call. Messages go to the Eclipse log.
 */
package org.eclipse.jst.jsp.ui.internal;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/**
 * Writes messages to the log of this bundle. A level is an IStatus severity; the "_DEBUG" levels
 * are the severity plus 200 and are logged with that severity.
 */
public class Logger {

	public static final int WARNING = IStatus.WARNING;

	public static final int WARNING_DEBUG = 200 + WARNING;

	public static void log(int level, String message) {
		log(level, message, null);
	}

	public static void log(int level, String message, Throwable exception) {
		Bundle bundle = FrameworkUtil.getBundle(Logger.class);
		int severity = level >= 200 ? level - 200 : level;
		Platform.getLog(bundle).log(new Status(severity, bundle.getSymbolicName(), IStatus.OK,
				message != null ? message : "", exception));
	}
}
