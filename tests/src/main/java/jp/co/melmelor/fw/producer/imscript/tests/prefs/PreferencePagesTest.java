/*
 * Drives the script preference pages through the workbench preference dialog. open shows a page by
 * id, helpers find widgets by type or label, and whenOpen handles the modal dialogs that buttons
 * open by polling for their shell from a timer, which runs inside the dialog's own event loop.
 * Changes are committed by calling the dialog's okPressed through reflection. Tests then check the
 * library XML files, the keyword registry, content assist or the plug-in preference store. Each
 * test restores the file or preference it changed in a finally block, and tearDown closes leftover
 * dialogs.
 */
package jp.co.melmelor.fw.producer.imscript.tests.prefs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import jp.co.melmelor.fw.producer.imscript.javascript.JavaScriptPlugin;
import jp.co.melmelor.fw.producer.imscript.javascript.library.LibraryFileRegister;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.keyword.LanguageKeywords;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.IMScriptAPIPage;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.IMScriptDebugPage;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.IMScriptKeywordPage;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.PreferenceConstants;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.api.dialog.APIDetailDialog;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.api.dialog.ParameterDialog;
import jp.co.melmelor.fw.producer.imscript.tests.script.ContentAssistTest;
import jp.co.melmelor.fw.producer.imscript.tests.project.ScriptProjectSupport;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The script preference pages in the workbench's preference dialog, with their own dialogs.
 */
public class PreferencePagesTest {

	/**
	 * Prefix of the page ids; open appends the page's simple class name.
	 */
	private static final String PAGES = "jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.";

	/**
	 * The dialog most recently opened by open. pressOk acts on it.
	 */
	private PreferenceDialog dialog;

	@AfterEach
	public void tearDown() {
		ScriptProjectSupport.closeDialogs();
	}

	private Object open(String pageId) {
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		// The null arguments leave the page list unfiltered and pass no data to the page.
		dialog = PreferencesUtil.createPreferenceDialogOn(shell, PAGES + pageId, null, null);
		// Non-blocking, so open returns and the test can work on the page while the dialog is
		// shown.
		dialog.setBlockOnOpen(false);
		dialog.open();
		return dialog.getSelectedPage();
	}

	/** Presses the preference dialog's OK, as the user does. */
	private void pressOk() throws Exception {
		Method ok = null;
		// okPressed is protected and may be declared on a superclass, so the loop walks up from
		// the runtime class until some class declares it.
		for (Class<?> c = dialog.getClass(); ok == null; c = c.getSuperclass()) {
			try {
				ok = c.getDeclaredMethod("okPressed");
			} catch (NoSuchMethodException e) {
				// look further up
			}
		}
		// setAccessible is needed because the method is protected. Invoking it makes the pages
		// perform OK, which writes their changes.
		ok.setAccessible(true);
		ok.invoke(dialog);
	}

	/** Opens the keyword page on its tab of custom keywords. */
	private Composite openCustomKeywords() {
		Composite control = (Composite) ((IMScriptKeywordPage) open("IMScriptKeywordPage")).getControl();
		CTabFolder folder = find(control, CTabFolder.class).get(0);
		// Index 1 is the custom-keyword tab. setSelection alone sends no Selection event, so the
		// event is sent by hand to make the page switch its content.
		folder.setSelection(1);
		folder.notifyListeners(SWT.Selection, new Event());
		return control;
	}

	@Test
	public void customKeywordRoundTrip() throws Exception {
		Composite control = openCustomKeywords();
		File file = new File(LibraryFileRegister.getBasePath() + "/keyword/customkeyword.xml");
		// The file's content is saved first and written back in finally, so the library is left as
		// it was found.
		String saved = Files.readString(file.toPath(), StandardCharsets.UTF_8);
		try {
			whenOpen(InputDialog.class, shell -> {
				Text input = find(shell, Text.class).get(0);
				// init already exists: OK stays disabled and the dialog says so.
				input.setText("init");
				assertFalse(button(shell, IDialogConstants.OK_LABEL).isEnabled());
				assertTrue(showsText(shell, "This word already exists."));
				input.setText("myWord");
				click(button(shell, IDialogConstants.OK_LABEL));
			}, () -> click(button(control, "Add...")));
			pressOk();

			assertTrue(Files.readString(file.toPath(), StandardCharsets.UTF_8).contains("<word>myWord</word>"));
			// After OK the word is both saved to the XML and known to LanguageKeywords.
			assertTrue(LanguageKeywords.getInstance().isIMWord("myWord"));
		} finally {
			Files.writeString(file.toPath(), saved, StandardCharsets.UTF_8);
		}
	}

