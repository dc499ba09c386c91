/*
 * Checks that encodings saved on the encoding preference page come back as the values the project
 * wizard offers. The test opens the preference dialog without blocking, sets its first two combos
 * and commits them with performOk, then closes it. It then opens the wizard through
 * ScriptProjectSupport, fills it, and reads the same two combos on the wizard's current page.
 * tearDown closes leftover dialogs and clears the CorePlugin instance preference node, so the
 * saved values do not reach later tests.
 */
package jp.co.melmelor.fw.producer.imscript.tests.project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.ImScriptEncodeSetPage;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The defaults saved on the encoding preference page are what the project wizard offers.
 */
public class ScriptProjectDefaultsTest {

	@AfterEach
	public void tearDown() throws Exception {
		ScriptProjectSupport.closeDialogs();
		InstanceScope.INSTANCE.getNode(CorePlugin.PLUGIN_ID).clear();
	}

	@Test
	public void wizardOffersSavedDefaults() {
		PreferenceDialog preferences = PreferencesUtil.createPreferenceDialogOn(
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
				"jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.ImScriptEncodeSetPage", null, null);
		// Without this, open() would run the event loop until the dialog closed, and the test
		// would never reach the combos.
		preferences.setBlockOnOpen(false);
		preferences.open();
		try {
			ImScriptEncodeSetPage page = (ImScriptEncodeSetPage) preferences.getSelectedPage();
			List<Combo> combos = ScriptProjectSupport.combos(page.getControl());
			// Combos are collected in widget-tree order, so index 0 and index 1 depend on the page
			// layout; the wizard page below is read with the same order.
			combos.get(0).setText("ISO-8859-1");
			combos.get(1).setText("x-test-charset");
			// The dialog is still closed in finally if this assertion fails.
			assertTrue(page.performOk());
		} finally {
			preferences.close();
		}

		ScriptProjectSupport.Dialog dialog = ScriptProjectSupport.open();
		try {
			ScriptProjectSupport.fill(dialog, "defaultsProject", ScriptProjectSupport.standInServer().getAbsolutePath());
			// fill has already pressed Next, so the current page is the detail page, where these
			// combos are looked up.
			List<Combo> combos = ScriptProjectSupport.combos(dialog.getCurrentPage().getControl());
			assertEquals("ISO-8859-1", combos.get(0).getText());
			assertEquals("x-test-charset", combos.get(1).getText());
		} finally {
			dialog.close();
		}
	}
}
