/*
 * Stand-in for the old WST JavaScript UI (org.eclipse.wst.javascript.ui), which is not served
 * anywhere: only the members this project calls.
 */
package org.eclipse.wst.javascript.ui.internal.common;

/**
 * A function or variable declared in a script.
 */
public interface ContentElement {

	/** Type of a variable declared outside any function. */
	int VARIABLE = 1;

	/** Type of a function declared outside any function. */
	int FUNCTION = 2;

	int getType();

	String getName();

	/** Offset of the element: the name of a variable, the whole declaration of a function. */
	int getOffset();

	int getLength();
}
