package jp.co.melmelor.fw.producer.imscript.jsdebug.core;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Externalized strings of the script debugger (messages.properties in this package).
 */
public class Messages {

	private static final String BUNDLE_NAME = "jp.co.melmelor.fw.producer.imscript.jsdebug.core.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	/**
	 * Returns the string for the key, or !key! when the bundle has none.
	 * @param key key
	 * @return string
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
