/*
 * Contract for a builder that exposes its JavaEE result, together with the editor id used to open
 * the generated file and the name of the bundled template resource.
 */
package jp.co.melmelor.fw.producer.maskat.maskatbuild.core;

import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.AbstractJavaEEResult;

public interface IJavaEEBulider extends IBuilder {

	public static final String FRAMEWORK_EDITOR_ID = "jp.co.melmelor.fw.producer.framework.editor.FrameworkEditor";

	public static final String DEFAULT_XML = "default.xml";

	public AbstractJavaEEResult getJavaEEResult();

}
