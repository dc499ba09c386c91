/*
 * Stand-in for the WST validation framework (org.eclipse.wst.validation), whose served builds do
 * not load in this Eclipse: only the members this project calls.
 */
package org.eclipse.wst.validation.internal;

/**
 * A validator as the configuration knows it.
 */
public class ValidatorMetaData {

	private final String uniqueName;

	public ValidatorMetaData(String uniqueName) {
		this.uniqueName = uniqueName;
	}

	/** The class name of the validator. */
	public String getValidatorUniqueName() {
		return uniqueName;
	}
}
