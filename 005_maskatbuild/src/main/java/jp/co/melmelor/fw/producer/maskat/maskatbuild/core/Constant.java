/*
 * Shared strings and numbers used to build folder paths, file names and generated script text. For
 * example, JS joins POINT and JS_EXTENSION into ".js", and IAX gives ".iax".
 */
package jp.co.melmelor.fw.producer.maskat.maskatbuild.core;

public abstract class Constant {

	public static final String DTD_EXTENSION = "dtd";

	public static final String WEBAPP_PATH = "webapp";

	public static final int PLATFORM_JAVAEE = 0;

	public static final int PLATFORM_IMS = 1;

	public static final String CHANGE_LINE = "\n";

	public static final String SPACE = " ";

	public static final String EMPTY = "";

	public static final String POINT = ".";

	public static final String IAX_EXTENSION = "iax";

	public static final String JS_EXTENSION = "js";

	public static final String JS = POINT + JS_EXTENSION;

	public static final String PAGES = "pages";

	public static final String IAX = POINT + IAX_EXTENSION;

	public static final String __ = "_";
	
	public static final String XML_EXTENSION = "xml";
	
	public static final String XML = POINT + XML_EXTENSION;
	
	public static final String DTD = POINT + DTD_EXTENSION;

	/**
	 * Indexed by the platform codes: PLATFORM_JAVAEE (0) selects the first label and PLATFORM_IMS
	 * (1) the second, so the codes and this array must stay in step.
	 */
	public static final String[] PLATFORMS = { "JavaEE", "IM-Script" };

	public static final String _E_XML = "_e.xml";

	public static final String MK_IMSCRIPT_SERVLET = "MKJSServlet";
	
	public static final String URL = "url";

	public static final String REMOTE_URL = "remoteUrl";

	public static final String MK_FRAME_SERVLET = "MKServiceServlet";
	
}