	@Test
	public void customKeywordWithACommaIsDeleted() throws Exception {
		Composite control = openCustomKeywords();
		File file = new File(LibraryFileRegister.getBasePath() + "/keyword/customkeyword.xml");
		String saved = Files.readString(file.toPath(), StandardCharsets.UTF_8);
		try {
			whenOpen(InputDialog.class, shell -> {
				// The input dialog accepts a word containing a comma. The test then removes it
				// through the list.
				find(shell, Text.class).get(0).setText("x, y");
				click(button(shell, IDialogConstants.OK_LABEL));
			}, () -> click(button(control, "Add...")));
			// Index 1 picks the second table found on the page, which is expected to hold the
			// custom words.
			Table custom = find(control, Table.class).get(1);
			int index = -1;
			// The last match wins, and index stays -1 if the word was not added.
			for (int i = 0; i < custom.getItemCount(); i++) {
				if (custom.getItem(i).getText().equals("x, y")) {
					index = i;
				}
			}
			assertTrue(index >= 0);
			int count = custom.getItemCount();
			custom.setSelection(index);
			click(button(control, "Delete"));
			assertEquals(count - 1, custom.getItemCount());
			pressOk();

			// After OK the deleted word must no longer appear in the file.
			assertFalse(Files.readString(file.toPath(), StandardCharsets.UTF_8).contains("x, y"));
		} finally {
			Files.writeString(file.toPath(), saved, StandardCharsets.UTF_8);
		}
	}

	@Test
	public void customApiMethodReachesContentAssist() throws Exception {
		IMScriptAPIPage page = (IMScriptAPIPage) open("IMScriptAPIPage");
		File file = new File(LibraryFileRegister.getBasePath() + "/api/customapi.xml");
		String saved = Files.readString(file.toPath(), StandardCharsets.UTF_8);
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("apiPageTest");
		IWorkbenchPage workbenchPage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		try {
			Composite control = (Composite) page.getControl();
			org.eclipse.swt.widgets.List classes = find(control, org.eclipse.swt.widgets.List.class).get(0);
			whenOpen(InputDialog.class, shell -> {
				find(shell, Text.class).get(0).setText("MyLib");
				click(button(shell, IDialogConstants.OK_LABEL));
			}, () -> classes.getMenu().getItem(0).notifyListeners(SWT.Selection, new Event()));
			assertEquals(1, classes.getItemCount());

			whenOpen(APIDetailDialog.class, shell -> {
				Text name = find(shell, Text.class).get(0);
				name.setText("do.It");
				click(button(shell, IDialogConstants.OK_LABEL));
				// A dotted name is refused: pressing OK leaves the dialog open and shows an error.
				assertFalse(shell.isDisposed());
				assertTrue(showsText(shell, "A name must not contain '.'."));
				name.setText("doIt");
				// Nested use: the parameter dialog opens from inside the API detail dialog's
				// handler, on the same display.
				whenOpen(ParameterDialog.class, parameterShell -> {
					find(parameterShell, Text.class).get(0).setText("count");
					click(button(parameterShell, IDialogConstants.OK_LABEL));
				}, () -> click(button(shell, "Add...")));
				click(button(shell, IDialogConstants.OK_LABEL));
			}, () -> click(button(control, "Add...")));
			pressOk();

			assertTrue(Files.readString(file.toPath(), StandardCharsets.UTF_8).contains("name=\"doIt\""));
			// The project is created only after the API is saved, and finally deletes it if it
			// exists.
			project.create(null);
			project.open(null);
			// Content assist after new MyLib() and "x." must offer doIt together with its count
			// parameter.
			List<String> proposals = ContentAssistTest.propose(project, workbenchPage, "a.js",
					"var x = new MyLib();\nx.");
			assertTrue(proposals.stream().anyMatch(p -> p.startsWith("doIt(") && p.contains("count)")),
					proposals.toString());
		} finally {
			workbenchPage.closeAllEditors(false);
			if (project.exists()) {
				project.delete(true, null);
			}
			Files.writeString(file.toPath(), saved, StandardCharsets.UTF_8);
		}
	}

