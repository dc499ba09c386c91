/*
 * Stand-in for the WST validation framework (org.eclipse.wst.validation), whose served builds do
 * not load in this Eclipse: only the members this project calls.
 */
package org.eclipse.wst.validation.internal.provisional.core;

/**
 * What a validator is asked to validate.
 */
public interface IValidationContext {
}
