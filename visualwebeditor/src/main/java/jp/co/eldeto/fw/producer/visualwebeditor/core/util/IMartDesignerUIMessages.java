package jp.co.eldeto.fw.producer.visualwebeditor.core.util;

import org.eclipse.osgi.util.NLS;

/**
 * Messages of the designer user interface.
 */
public class IMartDesignerUIMessages extends NLS {
	private static final String BUNDLE_NAME = "jp.co.eldeto.fw.producer.visualwebeditor.core.util.messages";

	public static String Jsp_FormDesign_If_Design;

	public static String common_dataBind_button_label;

	static {
		NLS.initializeMessages(BUNDLE_NAME, IMartDesignerUIMessages.class);
	}

	private IMartDesignerUIMessages() {
	}
}
