package jp.co.melmelor.fw.producer.imscript.jsdebug.core.models;

import jp.co.melmelor.fw.producer.imscript.jsdebug.core.IMScriptDebugConstants;

import org.eclipse.debug.core.model.DebugElement;

/**
 * Common base of the script debug model elements: they belong to a script debug target and
 * share its debug model id.
 */
public class IMScriptDebugElement extends DebugElement {

	/**
	 * @param target the debug target this element belongs to
	 */
	public IMScriptDebugElement(IMScriptDebugTarget target) {
		super(target);
	}

	/**
	 * @see org.eclipse.debug.core.model.IDebugElement#getModelIdentifier()
	 */
	public String getModelIdentifier() {
		return IMScriptDebugConstants.ID_PAGEBASE_DEBUG_MODEL;
	}
}
