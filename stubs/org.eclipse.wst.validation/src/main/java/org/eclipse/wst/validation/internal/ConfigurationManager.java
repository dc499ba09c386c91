/*
 * Stand-in for the WST validation framework (org.eclipse.wst.validation), whose served builds do
 * not load in this Eclipse: only the members this project calls.
 */
package org.eclipse.wst.validation.internal;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IProject;

/**
 * Gives the validation configuration of a project.
 */
public class ConfigurationManager {

	private static final ConfigurationManager MANAGER = new ConfigurationManager();

	public static ConfigurationManager getManager() {
		return MANAGER;
	}

	public ProjectConfiguration getProjectConfiguration(IProject project) throws InvocationTargetException {
		return new ProjectConfiguration(project);
	}
}
