/*
 * Resolves a classpath container for a Java project: the first segment of the container path
 * selects either the debug server entries or the WEB-INF library entries of the project's script
 * project, and the result is registered with JavaCore.
 */
package jp.co.melmelor.fw.producer.imscript.project.manager;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.core.ClasspathContainerInitializer;
import org.eclipse.jdt.core.IClasspathContainer;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;

/**
 * The two containers that ImScriptCoreProject.addClasspath puts on a project's build path:
 * jp.co.melmelor.fw.producer.core.classpath.DebugServer (the jars of the debug server's bin/httpd
 * folder) and jp.co.melmelor.fw.producer.core.classpath.IMContainer (the jars of the project's
 * WEB-INF/lib).
 */
public class ImScriptClasspathContainerInitializer extends ClasspathContainerInitializer {

	/** Id of the debug server container. */
	public static final String DEBUG_SERVER = "jp.co.melmelor.fw.producer.core.classpath.DebugServer";

	public void initialize(final IPath containerPath, IJavaProject project) throws CoreException {
		ImScriptCoreProject coreProject = ImScriptCoreProject.getCoreProject(project);
		// A project with no script project still gets a container with no entries, so the
		// classpath resolves instead of staying unresolved.
		IClasspathEntry[] entries = new IClasspathEntry[0];
		if (coreProject != null) {
			// Any id other than DEBUG_SERVER, not only the IM container id, falls through to the
			// WEB-INF libraries.
			entries = DEBUG_SERVER.equals(containerPath.segment(0))
					? coreProject.getServerClasspathEntries()
					: coreProject.getWEBINFLibCasspathEntries();
		}
		// A final copy is needed because the anonymous container below captures it.
		final IClasspathEntry[] containerEntries = entries;
		IClasspathContainer container = new IClasspathContainer() {
			public IClasspathEntry[] getClasspathEntries() {
				return containerEntries;
			}
			public String getDescription() {
				return DEBUG_SERVER.equals(containerPath.segment(0))
						? "Debug server libraries" : "WEB-INF libraries";
			}
			public int getKind() {
				return K_APPLICATION;
			}
			public IPath getPath() {
				return containerPath;
			}
		};
		// Registers the container for this one project only; the null monitor means no progress
		// reporting.
		JavaCore.setClasspathContainer(containerPath, new IJavaProject[] { project },
				new IClasspathContainer[] { container }, null);
	}
}
