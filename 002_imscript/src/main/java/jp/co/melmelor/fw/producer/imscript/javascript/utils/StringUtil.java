package jp.co.melmelor.fw.producer.imscript.javascript.utils;

/**
 * String helpers.
 */
public class StringUtil {

	/**
	 * Tells whether the string is null or has no characters.
	 */
	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
