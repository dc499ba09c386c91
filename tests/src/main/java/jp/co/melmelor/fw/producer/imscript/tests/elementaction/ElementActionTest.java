/*
 * Tests the tag palette view against a page open in the script page editor. Each test starts from
 * the fixed page with the caret right after its body tag, picks a palette entry as a double click
 * would, and compares the source document's text with the expected insertion. Wizard-driven tests
 * first queue a driver with whenWizardOpens and only then call choose. The driver runs inside the
 * modal wizard's event loop, fills the page's controls and presses Finish. Its failures are
 * collected and rethrown by assertNoFailures once choose has returned.
 */
package jp.co.melmelor.fw.producer.imscript.tests.elementaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import jp.co.eldeto.fw.producer.visualwebeditor.views.ViewPalette;
import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptHtmlEditor;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.action.extend.CreateimScriptToolbarFrameAction;
import jp.co.melmelor.fw.producer.imscript.tests.html.PageEditorSupport;
import jp.co.melmelor.fw.producer.imscript.tests.project.ScriptProjectSupport;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.ide.IDE;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The tag palette: its categories and entries, and its actions and wizards inserting their tags
 * at the caret of the page editor's source page.
 */
public class ElementActionTest {
	/**
	 * The page holds a single body tag, so inserted() replacing that tag changes only the spot
	 * where the caret sits.
	 */
	private static final String PAGE = "<html><head><title>t</title></head><body>\n</body></html>";

	private IProject project;
	private IFile file;
	private IWorkbenchPage page;
	private ImscriptHtmlEditor editor;
	private ViewPalette palette;

	/** Failures seen while driving a dialog, reported after it closed. */
	private final List<Throwable> failures = new ArrayList<Throwable>();

	@BeforeEach
	public void setUp() throws Exception {
		file = PageEditorSupport.createPage("palette", PAGE);
		project = file.getProject();
		page = ScriptProjectSupport.page();
		editor = PageEditorSupport.open(file, ImscriptHtmlEditor.SOURCE_PAGE_IDX);
		palette = (ViewPalette) page.showView(ViewPalette.ID);
		flush();
		// the caret between <body> and its line break
		editor.getManager().getSourceEditor().selectAndReveal(PAGE.indexOf("<body>") + "<body>".length(), 0);
	}

	@AfterEach
	public void tearDown() throws CoreException {
		// The view is hidden on each run because setUp shows it again for every test.
		page.hideView(palette);
		PageEditorSupport.close(project);
	}

	private static void flush() {
		ScriptProjectSupport.flush();
	}

	private IDocument source() {
		return PageEditorSupport.source(editor);
	}

	/** @return the page with the text inserted at the caret */
	private static String inserted(String text) {
		// For example, inserted("<b/>") gives the page with "<body><b/>\n</body>", matching text
		// typed at the caret.
		return PAGE.replace("<body>", "<body>" + text);
	}

	/** @return the palette tree item of the entry, under its category */
	private TreeItem entry(String category, String label) {
		Tree tree = palette.getViewer().getTree();
		for (TreeItem drawer : tree.getItems()) {
			if (drawer.getText().equals(category)) {
				// JFace tree viewers create child items only when a node is expanded, so the
				// drawer is expanded before its items are read.
				palette.getViewer().expandToLevel(drawer.getData(), 1);
				for (TreeItem item : drawer.getItems()) {
					if (item.getText().equals(label)) {
						return item;
					}
				}
			}
		}
		// Returns null when the category or the label is missing; choose turns this into a failed
		// assertion.
		return null;
	}

	/** Chooses the palette entry as a user does (double click). */
	private void choose(String category, String label) {
		TreeItem item = entry(category, label);
		assertNotNull(item, category + "/" + label + " is in the palette");
		// The viewer selection is set as well as the event's item, so a listener that reads either
		// one finds the entry.
		palette.getViewer().setSelection(new StructuredSelection(item.getData()));
		Event event = new Event();
		event.item = item;
		// SWT sends DefaultSelection for a double click or Enter on a tree item, so this stands in
		// for the user's double click.
		palette.getViewer().getTree().notifyListeners(SWT.DefaultSelection, event);
		flush();
	}

