/*
 * Preference page for editing templates, wired in its constructor to the plugin's preference
 * store, template store and context type registry. On OK it lets the superclass commit, saves the
 * plugin preferences and then calls the language API library refresh.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences;

import jp.co.melmelor.fw.producer.imscript.javascript.JavaScriptPlugin;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.api.LanguageAPI;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.texteditor.templates.TemplatePreferencePage;

public class IMJSTemplatePreferencePage extends TemplatePreferencePage {
	public IMJSTemplatePreferencePage() {
		JavaScriptPlugin javaEditorPlugin= JavaScriptPlugin.getDefault();
		setPreferenceStore(javaEditorPlugin.getPreferenceStore());
        setTemplateStore(javaEditorPlugin.getTemplateStore());
        setContextTypeRegistry(javaEditorPlugin.getTemplateContextRegistry());
	}

	/*
	 * @see org.eclipse.ui.IWorkbenchPreferencePage#performOk()
	 */
	@Override
	public boolean performOk() {
		// The superclass result is kept and returned unchanged, even though the save and the
		// refresh run whatever it is.
		boolean ok= super.performOk();
		JavaScriptPlugin.getDefault().savePluginPreferences();
		LanguageAPI.getInstance().refreshAPILibrary();
		return ok;
	}

	@Override
	protected boolean isShowFormatterSetting() {
		return false;
	}

	@Override
	protected Control createContents(Composite ancestor) {
		Control c = super.createContents(ancestor);
		return c;
	}

}
