/*
 * Bundle activator for the tag creation actions; it keeps the running instance in a static field
 * for getDefault and resolves images from its own bundle by ID.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * imScriptタグ作成アクションプラグインのアクティベータクラス
 */
public class ElementactionPlugin extends AbstractUIPlugin {

	/** プラグインID */
	public static final String ID = "jp.co.melmelor.fw.producer.imscript.html.elementaction"; //$NON-NLS-1$

	/** 共有インスタンス */
	private static ElementactionPlugin plugin;

	/**
	 * コンストラクタ
	 */
	public ElementactionPlugin() {
		// The framework creates the activator, so the static instance is set here and is available
		// before start runs.
		plugin = this;
	}

	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

	public void stop(BundleContext context) throws Exception {
		// Cleared before the superclass stops, so getDefault returns null after shutdown.
		plugin = null;
		super.stop(context);
	}

	/**
	 * 共有インスタンスを取得する
	 * @return 共有インスタンス
	 */
	public static ElementactionPlugin getDefault() {
		return plugin;
	}

	/**
	 * プラグイン内の相対パスからイメージディスクリプタを取得する
	 * @param path プラグイン内の相対パス
	 * @return イメージディスクリプタ
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		// The path is relative to this bundle's root; the result is null when no image is found
		// there.
		return imageDescriptorFromPlugin(ID, path);
	}
}
