/*
 * Stand-in for the WST validation framework (org.eclipse.wst.validation), whose served builds do
 * not load in this Eclipse: only the members this project calls.
 */
package org.eclipse.wst.validation.internal.provisional.core;

/**
 * A validation message: severity, text, and where it belongs (line, or offset and length).
 */
public interface IMessage {

	int HIGH_SEVERITY = 1;

	int NORMAL_SEVERITY = 2;

	int LOW_SEVERITY = 4;

	int getSeverity();

	/**
	 * The text of the message; a message that is a key in a bundle is looked up with the given
	 * class loader.
	 */
	String getText(ClassLoader classLoader);

	Object getTargetObject();

	int getLineNumber();

	void setLineNo(int lineNumber);

	int getOffset();

	void setOffset(int offset);

	int getLength();

	void setLength(int length);
}
