/*
 * Turns Rhino's ErrorReporter callbacks into Eclipse validation messages for one file. Errors
 * become high-severity messages and warnings normal-severity ones, placed on Rhino's line, while
 * runtimeError is handed to the wrapped reporter so Rhino still gets an exception to throw. Column
 * and source-line arguments are unused.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.syntax.validation;

import org.eclipse.core.resources.IFile;
import org.eclipse.wst.validation.internal.operations.LocalizedMessage;
import org.eclipse.wst.validation.internal.provisional.core.IMessage;
import org.eclipse.wst.validation.internal.provisional.core.IReporter;
import org.eclipse.wst.validation.internal.provisional.core.IValidator;
import org.mozilla.javascript.ErrorReporter;
import org.mozilla.javascript.EvaluatorException;

public class IMScriptErrorReporter implements ErrorReporter {
	private final ErrorReporter errorReporter;

	private final IReporter reporter;

	private final IFile file;

	private final IValidator validator;

	public IMScriptErrorReporter(ErrorReporter errorReporter, IReporter reporter,
			IFile file, IValidator validator) {
				super();
				this.errorReporter = errorReporter;
				this.reporter = reporter;
				this.file = file;
				this.validator = validator;
			}

	/**
	 * Lines pass through unchanged; JavaScriptValidator compiles with line numbering starting at
	 * 1, so they match editor lines.
	 */
	private void addMessage(String message, int line, int severity){
		LocalizedMessage msg = new LocalizedMessage(severity, message, file);
		msg.setLineNo(line);
		reporter.addMessage(validator, msg);
	}

	public void error(String message, String sourceName, int line,
			String lineSource, int lineOffset) {
		addMessage(message, line, IMessage.HIGH_SEVERITY);
	}

	public EvaluatorException runtimeError(String message, String sourceName,
			int line, String lineSource, int lineOffset) {
		// The exception returned here is what Rhino throws, and JavaScriptValidator's
		// RhinoException catch absorbs it.
		return errorReporter.runtimeError(message, sourceName, line, lineSource, lineOffset);
	}

	public void warning(String message, String sourceName, int line,
			String lineSource, int lineOffset) {
		// A prefix match drops only that one warning; every other warning is posted.
		if(!message.startsWith("illegal usage of future reserved keyword debugger; interpreting it as ordinary identifier")){ // ignore warnings about the debugger keyword
			addMessage(message, line, IMessage.NORMAL_SEVERITY);
		}
	}
}