	/** Drives the wizard dialog the next action opens; the dialog is closed in any case. */
	private void whenWizardOpens(Consumer<WizardDialog> driver) {
		// Must be called on the UI thread before choose. The runnable is queued here and runs in
		// the event loop that the modal wizard spins while choose is still blocked.
		Display display = Display.getCurrent();
		display.asyncExec(new Runnable() {
			// Counts re-posts across runs of this same runnable, capping the wait at 500 passes of
			// the event queue.
			int tries;

			public void run() {
				WizardDialog dialog = null;
				for (Shell shell : display.getShells()) {
					// JFace windows store themselves as their shell's data, so the wizard is found
					// from its visible, undisposed shell.
					if (shell.getData() instanceof WizardDialog && !shell.isDisposed() && shell.isVisible()) {
						dialog = (WizardDialog) shell.getData();
					}
				}
				if (dialog == null) {
					if (++tries < 500) {
						// The wizard may not be open yet, so the runnable queues itself again
						// instead of failing at once.
						display.asyncExec(this);
					} else {
						failures.add(new AssertionError("no wizard opened"));
					}
					return;
				}
				try {
					driver.accept(dialog);
				} catch (Throwable t) {
					// Failures are kept rather than thrown, so the test method can report them
					// after the dialog is gone.
					failures.add(t);
				} finally {
					// Finish may already have closed the dialog. Otherwise closing it here ends
					// the modal loop, so choose returns even when the driver failed.
					if (dialog.getShell() != null && !dialog.getShell().isDisposed()) {
						dialog.close();
					}
				}
			}
		});
	}

	private void assertNoFailures() {
		if (!failures.isEmpty()) {
			// Only the first failure is rethrown, and AssertionError keeps it as the cause so its
			// stack trace survives.
			throw new AssertionError(failures.get(0));
		}
	}

