package jp.co.melmelor.fw.producer.imscript.jsdebug.sourcelookup;

import jp.co.melmelor.fw.producer.imscript.jsdebug.core.models.IMScriptDebugStackFrame;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.sourcelookup.AbstractSourceLookupParticipant;

/**
 * Names the source of a script stack frame by its path from the "pages" folder on
 * (e.g. pages/foo/bar.js), which the source containers resolve against the project.
 */
public class IMScriptSourceLookupParticipant extends AbstractSourceLookupParticipant {

	/**
	 * @see org.eclipse.debug.core.sourcelookup.ISourceLookupParticipant#getSourceName(java.lang.Object)
	 */
	public String getSourceName(Object object) throws CoreException {
		if (object instanceof IMScriptDebugStackFrame) {
			return ((IMScriptDebugStackFrame) object).getSourceName();
		}
		return null;
	}
}
