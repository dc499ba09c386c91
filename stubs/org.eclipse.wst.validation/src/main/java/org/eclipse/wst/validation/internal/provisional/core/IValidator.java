/*
 * Stand-in for the WST validation framework (org.eclipse.wst.validation), whose served builds do
 * not load in this Eclipse: only the members this project calls.
 */
package org.eclipse.wst.validation.internal.provisional.core;

import org.eclipse.wst.validation.internal.core.ValidationException;

/**
 * A validator.
 */
public interface IValidator {

	void cleanup(IReporter reporter);

	void validate(IValidationContext helper, IReporter reporter) throws ValidationException;
}