	@Test
	public void debugPortIsValidatedAndStored() throws Exception {
		try {
			IMScriptDebugPage page = (IMScriptDebugPage) open("IMScriptDebugPage");
			Text port = find((Composite) page.getControl(), Text.class).get(0);
			// The port shown before any change is the default.
			assertEquals("8088", port.getText());
			port.setText("abc");
			assertFalse(page.isValid());
			assertEquals("Enter a port number of 1 to 5 digits.", page.getErrorMessage());
			// 70000 has five digits yet is refused, so the page checks the number's range as well
			// as its form.
			port.setText("70000");
			assertFalse(page.isValid());
			port.setText("9000");
			assertTrue(page.isValid());
			pressOk();
			assertEquals("9000", JavaScriptPlugin.getDefault().getPreferenceStore()
					.getString(PreferenceConstants.DEBUG_SERVER_PORT));
		} finally {
			// Resets the port to its default even if an assertion failed.
			JavaScriptPlugin.getDefault().getPreferenceStore().setToDefault(PreferenceConstants.DEBUG_SERVER_PORT);
		}
	}

	/**
	 * Runs the action, which opens a modal dialog of the given class; while it is open the
	 * handler works on its shell and must close it.
	 */
	private static void whenOpen(Class<?> dialogClass, Consumer<Shell> handler, Runnable action) {
		// Must run on the UI thread. The modal dialog's event loop inside action.run is what fires
		// the timer.
		Display display = Display.getCurrent();
		// One-element arrays let the lambda store results that the method reads after the action
		// returns.
		Throwable[] failure = new Throwable[1];
		boolean[] handled = new boolean[1];
		boolean[] done = new boolean[1];
		// The poll reschedules itself, so it reaches itself through this array.
		Runnable[] poll = new Runnable[1];
		poll[0] = () -> {
			if (done[0]) {
				// the action is over: no later dialog of the class is this one
				return;
			}
			Shell shell = null;
			for (Shell candidate : display.getShells()) {
				// Picks a visible, undisposed shell whose data is an instance of the dialog class.
				if (!candidate.isDisposed() && candidate.isVisible() && dialogClass.isInstance(candidate.getData())) {
					shell = candidate;
				}
			}
			if (shell == null) {
				// No such dialog yet, so the poll tries again in 50 ms.
				display.timerExec(50, poll[0]);
				return;
			}
			handled[0] = true;
			try {
				handler.accept(shell);
				// The handler must close the dialog. Otherwise the shell is closed here so
				// action.run can return, and the test fails.
				if (!shell.isDisposed()) {
					shell.close();
					throw new AssertionError(dialogClass.getSimpleName() + " stayed open");
				}
			} catch (Throwable t) {
				// A failure is stored rather than thrown, since it would surface inside the
				// dialog's event loop. The shell is still closed so the action can return.
				failure[0] = t;
				if (!shell.isDisposed()) {
					shell.close();
				}
			}
		};
		display.timerExec(50, poll[0]);
		try {
			action.run();
		} finally {
			done[0] = true;
		}
		// Rethrown on the test's own path once the action is over.
		if (failure[0] != null) {
			throw new AssertionError(failure[0]);
		}
		// Fails if the poll never saw the dialog.
		assertTrue(handled[0], dialogClass.getSimpleName() + " did not open");
	}

	/**
	 * Recursive search that adds a match before its descendants. Tests pick results by index, so
	 * this order matters.
	 */
	private static <T> List<T> find(Composite parent, Class<T> type) {
		List<T> result = new ArrayList<T>();
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child)) {
				result.add(type.cast(child));
			}
			if (child instanceof Composite) {
				result.addAll(find((Composite) child, type));
			}
		}
		return result;
	}

	/**
	 * Matches the exact label text, and the first match in find's order wins.
	 */
	private static Button button(Composite parent, String text) {
		for (Button button : find(parent, Button.class)) {
			if (text.equals(button.getText())) {
				return button;
			}
		}
		throw new AssertionError("no button " + text);
	}

	private static void click(Button button) {
		assertNotNull(button);
		// Sends a bare Selection event to the button's listeners, without checking whether it is
		// enabled.
		button.notifyListeners(SWT.Selection, new Event());
	}

	/**
	 * Searches the text of Text, Label and CLabel controls for a substring, skipping all other
	 * control types.
	 */
	private static boolean showsText(Composite parent, String text) {
		for (Control control : find(parent, Control.class)) {
			String shown = control instanceof Text ? ((Text) control).getText()
					: control instanceof Label ? ((Label) control).getText()
							: control instanceof CLabel ? ((CLabel) control).getText() : null;
			if (shown != null && shown.contains(text)) {
				return true;
			}
		}
		return false;
	}
}
