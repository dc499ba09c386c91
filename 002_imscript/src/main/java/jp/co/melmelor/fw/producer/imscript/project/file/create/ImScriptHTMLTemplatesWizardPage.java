/*
 * Template selection page for a standalone new HTML file; it configures the shared template page
 * with the HTML context type and HTML-specific title, description and labels.
 */
package jp.co.melmelor.fw.producer.imscript.project.file.create;

import jp.co.melmelor.fw.producer.imscript.javascript.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.templates.TemplateContextTypeIdsIMScript;

/**
 * 新規HTMLファイルのテンプレートを選択するページ
 */
public class ImScriptHTMLTemplatesWizardPage extends ImScriptTemplatesWizardPage {

	public ImScriptHTMLTemplatesWizardPage() {
		// The context type decides both which templates are listed and which saved last-template
		// preference is used.
		super("ImScriptHTMLTemplatesWizardPage", TemplateContextTypeIdsIMScript.NEW_HTML_TEMPLATE,
				ImScriptInternational.HTMLTemplateWizardPageTitle,
				ImScriptInternational.HTMLTemplateWizardPageDescription,
				ImScriptInternational.NewHTMLFileTemplate,
				ImScriptInternational.NewHTMLFilePreView);
	}
}
