/*
 * Tests the Properties view of the HTML page editor by driving real widgets. setUp writes PAGE and
 * a script p.js next to it, opens the editor on its source page, and shows the Properties view. It
 * then activates the editor, so that the view's current page becomes the editor's property sheet.
 * Each test moves the caret with caretAfter and waits until the Basic table shows the expected
 * first row. It then sends mouse and key events to table cells and to the editor controls the
 * table opens, and finally checks what was written into the document. flush and waitFor pump the
 * event loop, because the sheet is waited for rather than assumed up to date.
 */
package jp.co.melmelor.fw.producer.imscript.tests.property;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptHtmlEditor;
import jp.co.melmelor.fw.producer.imscript.html.property.ImscriptWebDesignerPropertySheet;
import jp.co.melmelor.fw.producer.imscript.tests.html.PageEditorSupport;
import jp.co.melmelor.fw.producer.imscript.tests.project.ScriptProjectSupport;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.views.properties.PropertySheet;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The Properties view of the page editor: the caret in the source page selects an element, the
 * Basic tab shows its rows, and edits in the rows are written into the page's source.
 */
public class PropertySheetTest {
	/**
	 * Holds one of each element the tests need: a text input with size 5, an IMART tag with a
	 * quoted value, and a span inside a td with align left.
	 */
	private static final String PAGE = "<html><head><title>t</title></head><body>\n"
			+ "<input type=\"text\" name=\"a\" size=\"5\">\n"
			+ "<IMART type=\"input\" name=\"n\" style=\"text\" value=\"v\"></IMART>\n"
			+ "<table><tr><td align=\"left\"><span>cell</span></td></tr></table>\n"
			+ "</body></html>";

	private IFile file;
	private IWorkbenchPage page;
	private ImscriptHtmlEditor editor;
	private ImscriptWebDesignerPropertySheet sheet;

	@BeforeEach
	public void setUp() throws Exception {
		file = PageEditorSupport.createPage("propertySheet", PAGE);
		// p.js declares x, and y assigned from new Foo(); the data-binding dialog is expected to
		// list them as x and y -- Foo.
		PageEditorSupport.write(file.getParent().getFile(new Path("p.js")), "var x = 1; var y = new Foo();\n");
		page = ScriptProjectSupport.page();
		editor = PageEditorSupport.open(file, ImscriptHtmlEditor.SOURCE_PAGE_IDX);
		PropertySheet view = (PropertySheet) page.showView(IPageLayout.ID_PROP_SHEET);
		// The view is shown first and the editor activated after, so the view takes the editor's
		// page; flush lets that happen before getCurrentPage is read.
		page.activate(editor);
		flush();
		sheet = (ImscriptWebDesignerPropertySheet) view.getCurrentPage();
	}

	@AfterEach
	public void tearDown() throws CoreException {
		PageEditorSupport.close(file.getProject());
	}

	private static void flush() {
		ScriptProjectSupport.flush();
	}

