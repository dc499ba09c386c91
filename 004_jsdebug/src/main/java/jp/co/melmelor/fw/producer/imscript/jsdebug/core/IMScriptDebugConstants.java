package jp.co.melmelor.fw.producer.imscript.jsdebug.core;

/**
 * Constants for the debug model.
 */
public interface IMScriptDebugConstants {
	
	public static final String ID_PAGEBASE_DEBUG_MODEL =
	"jp.co.melmelor.fw.producer.imscript.jsdebug.ui.JSDebugModelPresentation";//$NON-NLS-1$
	
	/**
	 * Derived from the model id, e.g. "<ID_PAGEBASE_DEBUG_MODEL>.ATTR_JSDEBUG_PROGRAM".
	 */
	public static final String ATTR_JSDEBUG_PROGRAM =
	ID_PAGEBASE_DEBUG_MODEL + ".ATTR_JSDEBUG_PROGRAM"; //$NON-NLS-1$

	/**
	 *   Debug name
	 */
	public static final String DEBUG_NAME = Messages.getString("IMScriptDebugConstants.DEBUG_NAME");//$NON-NLS-1$
	
}
