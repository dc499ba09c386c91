package jp.co.eldeto.fw.producer.core;

/**
 * Messages and settings shared by the producer plug-ins.
 */
public class CoreConst {

	/** Product name, the title of confirmations. */
	public static final String PRODUCT_NAME = "Script Producer";

	/** Pattern: {0} is the name of the missing input. */
	public static final String INPUT_INFO_MSG = "Please enter {0}.";

	/** Pattern: {0} is the JRE name. */
	public static final String JAVALOCALAPPLICATIONLAUNCHCONFIGURATIONDELEGATE_INTERNAL_ERROR__JRE =
		"Internal error: the JRE {0} cannot run the server in this mode.";

	public static final String PROLECT_DEBUG_SERVER_ERROR_TITLE = "Debug server";

	public static final String PROLECT_DEBUG_SERVER_ERROR_MESSAGE =
		"The debug server folder is not valid. It must contain bin, bin/httpd, conf, lib and doc/imart/web-inf/lib.";

	public static final String PROPERTY_TITLE = "Script project";

	public static final String WIZARD_PROJECT_CONTEXTPATH_LABEL = "Context path";

	public static final String WIZARD_PROJECT_ENCODING_LABEL = "Encoding";

	public static final String WIZARD_PROJECT_CHARSET_LABEL = "Charset";

	public static final String WIZARD_PROJECT_DEBUGSERVER_FOLDERSELECT_DESCRIPTION = "Select the debug server folder.";

	public static final String WIZARD_PROJECT_MONITOR_TASK_CREATE_DESCRIPTION = "Creating the project";

	public static final String WIZARD_PROJECT_MONITOR_SUBTASK_ADDCLASSPATH_DESCRIPTION = "Adding the class path";

	/** Followed by a space and the file name. */
	public static final String WIZARD_PROJECT_MONITOR_SUBTASK_FILECOPY_DESCRIPTION = "Copying";

	public static final String WIZARD_PROJECT_MONITOR_TASK_RESTRUCT_DESCRIPTION = "Rebuilding the project configuration";

	public static final String WIZARD_PROJECT_MONITOR_TASK_RESTRUCT_CONFIRM_DESCRIPTION =
		"The debug server folder has changed. Copy the configuration of the new server into the project?";

	public static final String WIZARD_PROJECT_MONITOR_TASK_RESTRUCT_COMPLETE_DESCRIPTION = "The project configuration has been rebuilt.";

	/** Encoding of the XML files the producer writes. */
	public static final String XML_FILE_ENCODING_DEFAULT = "UTF-8";
}
