/*
 * Stand-in for the WST validation framework (org.eclipse.wst.validation), whose served builds do
 * not load in this Eclipse: only the members this project calls.
 */
package org.eclipse.wst.validation.internal;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/**
 * The validators of a project: every validator declared under the extension point
 * org.eclipse.wst.validation.validator (element run, attribute class) is enabled.
 */
public class ProjectConfiguration {

	static final String VALIDATOR_POINT = "org.eclipse.wst.validation.validator";

	private final IProject project;

	ProjectConfiguration(IProject project) {
		this.project = project;
	}

	public IProject getProject() {
		return project;
	}

	public ValidatorMetaData[] getEnabledIncrementalValidators(boolean incremental) {
		List result = new ArrayList();
		IConfigurationElement[] elements = Platform.getExtensionRegistry().getConfigurationElementsFor(VALIDATOR_POINT);
		for (int i = 0; i < elements.length; i++) {
			IConfigurationElement[] runs = elements[i].getChildren("run");
			for (int j = 0; j < runs.length; j++) {
				if (runs[j].getAttribute("class") != null) {
					result.add(new ValidatorMetaData(runs[j].getAttribute("class")));
				}
			}
		}
		return (ValidatorMetaData[]) result.toArray(new ValidatorMetaData[result.size()]);
	}
}
