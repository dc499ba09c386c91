/*
 * Tests the script server launch in two ways. A real launch of a configuration built by
 * JsDebugSupport must fail with a CoreException from the licence check. Driving
 * JsDebugSupport.Steps directly (prepare, then createConfig) passes that check by, so the test can
 * read the written http.xml, the program arguments and the source locator. Both tests use the one
 * workspace project named by NAME, and tearDown deletes it after each test so the next
 * createProject starts fresh.
 */
package jp.co.melmelor.fw.producer.imscript.tests.jsdebug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.models.specific.Specific;
import jp.co.melmelor.fw.producer.imscript.tests.project.ScriptProjectSupport;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.core.sourcelookup.ISourceLookupDirector;
import org.eclipse.debug.core.sourcelookup.containers.ProjectSourceContainer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The server launch: refused by the licence check; behind it, the project's server
 * configuration and the server's arguments.
 */
public class JsServerLaunchTest {

	private static final String NAME = "launchProject";

	@AfterEach
	public void tearDown() throws Exception {
		// The first true also deletes the project's contents on disk and the second forces
		// deletion, so files written by createConfig do not remain for the next test.
		ResourcesPlugin.getWorkspace().getRoot().getProject(NAME).delete(true, true, null);
	}

	@Test
	public void licenceCheckAbortsLaunch() throws Exception {
		ILaunchConfiguration configuration = JsDebugSupport.createConfiguration(JsDebugSupport.createProject(NAME));
		// The launch itself must throw. The status carries a fixed message and wraps the licence
		// exception, whose text must equal CorePlugin's message for edition level 1.
		CoreException e = assertThrows(CoreException.class, () -> configuration.launch(ILaunchManager.DEBUG_MODE, null));
		assertEquals("ライセンスエラー", e.getStatus().getMessage());
		assertEquals(CorePlugin.getLicenseErrorMessage(Specific.EDITION_LEVEL1), e.getStatus().getException().getMessage());
	}

	@Test
	public void writesServerConfigurationAndArguments() throws Exception {
		IProject project = JsDebugSupport.createProject(NAME);
		ILaunchConfiguration configuration = JsDebugSupport.createConfiguration(project);
		JsDebugSupport.Steps steps = new JsDebugSupport.Steps();
		// The mode given to prepare decides what later steps produce: in DEBUG_MODE the arguments
		// include -viewport, which the RUN_MODE check at the end shows is dropped otherwise.
		steps.prepare(configuration, ILaunchManager.DEBUG_MODE);
		steps.createConfig(configuration);

		// Path turns the server directory into '/'-separated form, matching how the expected
		// root-directory and -d values are built from it.
		String server = new Path(ScriptProjectSupport.standInServer().getAbsolutePath()).toString();
		String location = project.getLocation().toString();
		File http = new File(location, CorePlugin.SERVER_CONF_HTTP_PATH);
		// http.xml is parsed with a plain DOM builder, and exactly one web-app element is
		// expected.
		NodeList apps = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(http).getElementsByTagName("web-app");
		assertEquals(1, apps.getLength());
		Element app = (Element) apps.item(0);
		assertEquals("/imart", app.getAttribute("id"));
		// The root directory merges the project's webapp folder ahead of the server's doc/imart,
		// with ';' between them.
		assertEquals("merge:(" + location + "/webapp;" + server + "/doc/imart)", app.getAttribute("root-directory"));

		String args = steps.getProgramArguments(configuration);
		assertEquals(" -d \"" + server + "\" -http \"" + location + "/conf/http.xml\" -conf \"" + location
				+ "/conf/imart.xml\" -viewport \"8088\"", args);

		// The Source tab: the type's source locator, whose default container holds the project.
		ISourceLookupDirector director = (ISourceLookupDirector) DebugPlugin.getDefault().getLaunchManager()
				.newSourceLocator(configuration.getType().getSourceLocatorId());
		// initializeDefaults fills the director's containers from the configuration. The first
		// container is the default one, and its first child must be a ProjectSourceContainer for
		// this project.
		director.initializeDefaults(configuration);
		assertEquals(project, ((ProjectSourceContainer) director.getSourceContainers()[0].getSourceContainers()[0]).getProject());

		// Preparing again in RUN_MODE, on the same Steps and configuration, must remove -viewport,
		// so only debug launches get it.
		steps.prepare(configuration, ILaunchManager.RUN_MODE);
		assertFalse(steps.getProgramArguments(configuration).contains("-viewport"));
	}
}
