/*
 * Stand-in for the old WST JavaScript UI (org.eclipse.wst.javascript.ui), which is not served
 * anywhere: only the members this project calls.
 */
package org.eclipse.wst.javascript.ui.internal.editor;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The plug-in of the JavaScript editor; its preferences hold the indentation ("indentationChar":
 * "tab" or "space", "indentationSize").
 */
public class JSEditorPlugin extends AbstractUIPlugin {

	private static JSEditorPlugin plugin;

	public JSEditorPlugin() {
		plugin = this;
	}

	public static JSEditorPlugin getDefault() {
		return plugin;
	}

	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}
}
