/*
 * Helpers for the debug session test. createProject() builds a Java project with the script
 * nature, a server path and configuration files. createConfiguration() saves a launch
 * configuration of JSServerLaunch's type on that project. Steps runs JSServerLaunch's own launch
 * steps, reaching its private fields and methods by reflection. waitFor() pumps the UI until a
 * condition holds or 30 seconds pass.
 */
package jp.co.melmelor.fw.producer.imscript.tests.jsdebug;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.melmelor.fw.producer.imscript.project.manager.ImScriptCoreProject;
import jp.co.melmelor.fw.producer.imscript.jsdebug.core.IMScriptDebugConstants;
import jp.co.melmelor.fw.producer.imscript.jsdebug.core.JSServerLaunch;
import jp.co.melmelor.fw.producer.imscript.jsdebug.core.models.IMScriptDebugTarget;
import jp.co.melmelor.fw.producer.imscript.tests.project.ScriptProjectSupport;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.launching.ExecutionArguments;
import org.eclipse.jdt.launching.IJavaLaunchConfigurationConstants;
import org.eclipse.jdt.launching.IVMRunner;
import org.eclipse.jdt.launching.JavaRuntime;
import org.eclipse.jdt.launching.VMRunnerConfiguration;
import org.eclipse.swt.widgets.Display;

/**
 * A script project on the stand-in server folder, a server launch configuration for it, and the
 * steps JSServerLaunch.launch() runs after its licence check.
 */
class JsDebugSupport {

	/**
	 * Creates a script project as the project wizard does: Java project with output
	 * webapp/WEB-INF/classes, pages folder, both natures, server path, conf files, containers.
	 */
	static IProject createProject(String name) throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		project.create(null);
		project.open(null);
		IProjectDescription description = project.getDescription();
		// The Java nature comes first, so JavaCore.create yields a Java project whose class path
		// and output can be set.
		description.setNatureIds(new String[] { JavaCore.NATURE_ID });
		project.setDescription(description, null);
		project.getFolder("pages").create(true, true, null);
		project.getFolder("webapp").create(true, true, null);
		project.getFolder("webapp/WEB-INF").create(true, true, null);
		project.getFolder("webapp/WEB-INF/classes").create(true, true, null);
		IJavaProject javaProject = JavaCore.create(project);
		// Only the default JRE container is on the class path, and output goes to
		// webapp/WEB-INF/classes, created just above.
		javaProject.setRawClasspath(new IClasspathEntry[] { JavaRuntime.getDefaultJREContainerEntry() },
				project.getFolder("webapp/WEB-INF/classes").getFullPath(), null);
		ImScriptCoreProject.addNature(javaProject);
		ImScriptCoreProject core = ImScriptCoreProject.getCoreProject(javaProject);
		String server = ScriptProjectSupport.standInServer().getAbsolutePath();
		// The server path is set before the config files are copied and the configuration is
		// added, and the same path goes to addConfiguration.
		core.setServerPath(server);
		core.copyConfigFiles(null);
		core.addConfiguration(server, null);
		return project;
	}

	/** A "JS server launch" configuration on the project. */
	static ILaunchConfiguration createConfiguration(IProject project) throws Exception {
		ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();
		// A null container stores the configuration locally instead of in a workspace file; it is
		// named after the project.
		ILaunchConfigurationWorkingCopy copy = manager.getLaunchConfigurationType(JSServerLaunch.ID)
				.newInstance(null, project.getName());
		// getJavaProject(configuration) in prepare() resolves the project from this attribute.
		copy.setAttribute(IJavaLaunchConfigurationConstants.ATTR_PROJECT_NAME, project.getName());
		return copy.doSave();
	}

	/** The launch delegate with the steps of launch() after its licence check. */
	static class Steps extends JSServerLaunch {

		/** What launch() sets before createConfig. */
		void prepare(ILaunchConfiguration configuration, String mode) throws Exception {
			set("mode", mode);
			set("coreProject", ImScriptCoreProject.getCoreProject(getJavaProject(configuration)));
		}

		void createConfig(ILaunchConfiguration configuration) throws Exception {
			call("createConfig", new Class[] { ILaunchConfiguration.class }, configuration);
		}

		/**
		 * The rest of launch(): configuration files, arguments, class path, debug target and
		 * source locator (debug mode), and the VM runner starting the server.
		 */
		IMScriptDebugTarget run(ILaunchConfiguration configuration, String mode, ILaunch launch) throws Exception {
			// The private mode and coreProject fields are filled before any other step, as
			// launch() fills them before createConfig.
			prepare(configuration, mode);
			IVMRunner runner = verifyVMInstall(configuration).getVMRunner(mode);
			createConfig(configuration);
			String vmArgs = getVMArguments(configuration);
			// An empty VM argument string falls back to what getJavaVmArgsFromImartXML returns.
			if ("".equals(vmArgs)) {
				vmArgs = (String) call("getJavaVmArgsFromImartXML", new Class[0]);
			}
			ExecutionArguments execArgs = new ExecutionArguments(vmArgs, getProgramArguments(configuration));
			// The runner starts CorePlugin.SERVER_CLASS on the configuration's class path, in the
			// verified working directory.
			VMRunnerConfiguration runConfig = new VMRunnerConfiguration(CorePlugin.SERVER_CLASS, getClasspath(configuration));
			runConfig.setProgramArguments(execArgs.getProgramArgumentsArray());
			runConfig.setVMArguments(execArgs.getVMArgumentsArray());
			runConfig.setWorkingDirectory(verifyWorkingDirectory(configuration).getAbsolutePath());
			runConfig.setVMSpecificAttributesMap((Map) getVMSpecificAttributesMap(configuration));
			IMScriptDebugTarget target = null;
			// Only debug mode gets a source locator and a debug target; in run mode run() returns
			// null.
			if (ILaunchManager.DEBUG_MODE.equals(mode)) {
				call("setSourceLocator", new Class[] { ILaunch.class, ILaunchConfiguration.class }, launch, configuration);
				// Built before runner.run, so the target holds the debug port before the server
				// starts; the port test shows this constructor fails on a busy port.
				target = new IMScriptDebugTarget(launch, IMScriptDebugConstants.DEBUG_NAME, true, null, true);
				launch.addDebugTarget(target);
			}
			runner.run(runConfig, launch, null);
			return target;
		}

		private void set(String name, Object value) throws Exception {
			// Looked up on JSServerLaunch.class and not getClass(), since getDeclaredField sees
			// only members declared by that class itself; setAccessible opens private ones.
			Field field = JSServerLaunch.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(this, value);
		}

		private Object call(String name, Class[] types, Object... args) throws Exception {
			Method method = JSServerLaunch.class.getDeclaredMethod(name, types);
			method.setAccessible(true);
			// An exception thrown by the invoked method comes out wrapped in
			// InvocationTargetException.
			return method.invoke(this, args);
		}
	}

	/** Runs the UI until the condition holds, at most 30 s. */
	static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		Display display = Display.getCurrent();
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				// Gives false instead of throwing, so callers wrap the call in assertTrue.
				return false;
			}
			// Off the UI thread Display.getCurrent() is null and the loop only sleeps; on it,
			// every pending event runs before each 20 ms sleep.
			while (display != null && display.readAndDispatch()) {
				// pending UI work
			}
			Thread.sleep(20);
		}
		return true;
	}
}
