/*
 * Holds the string constants shared across the plugin: the editor ID, the content type and default
 * partitioning IDs, a configuration file path, library folder and directory names, icon file
 * names, keyword kinds and keyword-model event names. ImageUtil resolves each icon name against
 * ICON_FOLDER_PATH and uses the name itself as its image registry key.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.utils;

/**
 * フレームワーク共用の定数クラス
 *
 */
public interface Constants {
	
	/**
	 * IMScriptのEDITOR_ID
	 */
	public static final String IMSCRIPT_EDITOR_ID = "jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.IMScriptEditor";
	
	/**
	 * IMScriptのコンテンツタイプ
	 */
	public static final String CONTENT_TYPE_IMSCRIPT_SOURCE = "jp.co.melmelor.fw.producer.imscript.javascript.imscriptsource";
	
	/**
	 * ドキュメントのデフォルトパーティショニング
	 */
	public static final String PARTITIONING_DEFAULT_IMSCRIPT = "jp.co.melmelor.fw.producer.imscript.javascript.default_structured_text_partitioning";
	
	public static final String RESOURCE_CONFIG_PATH = "conf/resource.properties";
	
	/**
	 * IM4JavaScript標準ライブラリ格納フォルダ
	 */
	public static final String IMSCLASS_STORAGE_IMAPI = "IMAPI";
	/**
	 * The storage-folder names here and the lowercase directory names below share the same three
	 * suffixes: IMAPI, CustomAPI and JavaScriptAPI.
	 */
	public static final String IMSCLASS_STORAGE_CUSTOMAPI = "CustomAPI";
	public static final String IMSCLASS_STORAGE_JAVASCRIPTAPI = "JavaScriptAPI";
	
	/**
	 * IM4JavaScript標準ライブラリディレクトリ
	 */
	public static final String IMS_LIBRARY_DIRECTORY_IMAPI = "imapi";
	public static final String IMS_LIBRARY_DIRECTORY_CUSTOMAPI = "customapi";
	public static final String IMS_LIBRARY_DIRECTORY_JAVASCRIPTAPI = "javascriptapi";
	
	/**
	 * アイコン格納フォルダパス
	 */
	public static final String ICON_FOLDER_PATH = "icons/";
	
	/**
	 * アイコンファイル
	 */
	public static final String ICON_DEFAULT_NAME = "imscript.gif";
	/**
	 * ImageUtil registers every name in this group, plus IMG_EBUILDER_NAME, when its instance is
	 * first built, so each file must exist under icons/ in the plugin bundle or no image is
	 * registered for it.
	 */
	public static final String ICON_FUN_NAME = "function.gif";
	public static final String ICON_VAR_NAME = "variable.gif";
	public static final String ICON_CLASS_NAME = "imsclass.gif";
	public static final String ICON_TEMPLATE_NAME = "template.gif";
	public static final String ICON_ADD_MODEL_NAME = "add_model.gif";
	public static final String ICON_DELETE_NAME = "delete.gif";
	public static final String IMG_EBUILDER_NAME = "ebuilder.jpg";
	
	/**
	 * キーワード種別
	 */
	public static final String KEYWORD_IM = "IMKeyword";
	public static final String KEYWORD_CUSTOM = "CustomKeyword";
	
	/**
	 * キーワードモデル同期イベント
	 */
	public static final String PROPERTY_CHANGE_KEYWORD_IM_IMPORT = "KEYWORD_IM_IMPORT";
	/**
	 * Each event value is its constant name without the PROPERTY_CHANGE_ prefix, and all five
	 * values differ.
	 */
	public static final String PROPERTY_CHANGE_KEYWORD_CUSTOM_ADD = "KEYWORD_CUSTOM_ADD";
	public static final String PROPERTY_CHANGE_KEYWORD_CUSTOM_DELETE = "KEYWORD_CUSTOM_DELETE";
	public static final String PROPERTY_CHANGE_KEYWORD_CUSTOM_IMPORT = "KEYWORD_CUSTOM_IMPORT";
	public static final String PROPERTY_CHANGE_KEYWORD_CUSTOM_EXPORT = "KEYWORD_CUSTOM_EXPORT";
	
}
