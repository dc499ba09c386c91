/*
 * Stand-in for the WST validation framework (org.eclipse.wst.validation), whose served builds do
 * not load in this Eclipse: only the members this project calls.
 */
package org.eclipse.wst.validation.internal.core;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.wst.validation.internal.provisional.core.IMessage;

/**
 * A message whose text is the value of a key in a resource bundle, formatted with parameters.
 */
public class Message implements IMessage {

	private final String bundleName;

	private final int severity;

	private final String id;

	private final String[] params;

	private final Object target;

	private int lineNumber = 0;

	private int offset = -1;

	private int length = 0;

	public Message(String bundleName, int severity, String id, String[] params, Object target) {
		this.bundleName = bundleName;
		this.severity = severity;
		this.id = id;
		this.params = params;
		this.target = target;
	}

	public String getId() {
		return id;
	}

	public int getSeverity() {
		return severity;
	}

	/**
	 * Looks the key up in the bundle through the class loader and fills in the parameters; the key
	 * itself if the bundle or key is missing.
	 */
	public String getText(ClassLoader classLoader) {
		try {
			ResourceBundle bundle = ResourceBundle.getBundle(bundleName, Locale.getDefault(),
					classLoader == null ? getClass().getClassLoader() : classLoader);
			String pattern = bundle.getString(id);
			return params == null ? pattern : MessageFormat.format(pattern, (Object[]) params);
		} catch (MissingResourceException e) {
			return id;
		}
	}

	public Object getTargetObject() {
		return target;
	}

	public int getLineNumber() {
		return lineNumber;
	}

	public void setLineNo(int lineNumber) {
		this.lineNumber = lineNumber;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}
}
