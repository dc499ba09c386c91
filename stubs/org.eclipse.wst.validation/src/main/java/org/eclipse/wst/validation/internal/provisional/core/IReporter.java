/*
 * Stand-in for the WST validation framework (org.eclipse.wst.validation), whose served builds do
 * not load in this Eclipse: only the members this project calls.
 */
package org.eclipse.wst.validation.internal.provisional.core;

/**
 * Receives the messages of validators.
 */
public interface IReporter {

	void addMessage(IValidator origin, IMessage message);

	/**
	 * Removes every message the validator reported earlier on the object.
	 */
	void removeAllMessages(IValidator origin, Object object);
}
