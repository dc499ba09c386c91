/*
 * Chooses where the debugger looks for script sources of a launch. When the launch configuration's
 * Java project attribute names a project that exists, the search uses that project. Otherwise it
 * uses the whole workspace.
 */
package jp.co.melmelor.fw.producer.imscript.jsdebug.sourcelookup;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.sourcelookup.ISourceContainer;
import org.eclipse.debug.core.sourcelookup.ISourcePathComputerDelegate;
import org.eclipse.debug.core.sourcelookup.containers.ProjectSourceContainer;
import org.eclipse.debug.core.sourcelookup.containers.WorkspaceSourceContainer;
import org.eclipse.jdt.launching.IJavaLaunchConfigurationConstants;

/**
 * Source path of a server launch: the launched project, or the workspace when the
 * configuration names no existing project.
 */
public class IMScriptSourcePathComputerDelegate implements ISourcePathComputerDelegate {

	/**
	 * @see org.eclipse.debug.core.sourcelookup.ISourcePathComputerDelegate#computeSourceContainers(org.eclipse.debug.core.ILaunchConfiguration, org.eclipse.core.runtime.IProgressMonitor)
	 */
	public ISourceContainer[] computeSourceContainers(ILaunchConfiguration configuration, IProgressMonitor monitor) throws CoreException {
		// A missing attribute yields the empty string, which skips straight to the workspace
		// container.
		String name = configuration.getAttribute(IJavaLaunchConfigurationConstants.ATTR_PROJECT_NAME, ""); //$NON-NLS-1$
		if (name.length() > 0) {
			IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
			if (project.exists()) {
				// The false argument keeps referenced projects out of the search.
				return new ISourceContainer[] { new ProjectSourceContainer(project, false) };
			}
		}
		// Reached both for an empty name and for a named project that does not exist in the
		// workspace.
		return new ISourceContainer[] { new WorkspaceSourceContainer() };
	}
}
