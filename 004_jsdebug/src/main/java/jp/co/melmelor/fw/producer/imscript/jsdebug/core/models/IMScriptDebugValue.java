package jp.co.melmelor.fw.producer.imscript.jsdebug.core.models;

import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IValue;
import org.eclipse.debug.core.model.IVariable;

/**
 * The value of a script variable as reported by the server: its text and its member variables.
 */
public class IMScriptDebugValue extends IMScriptDebugElement implements IValue {

	private String fValue;

	private IVariable[] fVariables;

	/**
	 * @param target debug target
	 * @param value value text
	 * @param variables member variables
	 */
	public IMScriptDebugValue(IMScriptDebugTarget target, String value, IVariable[] variables) {
		super(target);
		fValue = value;
		fVariables = variables;
	}

	public String getReferenceTypeName() throws DebugException {
		return ""; //$NON-NLS-1$
	}

	public String getValueString() throws DebugException {
		return fValue;
	}

	public boolean isAllocated() throws DebugException {
		return true;
	}

	public IVariable[] getVariables() throws DebugException {
		return fVariables;
	}

	public boolean hasVariables() throws DebugException {
		return fVariables.length > 0;
	}
}
