/*
 * Drives the Maskat build wizard end to end in a live workbench. setUpProject creates a project
 * with the chosen natures plus webapp/app/demo.xml and demo_e.xml; open starts the wizard from the
 * new-wizard registry on the event file; and the nested Dialog presses Next and Finish without
 * blocking. After finish, runEvents drains the UI queue so the build's work is done before the
 * assertions read the .iax or .js output. The project field is shared by setUpProject and
 * tearDown, which also closes dialogs and editors. Java-nature projects get .iax service entries,
 * while projects with the two script natures get .js stubs.
 */
package jp.co.melmelor.fw.producer.imscript.tests.maskat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import jp.co.melmelor.fw.producer.imscript.tests.project.ScriptProjectSupport;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.resource.MKInternational;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.wizards.MKBuliderWizard;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.wizards.MKBuliderWizardPage;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The Maskat build wizard (File &gt; New), run in a WizardDialog on a project's webapp/app/demo_e.xml
 * and demo.xml.
 */
public class MKBuliderWizardTest {

	/**
	 * These two natures are the ones given to setUpProject for the script case, where the wizard
	 * page reports platform 1.
	 */
	private static final String FW_NATURE = "jp.co.melmelor.fw.producer.core.FwProducerNature";
	private static final String SCRIPT_NATURE = "jp.co.melmelor.fw.producer.imscript.javascript.ScriptProcuderNature";
	/**
	 * Id looked up in the new-wizard registry by open.
	 */
	private static final String WIZARD_ID = "jp.co.melmelor.fw.producer.maskat.maskatbuild.wizards.MKBuliderWizard";
	/**
	 * Editor id the generated .iax must be opened in.
	 */
	private static final String FRAMEWORK_EDITOR_ID = "jp.co.melmelor.fw.producer.framework.editor.FrameworkEditor";

	/**
	 * Layout file written as demo.xml next to every event file. Its content is the same in all
	 * tests.
	 */
	private static final String LAYOUT = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<layoutDef><layout name=\"demo\"/></layoutDef>\n";

	/**
	 * Set by setUpProject and deleted in tearDown. It stays null if a test fails before creating
	 * one.
	 */
	private IProject project;

	/** Opens the wizard's pages and presses its buttons as a user would. */
	private static class Dialog extends WizardDialog {
		/**
		 * Parented on the active workbench window's shell. setBlockOnOpen(false) makes open()
		 * return at once, so the test thread can drive the pages itself.
		 */
		Dialog(MKBuliderWizard wizard) {
			super(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
			setBlockOnOpen(false);
		}

		/**
		 * nextPressed and finishPressed are protected in WizardDialog, and these wrappers expose
		 * them to the tests.
		 */
		void next() {
			nextPressed();
		}

		void finish() {
			// An error dialog from the build would wait for a click: it is closed, so the test
			// fails instead of hanging.
			Display display = getShell().getDisplay();
			// JFace windows store themselves as their shell's data, so this finds and closes any
			// open MessageDialog.
			Runnable closeErrors = () -> {
				for (Shell shell : display.getShells()) {
					if (shell.getData() instanceof MessageDialog) {
						shell.close();
					}
				}
			};
			// Scheduled 5000 ms ahead. If finishPressed enters a modal error dialog's event loop,
			// the timer fires inside that loop and closes the dialog.
			display.timerExec(5000, closeErrors);
			finishPressed();
			// not left to fire in a later test
			display.timerExec(-1, closeErrors);
		}
	}

	@AfterEach
	void tearDown() throws CoreException {
		ScriptProjectSupport.closeDialogs();
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeAllEditors(false);
		if (project != null) {
			project.delete(true, true, null);
		}
	}

