/*
 * Supplies the default values of the plugin's preference store: the debug server port "8088" and
 * an RGB value for each of the seven color keys. As part of the same default setup it calls
 * copyLibrary, which registers the library files when they are reported missing.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences;

import jp.co.melmelor.fw.producer.imscript.javascript.JavaScriptPlugin;
import jp.co.melmelor.fw.producer.imscript.javascript.library.LibraryFileRegister;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.swt.graphics.RGB;

/**
 * プリファレンスの初期化を行います。<br>
 *
 */
public class PreferenceInitializer extends AbstractPreferenceInitializer {

	public PreferenceInitializer() {
	}

	/**
	 * Initializes default preferences. デフォルトの値を設定します。
	 */
	@Override
	public void initializeDefaultPreferences() {

		// This is the same store that the keyword page returns from doGetPreferenceStore.
		IPreferenceStore store = JavaScriptPlugin.getDefault().getPreferenceStore();
		// setDefault sets only the fallback value, so a port or color the user has stored is kept.
		store.setDefault(PreferenceConstants.DEBUG_SERVER_PORT, "8088");
		// PreferenceConverter stores each RGB as a string under the key. Both comment colors share
		// one value, and the constant and string colors share another.
		PreferenceConverter.setDefault(store, PreferenceConstants.P_DEFAULT_COLOR, new RGB(0, 0, 0));
		PreferenceConverter.setDefault(store, PreferenceConstants.P_MULTI_LINE_COMMENT_COLOR, new RGB(63, 127, 95));
		PreferenceConverter.setDefault(store, PreferenceConstants.P_SINGLE_LINE_COMMENT_COLOR, new RGB(63, 127, 95));
		PreferenceConverter.setDefault(store, PreferenceConstants.P_KEYWORD_COLOR, new RGB(127, 0, 85));
		PreferenceConverter.setDefault(store, PreferenceConstants.P_WORD_COLOR, new RGB(0, 0, 192));
		PreferenceConverter.setDefault(store, PreferenceConstants.P_CONSTANT_COLOR, new RGB(42, 0, 255));
		PreferenceConverter.setDefault(store, PreferenceConstants.P_STRING_COLOR, new RGB(42, 0, 255));


		// Library registration runs whenever defaults are initialized; the method is static and
		// public, so other code can call it too.
		copyLibrary();
	}

	/**
	 * ライブラリファイルが存在するかを判定します。<br>
	 * 存在しなければ、ライブラリを登録します。<br>
	 */
	static public void copyLibrary() {
		// ライブラリのコピー
		if( ! LibraryFileRegister.checkLibraryFilesExist() ){
			// Registration happens only when the check reports missing files, so files already in
			// place are not registered again.
			LibraryFileRegister.register();
		}
	}
}
