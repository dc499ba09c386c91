/*
 * Checks the tag visibility preference page end to end through a preference dialog that does not
 * block. open() selects the page by its id, table() and boxes() find the tag table and its row
 * check boxes, and row() turns a tag name into the row index used to pick a box. The test restores
 * defaults, clears one tag, presses OK, reads the saved properties file on its own, then reopens
 * the dialog to see the choice shown again. tearDown() closes dialogs and deletes the file, so
 * each run starts without saved choices.
 */
package jp.co.melmelor.fw.producer.imscript.tests.elementaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.melmelor.fw.producer.imscript.html.HtmlPlugin;
import jp.co.melmelor.fw.producer.imscript.html.tagvisiable.ImscriptTagPreferencePage;
import jp.co.melmelor.fw.producer.imscript.tests.project.ScriptProjectSupport;

import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The tag visibility preference page: it lists the tags of the configuration extension and
 * saves the choices into tagVisiable.properties, from which it shows them again.
 */
public class TagVisibilityPreferenceTest {
	/**
	 * Id of the page's node in the workbench preference manager; setSelectedNode uses it so the
	 * dialog opens on this page.
	 */
	private static final String PAGE_ID = "jp.co.melmelor.fw.producer.imscript.html.tagvisiable.ImscriptTagPreferencePage";

	private File store() {
		// The properties file lies under the plugin's OS path; the test reads it with its own
		// PreferenceStore and tearDown deletes it.
		return Util.getPluginOSPath(HtmlPlugin.getDefault()).append(ImscriptTagPreferencePage.TAGVISIABLE_PROPERTY).toFile();
	}

	@AfterEach
	public void tearDown() {
		ScriptProjectSupport.closeDialogs();
		store().delete();
	}

	/** The preference dialog opened on the page, with OK and Restore Defaults at hand. */
	private static class Dialog extends PreferenceDialog {
		Dialog(PreferenceManager manager) {
			super(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), manager);
			// Without this, open() would not return until the dialog closed, and the test could
			// not drive it.
			setBlockOnOpen(false);
		}

		void ok() {
			// okPressed is protected in PreferenceDialog; this makes it callable so the page runs
			// its OK and saves.
			okPressed();
		}
	}

	private static Dialog open() {
		PreferenceManager manager = PlatformUI.getWorkbench().getPreferenceManager();
		Dialog dialog = new Dialog(manager);
		dialog.setSelectedNode(PAGE_ID);
		dialog.open();
		return dialog;
	}

	private static ImscriptTagPreferencePage page(Dialog dialog) {
		return (ImscriptTagPreferencePage) dialog.getSelectedPage();
	}

	/** @return the check box of each row of the page's table, in row order */
	private static List<Button> boxes(Table table) {
		List<Button> boxes = new ArrayList<Button>();
		for (Control child : table.getChildren()) {
			if (child instanceof Button) {
				boxes.add((Button) child);
			}
		}
		return boxes;
	}

	private static <T extends Control> List<T> controls(Control control, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(control)) {
			found.add(type.cast(control));
		}
		// The search stops at a Table, so the row check boxes inside it are left out; boxes()
		// reads those separately, and restoreDefaults scans only the page's own buttons.
		if (control instanceof Composite && !(control instanceof Table)) {
			for (Control child : ((Composite) control).getChildren()) {
				found.addAll(controls(child, type));
			}
		}
		return found;
	}

	private static Table table(Dialog dialog) {
		return controls(page(dialog).getControl(), Table.class).get(0);
	}

	/** Presses the page's Restore Defaults button. */
	private static void restoreDefaults(Dialog dialog) {
		for (Button button : controls(page(dialog).getControl(), Button.class)) {
			// Matches the Restore Defaults label as JFaceResources gives it for the current
			// locale.
			if (JFaceResources.getString("defaults").equals(button.getText())) {
				button.notifyListeners(SWT.Selection, new Event());
				return;
			}
		}
		throw new AssertionError("no Restore Defaults button");
	}

	private static int row(Table table, String tag) {
		TableItem[] items = table.getItems();
		for (int i = 0; i < items.length; i++) {
			if (items[i].getText().equals(tag)) {
				return i;
			}
		}
		throw new AssertionError(tag + " is listed");
	}

	@Test
	public void choicesAreSavedAndShownAgain() throws Exception {
		Dialog dialog = open();
		Table table = table(dialog);
		assertTrue(table.getItemCount() > 40, "the configured tags are listed");
		// Restoring defaults first makes the loop box show the configured default rather than what
		// the store holds.
		restoreDefaults(dialog);
		// The row index of "loop" picks its box only because boxes() returns the check boxes in
		// the same order as the table items.
		Button loop = boxes(table).get(row(table, "loop"));
		assertTrue(loop.getSelection(), "the configured default shows the tag");
		loop.setSelection(false);
		dialog.ok();

		// Reads the written file apart from the page, so the assertions check what was saved and
		// not the page's memory.
		PreferenceStore saved = new PreferenceStore(store().getPath());
		saved.load();
		assertFalse(saved.getBoolean("loop"));
		assertTrue(saved.getBoolean("input"));

		dialog = open();
		table = table(dialog);
		assertEquals(false, boxes(table).get(row(table, "loop")).getSelection());
		assertEquals(true, boxes(table).get(row(table, "input")).getSelection());
		dialog.close();
	}
}