	/**
	 * Builds an event file whose header value is demoApp, the application id the .iax must carry,
	 * followed by the given component snippets in order. With no arguments it yields an eventDef
	 * without components, which the refusal test uses.
	 */
	private static String event(String... components) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<eventDef>\n  <header value=\"demoApp\"/>\n");
		for (String component : components) {
			sb.append(component);
		}
		return sb.append("</eventDef>\n").toString();
	}

	/**
	 * form1 has one service event (save), one script event (check) and one local event (close).
	 * Tests later insert new events before close through String.replace.
	 */
	private static final String FORM1 = "  <component id=\"form1\">\n"
			+ "    <event id=\"save\" remoteUrl=\"MKServiceServlet\"/>\n"
			+ "    <event id=\"check\" remoteUrl=\"MKJSServlet\"/>\n"
			+ "    <event id=\"close\" type=\"local\"/>\n"
			+ "  </component>\n";
	/**
	 * form2's search has a path ending in MKServiceServlet and must still count as a service event
	 * (form2-search); clear is a script event.
	 */
	private static final String FORM2 = "  <component id=\"form2\">\n"
			+ "    <event id=\"search\" remoteUrl=\"/demo/MKServiceServlet\"/>\n"
			+ "    <event id=\"clear\" remoteUrl=\"MKJSServlet\"/>\n"
			+ "  </component>\n";

	/**
	 * Creates and opens the project with the given natures, then webapp and webapp/app in that
	 * order, because a folder's parent must exist first. Returns demo_e.xml.
	 */
	private IFile setUpProject(String name, String eventXml, String... natures) throws CoreException {
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		project = workspace.getRoot().getProject(name);
		IProjectDescription description = workspace.newProjectDescription(name);
		description.setNatureIds(natures);
		project.create(description, null);
		project.open(null);
		IFolder app = project.getFolder("webapp/app");
		project.getFolder("webapp").create(true, true, null);
		app.create(true, true, null);
		write(app.getFile("demo.xml"), LAYOUT);
		IFile eventFile = app.getFile("demo_e.xml");
		write(eventFile, eventXml);
		return eventFile;
	}

	/**
	 * Uses setContents when the file exists and create otherwise, so tests can rewrite the event
	 * file between wizard runs. Text is always written as UTF-8.
	 */
	private static void write(IFile file, String text) throws CoreException {
		InputStream in = new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
		if (file.exists()) {
			file.setContents(in, true, false, null);
		} else {
			file.create(in, true, null);
		}
	}

	private static String read(IFile file) throws Exception {
		try (InputStream in = file.getContents()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Starts the wizard as File &gt; New does, from its entry in the new-wizard registry. */
	private static Dialog open(IFile eventFile) throws CoreException {
		// createWizard instantiates the class behind the registry entry, so the cast holds only
		// while WIZARD_ID names MKBuliderWizard.
		MKBuliderWizard wizard = (MKBuliderWizard) PlatformUI.getWorkbench().getNewWizardRegistry()
				.findWizard(WIZARD_ID).createWizard();
		// The selection is how the wizard learns which event file to build from.
		wizard.init(PlatformUI.getWorkbench(), new StructuredSelection(eventFile));
		Dialog dialog = new Dialog(wizard);
		dialog.open();
		return dialog;
	}

	/**
	 * readAndDispatch returns false once nothing is pending, so the loop ends when the queue is
	 * empty. It must run on the UI thread, because Display.getCurrent is null elsewhere.
	 */
	private static void runEvents() {
		Display display = Display.getCurrent();
		while (display.readAndDispatch()) {
			// drain
		}
	}

	/** service-id to "x,y" of each service of the .iax file, in document order. */
	private static Map<String, String> services(IFile iax) throws Exception {
		// LinkedHashMap keeps document order, which the tests compare to see where new services
		// were appended.
		Map<String, String> services = new LinkedHashMap<String, String>();
		try (InputStream in = iax.getContents()) {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			assertEquals("demoApp", root.getElementsByTagName("application-id").item(0).getTextContent());
			NodeList list = root.getElementsByTagName("service");
			for (int i = 0; i < list.getLength(); i++) {
				Element service = (Element) list.item(i);
				Element location = (Element) service.getElementsByTagName("location").item(0);
				// The parses make a non-numeric x or y fail the test. The values themselves are
				// kept as text joined with a comma.
				Integer.parseInt(location.getAttribute("x"));
				Integer.parseInt(location.getAttribute("y"));
				// A repeated service-id overwrites the earlier entry, so a duplicate shows up as a
				// shorter key list.
				services.put(service.getElementsByTagName("service-id").item(0).getTextContent(),
						location.getAttribute("x") + "," + location.getAttribute("y"));
			}
		}
		return services;
	}

	/**
	 * Recursive walk that adds a control before its descendants, following getChildren order at
	 * each level.
	 */
	private static List<Control> controls(Composite composite, Class<?> type) {
		List<Control> found = new ArrayList<Control>();
		for (Control control : composite.getChildren()) {
			if (type.isInstance(control)) {
				found.add(control);
			}
			if (control instanceof Composite) {
				found.addAll(controls((Composite) control, type));
			}
		}
		return found;
	}

	@Test
	void javaEEProjectGetsOneServicePerServiceEventInANewIaxThatOpens() throws Exception {
		// With only the Java nature the page chooses platform 0 and has no next page, so Finish
		// builds the .iax directly.
		IFile eventFile = setUpProject("maskatJavaEE", event(FORM1, FORM2), JavaCore.NATURE_ID);
		Dialog dialog = open(eventFile);
		MKBuliderWizardPage page = (MKBuliderWizardPage) dialog.getCurrentPage();
		assertEquals(0, page.getPlatform());
		assertTrue(page.isPageComplete(), String.valueOf(page.getErrorMessage()));
		assertEquals(null, page.getNextPage());
		dialog.finish();
		runEvents();

		IFile iax = project.getFile("demoApp.iax");
		assertTrue(iax.exists());
		Map<String, String> services = services(iax);
		// Only service events become services, named component-event. The events check, clear and
		// close are left out.
		assertEquals(List.of("form1-save", "form2-search"), new ArrayList<String>(services.keySet()));
		// Different locations show the two services are not placed on the same spot.
		assertNotEquals(services.get("form1-save"), services.get("form2-search"));
		IWorkbenchPage workbenchPage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		// The [0] index throws if no editor matches both the iax input and the framework editor
		// id, so the test fails when the file was not opened.
		assertNotNull(workbenchPage.findEditors(new FileEditorInput(iax), FRAMEWORK_EDITOR_ID, IWorkbenchPage.MATCH_INPUT | IWorkbenchPage.MATCH_ID)[0]);
	}

	@Test
	void secondRunUpdatesTheSameIaxWithOnlyTheMissingServices() throws Exception {
		IFile eventFile = setUpProject("maskatUpdate", event(FORM1, FORM2), JavaCore.NATURE_ID);
		open(eventFile).finish();
		runEvents();
		IFile iax = project.getFile("demoApp.iax");
		Map<String, String> first = services(iax);

		// Inserts a service event, delete, before close in form1. The second run must append only
		// form1-delete.
		write(eventFile, event(FORM1.replace("<event id=\"close\"", "<event id=\"delete\" remoteUrl=\"MKServiceServlet\"/>\n    <event id=\"close\""), FORM2));
		open(eventFile).finish();
		runEvents();

		IResource[] members = project.members();
		// Exactly one .iax in the project root: the second run reuses the file instead of creating
		// another.
		assertEquals(1, List.of(members).stream().filter(r -> "iax".equals(r.getFileExtension())).count());
		Map<String, String> second = services(iax);
		assertEquals(List.of("form1-save", "form2-search", "form1-delete"), new ArrayList<String>(second.keySet()));
		// Existing services keep their coordinates, and the new service gets a location no old
		// service uses.
		assertEquals(first.get("form1-save"), second.get("form1-save"));
		assertEquals(first.get("form2-search"), second.get("form2-search"));
		assertFalse(first.containsValue(second.get("form1-delete")));
		// The old indentation is not kept next to the new one: no blank lines.
		assertFalse(read(iax).matches("(?s).*\\n[ \\t]*\\n.*"), read(iax));
	}

	@Test
	void existingIaxWithoutEncodingDeclarationIsUpdated() throws Exception {
		IFile eventFile = setUpProject("maskatNoDecl", event(FORM1, FORM2), JavaCore.NATURE_ID);
		IFile iax = project.getFile("mine.iax");
		// A hand-written mine.iax with no XML declaration, the same application id and one empty
		// service-config. The wizard must update it and must not create demoApp.iax.
		write(iax, "<application-config><application-id>demoApp</application-id><display-name>Demo</display-name>"
				+ "<service-configs><service-config><locale></locale></service-config></service-configs></application-config>");
		open(eventFile).finish();
		runEvents();

		assertFalse(project.getFile("demoApp.iax").exists());
		assertEquals(List.of("form1-save", "form2-search"), new ArrayList<String>(services(iax).keySet()));
	}

	@Test
	void iaxWithoutAServiceConfigGetsOneThatASecondRunFinds() throws Exception {
		IFile eventFile = setUpProject("maskatNoConfig", event(FORM1, FORM2), JavaCore.NATURE_ID);
		IFile iax = project.getFile("mine.iax");
		// Here service-configs is empty. The first run must add a service-config, and the second
		// must find that one instead of adding another.
		write(iax, "<application-config><application-id>demoApp</application-id><display-name>Demo</display-name>"
				+ "<service-configs></service-configs></application-config>");
		open(eventFile).finish();
		runEvents();
		open(eventFile).finish();
		runEvents();

		String text = read(iax);
		// split with limit -1 keeps trailing empty parts, so the part count minus one is the
		// number of occurrences. One service-config and two service-ids show the second run added
		// nothing twice.
		assertEquals(1, text.split("<service-config>", -1).length - 1, text);
		assertEquals(2, text.split("<service-id>", -1).length - 1, text);
	}

	@Test
	void scriptProjectGetsStubsPerScriptEventAndASecondRunAddsOnlyMissingOnes() throws Exception {
		// Both natures make the page choose platform 1, which adds a second page listing
		// components for script stubs.
		IFile eventFile = setUpProject("maskatScript", event(FORM1, FORM2), FW_NATURE, SCRIPT_NATURE);
		Dialog dialog = open(eventFile);
		MKBuliderWizardPage page = (MKBuliderWizardPage) dialog.getCurrentPage();
		assertEquals(1, page.getPlatform());
		assertTrue(page.isPageComplete(), String.valueOf(page.getErrorMessage()));
		dialog.next();
		IWizardPage jsPage = dialog.getCurrentPage();
		assertNotEquals(page, jsPage);
		Composite control = (Composite) jsPage.getControl();
		Tree tree = (Tree) controls(control, Tree.class).get(0);
		assertEquals(List.of("form1", "form2"), List.of(tree.getItem(0).getText(), tree.getItem(1).getText()));
		// form1 is ticked before a folder name is typed, so the check below can see whether the
		// tick survives the refresh.
		tree.getItem(0).setChecked(true);
		// Typing a folder name refreshes the buttons; the tick must stay.
		((Text) controls(control, Text.class).get(0)).setText("mk");
		TreeItem[] items = tree.getItems();
		assertTrue(items[0].getChecked());
		dialog.finish();
		runEvents();

		// Typing mk puts the stubs under pages/mk/ followed by the application id from the event
		// header.
		IFolder folder = project.getFolder("pages/mk/demoApp");
		// Each script event becomes an empty function named after the event and taking data, in
		// one file per component.
		assertEquals("\nfunction check(data){\n}", read(folder.getFile("form1.js")));
		assertEquals("\nfunction clear(data){\n}", read(folder.getFile("form2.js")));

		// A user-edited form1.js with different spacing. The second run must keep this text and
		// only append stubs that are missing.
		write(folder.getFile("form1.js"), "function check (data) {\n  alert('kept');\n}\n");
		write(eventFile, event(FORM1.replace("<event id=\"close\"", "<event id=\"reset\" remoteUrl=\"MKJSServlet\"/>\n    <event id=\"close\""), FORM2));
		dialog = open(eventFile);
		dialog.next();
		((Text) controls((Composite) dialog.getCurrentPage().getControl(), Text.class).get(0)).setText("mk");
		dialog.finish();
		runEvents();

		// check is recognised despite the 'check (data)' spacing and is not added again, while
		// reset is appended after a blank line.
		assertEquals("function check (data) {\n  alert('kept');\n}\n\nfunction reset(data){\n}", read(folder.getFile("form1.js")));
		// form2.js already had clear, so the second run only adds a trailing newline.
		assertEquals("\nfunction clear(data){\n}\n", read(folder.getFile("form2.js")));
	}

	@Test
	void eventFileWithoutComponentsIsRefused() throws Exception {
		// event() with no arguments gives an event file with no components to build from.
		IFile eventFile = setUpProject("maskatRefused", event(), JavaCore.NATURE_ID);
		Dialog dialog = open(eventFile);
		MKBuliderWizardPage page = (MKBuliderWizardPage) dialog.getCurrentPage();
		// The page reports the missing event definitions at once and Finish is disabled, so
		// closing the dialog leaves no .iax behind.
		assertEquals(MKInternational.I18N_IN_EVENT_FILE_EVENTDEF_OR_REMOTE_EVENT_NOT_EXIST, page.getErrorMessage());
		assertFalse(dialog.getCurrentPage().getWizard().canFinish());
		dialog.close();
		assertFalse(project.getFile("demoApp.iax").exists());
	}
}
