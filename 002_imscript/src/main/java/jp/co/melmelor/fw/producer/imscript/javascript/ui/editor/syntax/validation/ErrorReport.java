/*
 * Public-field holder, exposed to the lint script, for one reported error.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.syntax.validation;

public class ErrorReport {
	public int character;

	public String evidence;

	public int line;

	public String reason;

}
