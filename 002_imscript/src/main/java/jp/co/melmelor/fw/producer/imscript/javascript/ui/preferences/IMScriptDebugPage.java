/*
 * Preference page for the debug server port. createContents builds one labelled text field and
 * loads the stored port into it, and a modify listener checks each edit, marking the page valid or
 * invalid with an error message. performDefaults puts the store's default back into the field, and
 * performOk writes the text to the store and saves the plugin preferences. The store comes from
 * the plugin through doGetPreferenceStore.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences;

import jp.co.melmelor.fw.producer.imscript.javascript.JavaScriptPlugin;
import jp.co.melmelor.fw.producer.imscript.javascript.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.javascript.utils.StringUtil;

import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class IMScriptDebugPage extends PreferencePage implements IWorkbenchPreferencePage {

	/**
	 * Created in createContents, so the methods that read or write it assume the contents were
	 * built first.
	 */
	private StringDialogField port;

	@Override
	public void init(IWorkbench workbench) {
	}

	public IMScriptDebugPage() {
		super();
		// Only the no-argument constructor sets the description; the other two pass straight to
		// the superclass.
		setDescription(ImScriptInternational.DEBUG_PREFERENCE_PAGE_DESCRIPTION);
	}

	public IMScriptDebugPage(String title, ImageDescriptor image) {
		super(title, image);
	}

	public IMScriptDebugPage(String title) {
		super(title);
	}

	protected Control createContents(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		port = new StringDialogField();
		port.setLabelText(ImScriptInternational.DEBUG_PREFERENCE_PAGE_PORT_LABEL_TEXT);
		port.doFillIntoGrid(composite, 3);
		port.getTextControl(composite).setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// Runs on every change, including the setText in initializeValues, so the stored value is
		// checked as soon as the page opens.
		port.getTextControl(composite).addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// Accepts 1 to 5 characters that pass StringUtil.isNumeric and give a port from 1 to
				// 65535. For example, "8080" is valid, while "" and "123456" are not.
				if(StringUtil.isNumeric(((Text)e.getSource()).getText())==true &&
						((Text)e.getSource()).getText().length() < 6 &&
						((Text)e.getSource()).getText().length() > 0 &&
						isValidPort(((Text)e.getSource()).getText())) {
					// Valid input restores the normal description and clears any earlier error.
					getDefault().setDescription(ImScriptInternational.DEBUG_PREFERENCE_PAGE_DESCRIPTION);
					getDefault().setErrorMessage(null);
					getDefault().setValid(true);
				} else {
					// An invalid page keeps its error message shown until a later edit passes.
					getDefault().setValid(false);
					getDefault().setErrorMessage(ImScriptInternational.DEBUG_PREFERENCE_PAGE_ERRORMESSAGE);
				}
			}
		});

		// 値を設定
		initializeValues();

		return composite;
	}

	/**
	 * 現在の値をロード
	 */
	private void initializeValues() {
		IPreferenceStore store = getPreferenceStore();
		port.setText(store.getString("jp.co.melmelor.fw.producer.imscript.javascript.preference.debug_server_port"));
	}

	/*
	 * @see PreferencePage#performDefaults()
	 */
	@Override
	protected void performDefaults() {
		super.performDefaults();
		initializeDefaults();
	}

	/**
	 * デフォルト値をセット
	 */
	private void initializeDefaults() {
		IPreferenceStore store = getPreferenceStore();
		port.setText(store.getDefaultString("jp.co.melmelor.fw.producer.imscript.javascript.preference.debug_server_port"));
	}

	@Override
	public boolean performOk() {
		// Returns true after storing the field text as a string and saving the plugin preferences.
		storeValues();
		JavaScriptPlugin.getDefault().savePluginPreferences();
		return true;
	}

	private void storeValues() {
		IPreferenceStore store = getPreferenceStore();
		store.setValue("jp.co.melmelor.fw.producer.imscript.javascript.preference.debug_server_port", port.getText());
	}

	@Override
	protected IPreferenceStore doGetPreferenceStore() {
		return JavaScriptPlugin.getDefault().getPreferenceStore();
	}

	private IMScriptDebugPage getDefault() {
		// Returns this page, which the anonymous listener uses to reach the outer instance.
		return this;
	}

	private static boolean isValidPort(String text) {
		try {
			// Text that parseInt cannot read returns false. For example, "65536" parses but fails
			// the upper bound, and "0" fails the lower bound.
			int value = Integer.parseInt(text);
			return value >= 1 && value <= 65535;
		} catch (NumberFormatException ex) {
			return false;
		}
	}

}
