/*
 * Stand-in for the old WST JavaScript core (org.eclipse.wst.javascript.core), which is not served
 * anywhere: only the members this project calls.
 */
package org.eclipse.wst.javascript.core.internal.jsparser.node;

/**
 * The end of the text (empty).
 */
public final class EOF extends Token {

	public EOF(int offset, int line) {
		super("", offset, line);
	}
}
