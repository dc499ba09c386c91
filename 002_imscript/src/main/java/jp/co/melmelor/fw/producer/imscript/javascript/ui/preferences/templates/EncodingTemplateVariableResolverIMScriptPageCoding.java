/*
 * Template variable resolver for the "encoding" variable. It works like the charset resolver but
 * reads the project's page encoding into the static pageEncoding field. A caller can preset
 * pageEncoding and set isFromProject so the next resolve call returns that value instead of the
 * active project's value.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.templates;

import jp.co.melmelor.fw.producer.imscript.project.manager.ImScriptCoreProject;
import jp.co.melmelor.fw.producer.imscript.javascript.utils.Util;

import org.eclipse.jface.text.templates.SimpleTemplateVariableResolver;
import org.eclipse.jface.text.templates.TemplateContext;

public class EncodingTemplateVariableResolverIMScriptPageCoding extends SimpleTemplateVariableResolver {
	private static final String PAGEING_TYPE = getPageingType();
	
	private static String getPageingType(){
		return "encoding";
	}
	
	public static String pageEncoding;
	
	public static boolean isFromProject=false;
	
	public EncodingTemplateVariableResolverIMScriptPageCoding() {
		super(PAGEING_TYPE, "create pagecoding");
	}

	protected String resolve(TemplateContext context) {
		// The flag is cleared on every call, whichever branch runs. A preset encoding therefore
		// applies to a single resolution.
		if(Util.getActiveProject() != null && !EncodingTemplateVariableResolverIMScriptPageCoding.isFromProject ){
			ImScriptCoreProject project = ImScriptCoreProject.getCoreProject( Util.getActiveProject() );
			pageEncoding = project.getEncoding();
		}
		EncodingTemplateVariableResolverIMScriptPageCoding.isFromProject=false;
		// With no active project, the previously stored encoding is returned, and it may be null.
		return pageEncoding;
	}

}
