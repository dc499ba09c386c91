package jp.co.eldeto.fw.producer.exception;

/**
 * Thrown when an input fails validation; the message tells which.
 */
public class ValidateException extends Exception {

	private static final long serialVersionUID = 1L;

	public ValidateException(String message) {
		super(message);
	}
}
