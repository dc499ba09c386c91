/*
 * Stand-in for the WST validation framework (org.eclipse.wst.validation), whose served builds do
 * not load in this Eclipse: only the members this project calls.
 */
package org.eclipse.wst.validation.internal.operations;

import org.eclipse.wst.validation.internal.core.Message;

/**
 * A message whose text is given as it is.
 */
public class LocalizedMessage extends Message {

	private final String text;

	public LocalizedMessage(int severity, String text, Object target) {
		super(null, severity, text, null, target);
		this.text = text;
	}

	public String getText(ClassLoader classLoader) {
		return text;
	}
}
