package jp.co.eldeto.fw.producer.core.models;

import org.eclipse.jdt.core.IJavaProject;

/**
 * Contribution to the extension point jp.co.melmelor.fw.producer.core.ProjectCreationAdapter
 * (attribute class): configures a new producer project.
 */
public interface IProjectCreationAdapter {

	/**
	 * Called once the project has its natures and server path.
	 * @param project the new project
	 */
	public void execute(IJavaProject project);
}
