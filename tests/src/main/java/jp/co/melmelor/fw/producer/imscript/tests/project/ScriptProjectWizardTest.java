/*
 * Drives the project wizard end to end and inspects what it produces. createsScriptProject fills a
 * name and the folder standInServer finds, presses Next and Finish, and then checks several
 * results: the natures, the created folders and files, and the core element of the settings file,
 * read both as XML and through ImScriptCoreProject. It also checks the copied imart.xml, the Java
 * build path and the active perspective. refusesServerFolderWithoutRequiredFolders points the
 * wizard at the conf subfolder and expects an incomplete detail page, the folder-select error, and
 * no project. tearDown closes leftover dialogs and deletes the project that either test may leave.
 */
package jp.co.melmelor.fw.producer.imscript.tests.project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.melmelor.fw.producer.imscript.project.manager.ImScriptCoreProject;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaModelMarker;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The script project wizard creates a project from a name, the stand-in server folder and the
 * default encoding, and refuses a server folder without the required folders.
 */
public class ScriptProjectWizardTest {

	/**
	 * Shared with tearDown, which deletes the project of this name after each test.
	 */
	private static final String NAME = "wizardProject";

	@AfterEach
	public void tearDown() throws Exception {
		ScriptProjectSupport.closeDialogs();
		ResourcesPlugin.getWorkspace().getRoot().getProject(NAME).delete(true, true, null);
	}

	@Test
	public void createsScriptProject() throws Exception {
		File server = ScriptProjectSupport.standInServer();
		ScriptProjectSupport.Dialog dialog = ScriptProjectSupport.open();
		ScriptProjectSupport.fill(dialog, NAME, server.getAbsolutePath());
		// Asserted before Next, so Finish is known to be reachable once the detail page has been
		// filled.
		assertTrue(dialog.wizard.canFinish());
		dialog.next();
		dialog.finish();

		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(NAME);
		assertTrue(project.hasNature(ImScriptCoreProject.IMSCRIPT_PRODUCER_NATURE));
		assertTrue(project.hasNature("jp.co.melmelor.fw.producer.core.FwProducerNature"));
		assertTrue(project.getFolder("pages").exists());
		assertTrue(project.getFile("webapp/WEB-INF/web.xml").exists());
		assertTrue(project.getFile("webapp/WEB-INF/lib/README.txt").exists());

		// The settings file holds what the wizard chose, and the project reads it back by path.
		Element core = (Element) parse(project.getFile(ImScriptCoreProject.ELDETO_CONF_FILENAME).getLocation().toFile())
				.getElementsByTagName("core").item(0);
		// The wizard is given no encoding, so both attributes are expected to equal the workspace
		// default.
		String encoding = ResourcesPlugin.getEncoding();
		assertEquals(encoding, core.getAttribute("encoding"));
		assertEquals(encoding, core.getAttribute("charset"));
		assertEquals(server.getAbsolutePath(),
				((Element) core.getElementsByTagName("debug-server").item(0)).getAttribute("path"));
		// A new ImScriptCoreProject that is given only the project must report the same values the
		// file holds; the server folder is compared as a Path.
		ImScriptCoreProject reread = new ImScriptCoreProject();
		reread.setProject(project);
		assertEquals(encoding, reread.getEncoding());
		assertEquals(encoding, reread.getCharset());
		assertEquals(new Path(server.getAbsolutePath()), reread.getServerHome());

		// imart.xml is copied and names the project's pages folder first.
		NodeList dirs = parse(project.getFile("conf/imart.xml").getLocation().toFile()).getElementsByTagName("directory");
		// The first directory element must be the absolute location of the pages folder, in the
		// forward-slash form of IPath.toString.
		assertEquals(project.getFolder("pages").getLocation().toString(), dirs.item(0).getTextContent());
		assertTrue(project.getFile("conf/http.xml").exists());

		// The build path holds both containers, resolved, and the output folder is under webapp.
		IJavaProject javaProject = JavaCore.create(project);
		List<IClasspathEntry> raw = Arrays.asList(javaProject.getRawClasspath());
		for (String id : new String[] { "jp.co.melmelor.fw.producer.core.classpath.DebugServer",
				"jp.co.melmelor.fw.producer.core.classpath.IMContainer" }) {
			// The raw classpath must contain an entry equal to a bare container entry for the id,
			// and the container must also resolve to non-null.
			assertTrue(raw.contains(JavaCore.newContainerEntry(new Path(id))), id);
			assertNotNull(JavaCore.getClasspathContainer(new Path(id), javaProject), id);
		}
		// The output location is workspace-relative and starts with the project name.
		assertEquals(new Path("/" + NAME + "/webapp/WEB-INF/classes"), javaProject.getOutputLocation());
		// DEPTH_ZERO looks only at markers on the project resource itself.
		IMarker[] markers = project.findMarkers(IJavaModelMarker.BUILDPATH_PROBLEM_MARKER, true, IResource.DEPTH_ZERO);
		assertEquals(0, markers.length);

		// Finish is expected to switch the active window to the script project perspective.
		assertEquals("jp.co.melmelor.fw.producer.imscript.project.manager.ImScriptProjectPerspective",
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getPerspective().getId());
	}

	@Test
	public void refusesServerFolderWithoutRequiredFolders() {
		// conf lies inside the server folder but lacks the folders the wizard requires, so
		// validation of the detail page must fail.
		File conf = new File(ScriptProjectSupport.standInServer(), "conf");
		ScriptProjectSupport.Dialog dialog = ScriptProjectSupport.open();
		try {
			ScriptProjectSupport.fill(dialog, NAME, conf.getAbsolutePath());
			IWizardPage detail = dialog.wizard.getPage("DetailPage");
			assertFalse(detail.isPageComplete());
			assertFalse(dialog.wizard.canFinish());
			assertEquals(CoreConst.WIZARD_PROJECT_DEBUGSERVER_FOLDERSELECT_DESCRIPTION, detail.getErrorMessage());
		} finally {
			dialog.close();
		}
		// The dialog was closed without Finish, so no project of this name may exist.
		assertFalse(ResourcesPlugin.getWorkspace().getRoot().getProject(NAME).exists());
	}

	/**
	 * Uses a default DocumentBuilderFactory, which is not namespace-aware;
	 * ScriptProjectPropertyTest reuses this method.
	 */
	static Document parse(File file) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
	}
}
