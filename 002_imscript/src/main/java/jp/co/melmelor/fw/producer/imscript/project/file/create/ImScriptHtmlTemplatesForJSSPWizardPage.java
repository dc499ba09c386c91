/*
 * Template selection page for the HTML half of a new JSSP, configured with JSSP-specific title,
 * description and labels.
 */
package jp.co.melmelor.fw.producer.imscript.project.file.create;

import jp.co.melmelor.fw.producer.imscript.javascript.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.templates.TemplateContextTypeIdsIMScript;

/**
 * JSSPのHTMLファイルのテンプレートを選択するページ
 */
public class ImScriptHtmlTemplatesForJSSPWizardPage extends ImScriptTemplatesWizardPage {

	public ImScriptHtmlTemplatesForJSSPWizardPage() {
		// Uses the same NEW_HTML_TEMPLATE context type as the standalone HTML page, so both list
		// the same templates and share one last-used template preference.
		super("ImScriptHtmlTemplatesForJSSPWizardPage", TemplateContextTypeIdsIMScript.NEW_HTML_TEMPLATE,
				ImScriptInternational.JSSPHTMLTemplateWizardPageTitle,
				ImScriptInternational.JSSPHTMLTemplateWizardPageDescription,
				ImScriptInternational.NewJSSPHTMLFileTemplate,
				ImScriptInternational.NewJSSPHTMLFilePreView);
	}
}
