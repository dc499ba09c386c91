package jp.co.eldeto.fw.producer.visualwebeditor.core.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Messages of the designer dialogs, looked up by key.
 */
public class ImartMessages {
	private static final String BUNDLE_NAME = "jp.co.eldeto.fw.producer.visualwebeditor.core.util.imart";

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private ImartMessages() {
	}

	/**
	 * @return the message of the key, or the key between '!' when there is none
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
