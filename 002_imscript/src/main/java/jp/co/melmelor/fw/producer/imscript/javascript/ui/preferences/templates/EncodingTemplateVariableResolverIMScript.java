/*
 * Template variable resolver for the "charset" variable. When a project is active and the static
 * isFromProject flag is not set, it reads the charset from that project. Setting the flag
 * beforehand makes one resolve call return whatever is already in the static charset field.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.templates;

import jp.co.melmelor.fw.producer.imscript.project.manager.ImScriptCoreProject;
import jp.co.melmelor.fw.producer.imscript.javascript.utils.Util;

import org.eclipse.jface.text.templates.SimpleTemplateVariableResolver;
import org.eclipse.jface.text.templates.TemplateContext;

public class EncodingTemplateVariableResolverIMScript extends SimpleTemplateVariableResolver{

	private static final String CHARSET_TYPE = getcharsetType();
	

	
	private static String getcharsetType(){
		return "charset";
	}
	
	public static String charset;
	
	public static boolean isFromProject=false;
	
	public EncodingTemplateVariableResolverIMScript() {
		super(CHARSET_TYPE, "create charset");
	}

	protected String resolve(TemplateContext context) {
		// The flag is cleared after every call, so a preset charset is used for one resolution
		// only. Later calls read the active project again.
		if(Util.getActiveProject() != null && !EncodingTemplateVariableResolverIMScript.isFromProject){
			ImScriptCoreProject project = ImScriptCoreProject.getCoreProject( Util.getActiveProject() );
			charset = project.getCharset();
		}
		EncodingTemplateVariableResolverIMScript.isFromProject=false;
		// With no active project, the last stored value is returned, which may still be null.
		return charset;
	}

}