	/** Runs the event loop until the condition holds (at most five seconds). */
	private static void waitFor(BooleanSupplier condition) {
		Display display = Display.getCurrent();
		// The deadline only bounds the wait: if the condition is still false after five seconds,
		// the method returns quietly and the caller's assertions fail instead.
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			if (!display.readAndDispatch()) {
				// When no event is pending, an empty 20 ms timer makes sure sleep wakes up to
				// check the condition and the clock again.
				display.timerExec(20, () -> {
				});
				display.sleep();
			}
		}
	}

	private IDocument source() {
		return PageEditorSupport.source(editor);
	}

	private Table table() {
		return sheet.getBasicTablePage().getTable();
	}

	private List<String> rowNames() {
		List<String> names = new ArrayList<String>();
		for (TableItem item : table().getItems()) {
			names.add(item.getText(0));
		}
		return names;
	}

	/** Puts the caret into the source page just after the text and waits for the sheet. */
	private void caretAfter(String text, String firstRow) {
		// indexOf takes the first occurrence, so the text must be unique in PAGE; for "<input
		// type=\"text\" name" the caret lands just before =\"a\", inside the tag.
		int offset = source().get().indexOf(text) + text.length();
		editor.getManager().getSourceEditor().selectAndReveal(offset, 0);
		// Waiting for a specific first row, not just any row, keeps rows left over from the
		// previous selection from passing the wait.
		waitFor(() -> table().getItemCount() > 0 && table().getItem(0).getText(0).equals(firstRow));
	}

	/** Clicks the cell of the row in the given column. */
	private TableItem click(String row, int column) {
		flush();
		// A row name not in the table gives index -1, which getItem rejects with an exception.
		TableItem item = table().getItem(rowNames().indexOf(row));
		Rectangle bounds = item.getBounds(column);
		Event event = new Event();
		event.button = 1;
		// Two pixels into the cell keep x inside the column.
		event.x = bounds.x + 2;
		// The point where the table finds the row (GTK counts the header in some calls only).
		for (int y = 0; y < table().getBounds().height; y++) {
			// Scans down from y=0 for the first point that the table's own hit test maps back to
			// this item; that y is used for the event.
			if (table().getItem(new Point(event.x, y)) == item) {
				event.y = y;
				break;
			}
		}
		// notifyListeners calls the table's MouseDown listeners directly, so the sheet reacts
		// before flush runs.
		table().notifyListeners(SWT.MouseDown, event);
		flush();
		return item;
	}

	/** @return the control of the table of the type (and style bit) opened for a row */
	private <T extends Control> T controlIn(Class<T> type, int style) {
		for (Control child : table().getChildren()) {
			// The whole style mask must be present: SWT.NONE, which is 0, matches any Text, while
			// SWT.PUSH or SWT.CHECK picks one kind of Button; disposed children are skipped.
			if (type.isInstance(child) && !child.isDisposed() && (child.getStyle() & style) == style) {
				return type.cast(child);
			}
		}
		// null when the click opened no control of that kind.
		return null;
	}

	private static void mouseDown(Control control) {
		Event event = new Event();
		event.button = 1;
		// Only MouseDown listeners run; no Selection event follows.
		control.notifyListeners(SWT.MouseDown, event);
		flush();
	}

	@Test
	public void textInputRowsAndSizeEditWrittenIntoTheSource() {
		caretAfter("<input type=\"text\" name", "name");
		// A text input offers name, value, size and maxlength in this order, so size is row 2 and
		// shows the 5 from PAGE.
		assertEquals(Arrays.asList("name", "value", "size", "maxlength"), rowNames());
		assertEquals("5", table().getItem(2).getText(1));

		click("size", 1);
		// With SWT.NONE, any Text child of the table matches, which is the cell editor the click
		// opened.
		Text text = controlIn(Text.class, SWT.NONE);
		assertNotNull(text, "a text editor on the size row");
		text.setText("8");
		Event enter = new Event();
		// A KeyDown carrying CR commits the edit, and size 5 must become size 8 in place in the
		// source.
		enter.character = SWT.CR;
		text.notifyListeners(SWT.KeyDown, enter);
		flush();
		assertTrue(source().get().contains("<input type=\"text\" name=\"a\" size=\"8\">"), source().get());
	}

	@Test
	public void scriptTagRowsFromTheTldAndABoundValueFromTheDataBindingDialog() {
		// For the IMART tag the rows come from the tag definition, so type is the first row.
		caretAfter("<IMART type=\"input\" name", "type");
		assertEquals(Arrays.asList("type", "name", "style", "value"), rowNames());
		CTabFolder tabs = (CTabFolder) ((Composite) sheet.getControl()).getChildren()[0];
		assertEquals(1, tabs.getItemCount(), "a script tag with a part shows the Basic tab only");

		click("value", 1);
		// The push button opened on the value row starts the data-binding dialog.
		Button bind = controlIn(Button.class, SWT.PUSH);
		assertNotNull(bind, "a data-binding button on the value row");
		Display display = Display.getCurrent();
		List<String> listed = new ArrayList<String>();
		// The dialog blocks inside mouseDown below, so its handling is queued beforehand on a 500
		// ms timer that runs inside the dialog's event loop.
		display.timerExec(500, () -> {
			Shell dialog = display.getActiveShell();
			try {
				Tree tree = findTree(dialog);
				for (TreeItem item : tree.getItems()) {
					listed.add(item.getText());
					if (item.getText().equals("x")) {
						// Selecting x makes it the value that OK binds.
						tree.setSelection(item);
					}
				}
				for (Control c : allControls(dialog)) {
					if (c instanceof Button && "OK".equals(((Button) c).getText())) {
						// A Selection event is sent to every button labelled OK.
						c.notifyListeners(SWT.Selection, new Event());
					}
				}
			} finally {
				// A dialog still open here would keep the click below waiting.
				ScriptProjectSupport.closeDialogs();
			}
		});
		// Returns only once the dialog has closed; by then listed holds the tree's top-level
		// items.
		mouseDown(bind);
		// Compared as sets: x from var x = 1, and y shown with its type Foo from new Foo().
		assertEquals(new HashSet<String>(Arrays.asList("x", "y -- Foo")), new HashSet<String>(listed));
		// A bound value is written unquoted, so value="v" becomes value=x.
		assertTrue(source().get().contains("<IMART type=\"input\" name=\"n\" style=\"text\" value=x>"), source().get());
	}

	@Test
	public void variableCheckWritesTheValueUnquoted() {
		caretAfter("<IMART type=\"input\" name", "type");
		click("value", 1);
		// The check box opened on the value row marks the value as a variable.
		Button variable = controlIn(Button.class, SWT.CHECK);
		assertNotNull(variable, "a variable check box on the value row");
		mouseDown(variable);
		// Checking the box keeps v but drops its quotes.
		assertTrue(source().get().contains("style=\"text\" value=v>"), source().get());
	}

	@Test
	public void elementWithoutPartShowsItsParentCell() {
		// The caret sits inside the span's text, and the expected rows are the td's align and
		// valign, so the sheet shows the enclosing cell.
		caretAfter("<span>ce", "align");
		assertTrue(rowNames().containsAll(Arrays.asList("align", "valign")), rowNames().toString());
		// The align row shows left, taken from the td's attribute.
		assertEquals("left", table().getItem(rowNames().indexOf("align")).getText(1));
	}

	/**
	 * Returns the first Tree in depth-first child order, or null when there is none.
	 */
	private static Tree findTree(Composite parent) {
		for (Control c : allControls(parent)) {
			if (c instanceof Tree) {
				return (Tree) c;
			}
		}
		return null;
	}

	/**
	 * Collects every descendant, each parent before its children; parent itself is not included.
	 */
	private static List<Control> allControls(Composite parent) {
		List<Control> list = new ArrayList<Control>();
		for (Control c : parent.getChildren()) {
			list.add(c);
			if (c instanceof Composite) {
				list.addAll(allControls((Composite) c));
			}
		}
		return list;
	}
}
