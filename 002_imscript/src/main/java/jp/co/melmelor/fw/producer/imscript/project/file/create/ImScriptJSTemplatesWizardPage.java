/*
 * Template selection page for a standalone new JS file, configured with the JS context type and
 * JS-specific title, description and labels.
 */
package jp.co.melmelor.fw.producer.imscript.project.file.create;

import jp.co.melmelor.fw.producer.imscript.javascript.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.templates.TemplateContextTypeIdsIMScript;

/**
 * 新規JSファイルのテンプレートを選択するページ
 */
public class ImScriptJSTemplatesWizardPage extends ImScriptTemplatesWizardPage {

	public ImScriptJSTemplatesWizardPage() {
		// The context type decides which templates are listed and which last-template preference
		// key is used.
		super("ImScriptJSTemplatesWizardPage", TemplateContextTypeIdsIMScript.NEW_JS_TEMPLATE,
				ImScriptInternational.JSTemplateWizardPageTitle,
				ImScriptInternational.JSTemplateWizardPageDescription,
				ImScriptInternational.NewJSFileTemplate,
				ImScriptInternational.NewJSFilePreView);
	}
}
