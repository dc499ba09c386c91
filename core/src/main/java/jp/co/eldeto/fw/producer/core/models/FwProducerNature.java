package jp.co.eldeto.fw.producer.core.models;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.runtime.CoreException;

/**
 * Runtime of the nature jp.co.melmelor.fw.producer.core.FwProducerNature that marks every producer
 * project. It adds no builder.
 */
public class FwProducerNature implements IProjectNature {

	private IProject project;

	public void configure() throws CoreException {}

	public void deconfigure() throws CoreException {}

	public IProject getProject() {
		return project;
	}

	public void setProject(IProject project) {
		this.project = project;
	}
}
