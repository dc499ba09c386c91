/*
 * Creates a project through the wizard and opens its property page in a non-blocking property
 * dialog. It checks that the page shows the server folder, and the workspace encoding in both
 * combos. It then sets the encoding combo to EUC-JP and commits with performOk. Finally it parses
 * the project settings file to confirm that encoding changed while charset kept the workspace
 * default. The XML is read through ScriptProjectWizardTest.parse, and tearDown closes leftover
 * dialogs and deletes the project with its contents.
 */
package jp.co.melmelor.fw.producer.imscript.tests.project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import jp.co.melmelor.fw.producer.imscript.javascript.ui.property.ImScriptProjectProperty;
import jp.co.melmelor.fw.producer.imscript.project.manager.ImScriptCoreProject;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

/**
 * The project property page shows the server folder, encoding and charset of a project the wizard
 * created, and OK writes a changed encoding into the project settings file.
 */
public class ScriptProjectPropertyTest {

	/**
	 * The test and tearDown share this name, so the project the wizard creates is the one that
	 * gets deleted.
	 */
	private static final String NAME = "propertyProject";

	@AfterEach
	public void tearDown() throws Exception {
		ScriptProjectSupport.closeDialogs();
		ResourcesPlugin.getWorkspace().getRoot().getProject(NAME).delete(true, true, null);
	}

	@Test
	public void propertyPageShowsAndSavesSettings() throws Exception {
		File server = ScriptProjectSupport.standInServer();
		ScriptProjectSupport.Dialog wizard = ScriptProjectSupport.open();
		ScriptProjectSupport.fill(wizard, NAME, server.getAbsolutePath());
		// fill left the wizard on the detail page, so Finish is pressed from there without another
		// Next.
		wizard.finish();
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(NAME);

		PreferenceDialog dialog = PreferencesUtil.createPropertyDialogOn(
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), project,
				"jp.co.melmelor.fw.producer.imscript.javascript.ui.property.ImScriptProjectProperty", null, null);
		dialog.setBlockOnOpen(false);
		dialog.open();
		try {
			ImScriptProjectProperty page = (ImScriptProjectProperty) dialog.getSelectedPage();
			List<Text> texts = ScriptProjectSupport.texts(page.getControl());
			List<Combo> combos = ScriptProjectSupport.combos(page.getControl());
			// The first Text on the page holds the server folder; the two combos are encoding,
			// then charset, and both are expected at ResourcesPlugin.getEncoding for a project
			// made by the wizard.
			assertEquals(server.getAbsolutePath(), texts.get(0).getText());
			assertEquals(ResourcesPlugin.getEncoding(), combos.get(0).getText());
			assertEquals(ResourcesPlugin.getEncoding(), combos.get(1).getText());

			combos.get(0).setText("EUC-JP");
			// EUC-JP must pass the page's validation before the page is committed.
			assertTrue(page.isValid());
			assertTrue(page.performOk());
		} finally {
			dialog.close();
		}

		// Depth 1 is IResource.DEPTH_ONE, which covers the project and its direct members; the
		// settings file is then read straight from its disk location.
		project.refreshLocal(1, null);
		Element core = (Element) ScriptProjectWizardTest.parse(
				project.getFile(ImScriptCoreProject.ELDETO_CONF_FILENAME).getLocation().toFile())
				.getElementsByTagName("core").item(0);
		assertEquals("EUC-JP", core.getAttribute("encoding"));
		// charset was not touched on the page, so it must still equal the workspace default.
		assertEquals(ResourcesPlugin.getEncoding(), core.getAttribute("charset"));
	}
}
