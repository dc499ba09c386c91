/*
 * Template selection page for the JS half of a new JSSP, configured with JSSP-specific title,
 * description and labels.
 */
package jp.co.melmelor.fw.producer.imscript.project.file.create;

import jp.co.melmelor.fw.producer.imscript.javascript.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.templates.TemplateContextTypeIdsIMScript;

/**
 * JSSPのJSファイルのテンプレートを選択するページ
 */
public class ImScriptJsTemplatesForJSSPWizardPage extends ImScriptTemplatesWizardPage {

	public ImScriptJsTemplatesForJSSPWizardPage() {
		// Shares NEW_JS_TEMPLATE with the standalone JS page, so both list the same templates and
		// share one last-used template preference.
		super("ImScriptJsTemplatesForJSSPWizardPage", TemplateContextTypeIdsIMScript.NEW_JS_TEMPLATE,
				ImScriptInternational.JSSPJSTemplateWizardPageTitle,
				ImScriptInternational.JSSPJSTemplateWizardPageDescription,
				ImScriptInternational.NewJSSPJSFileTemplate,
				ImScriptInternational.NewJSSPJSFilePreView);
	}
}