	/**
	 * Walks the tree depth first, keeping controls whose style has every bit of the mask. A mask
	 * of SWT.NONE (0) therefore keeps every control of the type.
	 */
	private static <T extends Control> List<T> controls(Control control, Class<T> type, int style) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(control) && (control.getStyle() & style) == style) {
			found.add(type.cast(control));
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				found.addAll(controls(child, type, style));
			}
		}
		return found;
	}

	private static Text text(WizardDialog dialog, int index) {
		// The index counts text fields in traversal order across the whole current page, labels
		// and layout aside.
		return controls(dialog.getCurrentPage().getControl(), Text.class, SWT.NONE).get(index);
	}

	private static void tick(WizardDialog dialog, int index) {
		Button check = controls(dialog.getCurrentPage().getControl(), Button.class, SWT.CHECK).get(index);
		check.setSelection(true);
		// setSelection on a check box sends no event, so Selection is fired by hand for the page
		// to react as to a click.
		check.notifyListeners(SWT.Selection, new Event());
	}

	private static Button finishButton(WizardDialog dialog) {
		// The search covers the whole shell because the Finish button sits in the dialog's button
		// bar, outside the page control.
		for (Button button : controls(dialog.getShell(), Button.class, SWT.PUSH)) {
			if (IDialogConstants.FINISH_LABEL.equals(button.getText())) {
				return button;
			}
		}
		throw new AssertionError("no Finish button");
	}

	private static void finish(WizardDialog dialog) {
		Button finish = finishButton(dialog);
		// Carries the page's error message, so a refused Finish shows the reason in the failure.
		assertTrue(finish.isEnabled(), "Finish is enabled: " + dialog.getCurrentPage().getErrorMessage());
		finish.notifyListeners(SWT.Selection, new Event());
	}

	@Test
	public void paletteShowsTheCategoriesAndTheirActions() {
		List<String> categories = new ArrayList<String>();
		for (TreeItem drawer : palette.getViewer().getTree().getItems()) {
			categories.add(drawer.getText());
		}
		// The categories must appear in exactly this order.
		assertEquals(List.of("im-script", "im-design", "im-workflow", "im-chart"), categories);
		assertNotNull(entry("im-script", "input"));
		assertNotNull(entry("im-design", "imToolbarFrame"));
		assertNotNull(entry("im-workflow", "approve"));
		assertNotNull(entry("im-chart", "barGraph"));
	}

	@Test
	public void inputWizardRefusesFinishWithoutStyleAndWritesItsAttributes() {
		// The driver is queued before choose, because choose blocks until the wizard closes.
		whenWizardOpens(dialog -> {
			text(dialog, 0).setText("n");
			text(dialog, 1).setText("v");
			// With name and value filled but no style chosen, Finish must stay disabled.
			assertFalse(finishButton(dialog).isEnabled(), "style is required");
			// Ticks the third check box, which lets a style be chosen in the first combo.
			tick(dialog, 2);
			Combo style = controls(dialog.getCurrentPage().getControl(), Combo.class, SWT.NONE).get(0);
			style.setText("text");
			finish(dialog);
		});
		choose("im-script", "input");
		assertNoFailures();
		// The expected text keeps the value unquoted while name and style are quoted.
		assertEquals(inserted("<IMART type=\"input\" name=\"n\" style=\"text\" value=v></IMART>"), source().get());
	}

	@Test
	public void conditionWizardWritesABlockWithABody() {
		whenWizardOpens(dialog -> {
			text(dialog, 0).setText("ok");
			finish(dialog);
		});
		choose("im-script", "condition");
		assertNoFailures();
		// A condition block is written with a paragraph holding a non-breaking space as its body.
		assertEquals(inserted("<IMART type=\"condition\" validity=\"ok\"><p>&nbsp;</p></IMART>"), source().get());
	}

	@Test
	public void loopWizardInsertsThroughItsFinishPage() {
		whenWizardOpens(dialog -> {
			text(dialog, 0).setText("3");
			text(dialog, 1).setText("next");
			text(dialog, 2).setText("i");
			finish(dialog);
		});
		choose("im-script", "loop");
		assertNoFailures();
		assertEquals(inserted("<IMART type=\"loop\" count=\"3\" action=\"next\" index=\"i\"><p>&nbsp;</p></IMART>"),
				source().get());
	}

	@Test
	public void toolbarFrameIsInsertedDirectly() {
		choose("im-design", "imToolbarFrame");
		// No wizard is queued, since this entry inserts its tag without a dialog.
		assertEquals(inserted("<IMART type=\"imToolbarFrame\"></IMART>"), source().get());
	}

	@Test
	public void designCssIsAddedBeforeTheHeadEndOnce() {
		choose("im-design", "imDesignCss");
		choose("im-design", "imDesignCss");
		// Two choices still leave one tag. It goes before the head end tag with a CRLF after it,
		// not at the caret.
		assertEquals(PAGE.replace("</head>", "<IMART type=\"imDesignCss\"></IMART>\r\n</head>"), source().get());
	}

	@Test
	public void actionDoesNothingWithAnotherEditorActive() throws Exception {
		IFile other = ScriptProjectSupport.write(project.getFile("notes.txt"), "x");
		// Opening a plain text editor makes it the active editor instead of the page editor.
		IDE.openEditor(page, other, "org.eclipse.ui.DefaultTextEditor", true);
		flush();
		CreateimScriptToolbarFrameAction action = new CreateimScriptToolbarFrameAction();
		// The action runs with itself as its argument, and the page's source must stay exactly as
		// it was.
		action.run(action);
		assertEquals(PAGE, source().get());
	}
}
