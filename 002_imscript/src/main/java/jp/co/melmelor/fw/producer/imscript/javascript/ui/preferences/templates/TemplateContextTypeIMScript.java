/*
 * Defines the template context type for IM-Script templates by registering, when constructed, the
 * standard Eclipse template variables plus two IM-Script encoding resolvers.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.templates;

import org.eclipse.jface.text.templates.GlobalTemplateVariables;
import org.eclipse.jface.text.templates.TemplateContextType;

/**
 * IM-Scriptテンプレートのコンテキストタイプ（共通の変数と、${charset}、${encoding} を解決する）
 */
public class TemplateContextTypeIMScript extends TemplateContextType {

	/**
	 * コンストラクタ
	 */
	public TemplateContextTypeIMScript() {
		super();
		addResolver(new GlobalTemplateVariables.Cursor());
		addResolver(new GlobalTemplateVariables.Date());
		addResolver(new GlobalTemplateVariables.Dollar());
		addResolver(new GlobalTemplateVariables.LineSelection());
		addResolver(new GlobalTemplateVariables.WordSelection());
		addResolver(new GlobalTemplateVariables.Time());
		addResolver(new GlobalTemplateVariables.User());
		addResolver(new GlobalTemplateVariables.Year());
		// The two IM-Script resolvers are added after the global variables such as cursor, date,
		// user and year, so they are available in every template of this type.
		addResolver(new EncodingTemplateVariableResolverIMScript());
		addResolver(new EncodingTemplateVariableResolverIMScriptPageCoding());
	}
}
