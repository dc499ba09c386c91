/*
 * Builds dotted template context type ids from a common prefix and suffix parts. For example,
 * NEW_HTML_TEMPLATE is "imscript" + ".template" + ".html" + ".new", which gives
 * "imscript.template.html.new".
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.templates;

/**
 * ドキュメント分類です。
 */
public class TemplateContextTypeIdsIMScript {
	// contexttype
	private static final String PREFIX = "imscript";
	/**
	 * Each part carries its own leading dot, so plain concatenation produces the separators.
	 */
	private static final String HTML = ".html";
	private static final String TEMPLATE = ".template";
	private static final String JS = ".js";
	private static final String CONTEXT = ".context";
	private static final String NEW = ".new";
	
	// new html file
	public static final String NEW_HTML_TEMPLATE = PREFIX + TEMPLATE + HTML + NEW;
	// new js file
	public static final String NEW_JS_TEMPLATE = PREFIX + TEMPLATE + JS + NEW;
	//JS Template Context
	public static final String JS_CONTEXT_TEMPLATE = PREFIX + TEMPLATE + JS + CONTEXT;
}
