/*
 * Checked exception for a failed format, carrying either a message or the RhinoException that
 * stopped Rhino's compile.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.format;

import org.mozilla.javascript.RhinoException;

/**
 * JS例外用クラス
 */
public final class JSFormattingException extends Exception {

	/** SIVID */
	private static final long serialVersionUID = 2024303206080178006L;

	/**
	 * コンストラクタ
	 * 
	 * @param message メッセージ
	 */
	public JSFormattingException(String message) {
		super(message);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param exception Rhino例外
	 */
	public JSFormattingException(RhinoException exception)  {
		// Uses Rhino's localized message as this message and keeps the Rhino exception as the
		// cause.
		super(exception.getLocalizedMessage(), exception);
	}
}
