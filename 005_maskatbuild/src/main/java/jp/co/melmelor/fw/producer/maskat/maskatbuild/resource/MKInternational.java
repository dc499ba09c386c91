/*
 * Holds the plugin's user-visible texts as static string fields that Eclipse NLS fills from the
 * messages properties bundle in this package. Each field is matched to the bundle key with the
 * same name. Callers read the fields directly, and texts with placeholders are formatted through
 * NLS.bind, as the wizard does when it puts the app ID into the building-application task name.
 * The static initializer runs when the class loads, so the fields are filled before any of them is
 * first read.
 */
package jp.co.melmelor.fw.producer.maskat.maskatbuild.resource;

import org.eclipse.osgi.util.NLS;

public class MKInternational extends NLS {
    /**
     * Base name of the properties bundle, given as a package-qualified name; NLS chooses the
     * locale-specific variant of it.
     */
    private static final String BUNDLE_NAME = "jp.co.melmelor.fw.producer.maskat.maskatbuild.resource.messages"; //$NON-NLS-1$

    /**
     * Field names double as bundle keys, so renaming a field here needs the same rename in every
     * messages properties file, or the field is not filled.
     */
    public static String I18N_SELECT_FILES_IT_WILL_BE_OPENED;
    public static String I18N_OPEN_FILE;
    public static String I18N_ERROR;
    public static String I18N_MASKAT_BUILDING_WIZARD;
    public static String I18N_LAYOUT_NAME_MUST_BE_EXIST_AND_ALONE;
    public static String I18N_IN_LAYOUT_DEF_NODE_LAYOUT_MUST_BE_EXIST_AND_ALONE;
    public static String I18N_IN_LAYOUT_FILE_LAYOUT_DEF_NODE_MUST_BE_EXIST;
    public static String I18N_IN_WEBAPP_LAYOUT_FILE_MUST_BE_EXIST;
    public static String I18N_LAYOUT_FILE_NAME_MUST_BE_SPECIFIED;
    public static String I18N_IN_WEBAPP_EVENT_FILE_MUST_BE_EXIST;
    public static String I18N_EVENT_FILE_NAME_MUST_BE_SPECIFIED;
    public static String I18N_WEBAPP_MUST_EXIST;
    public static String I18N_PROJECT_MUST_BE_WRITABLE;
    public static String I18N_PROJECT_MUST_BE_SPECIFIED;
    public static String I18N_SELECT_A_FILE_FROM_THE_LIST;
    public static String I18N_SELECT_FILE;
    public static String I18N_THIS_WIZARD_BUILD_THE_MASKAT_FRAMEWORK;
    public static String I18N_MASKAT_FRAMEWORK_BUILDING;
    public static String I18N_BUILDING_APPLACATION;
    public static String I18N_MUST_EXIST;
    public static String MONITOR_TASKNAME_OPEN_FILE;
    public static String MONITOR_TASKNAME_UPDATE_APPLACATION;
    public static String MONITOR_TASKNAME_CREATE_IAX_FILE;
    public static String MORE_THAN_ONE_APPID_IN_YOUR_PROJECT;
    public static String I18N_LAYOUT_FILE_MUST_BE;
    public static String I18N_THE_MASKAT_INPUT_NOT_A_VALID_PATH;
    public static String I18N_EVENT_FILE_MUST_END_WITH__E_XML;
    public static String I18N_IN_EVENT_FILE_EVENTDEF_OR_REMOTE_EVENT_NOT_EXIST;
    public static String I18N_NO_SERVICE_FOUND;
    public static String I18N_NO_JS_FOUND;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, MKInternational.class);
	}

}
