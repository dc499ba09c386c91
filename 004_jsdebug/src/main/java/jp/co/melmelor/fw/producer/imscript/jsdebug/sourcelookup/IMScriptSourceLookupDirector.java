package jp.co.melmelor.fw.producer.imscript.jsdebug.sourcelookup;

import org.eclipse.debug.core.sourcelookup.AbstractSourceLookupDirector;
import org.eclipse.debug.core.sourcelookup.ISourceLookupParticipant;

/**
 * Source lookup of the script debugger: finds the script file of a stack frame.
 */
public class IMScriptSourceLookupDirector extends AbstractSourceLookupDirector {

	/**
	 * @see org.eclipse.debug.core.sourcelookup.ISourceLookupDirector#initializeParticipants()
	 */
	public void initializeParticipants() {
		addParticipants(new ISourceLookupParticipant[] { new IMScriptSourceLookupParticipant() });
	}
}
