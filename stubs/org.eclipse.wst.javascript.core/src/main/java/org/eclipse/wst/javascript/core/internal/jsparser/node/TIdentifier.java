/*
 * Stand-in for the old WST JavaScript core (org.eclipse.wst.javascript.core), which is not served
 * anywhere: only the members this project calls.
 */
package org.eclipse.wst.javascript.core.internal.jsparser.node;

/**
 * An identifier or keyword.
 */
public final class TIdentifier extends Token {

	public TIdentifier(String text, int offset, int line) {
		super(text, offset, line);
	}
}
