/*
 * Holds the keys of the plugin's preference store: seven syntax color keys and the debug server
 * port key. The port key is built by joining strings and resolves to
 * "jp.co.melmelor.fw.producer.imscript.javascript.preference.debug_server_port". A helper reports
 * whether a key is one of the color keys.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences;

/**
 * プリファレンスの定数を定義するクラスです。
 */
public class PreferenceConstants {
//**********************************************************************************************
	/** デフォルト色 */
	public static final String P_DEFAULT_COLOR = "defaultColor";
	/** マルチコメント色 */
	public static final String P_MULTI_LINE_COMMENT_COLOR = "multilineCommentColor";
	/** シングルコメント色 */
	public static final String P_SINGLE_LINE_COMMENT_COLOR = "singlelineCommentColor";
	/** キーワード色 */
	public static final String P_KEYWORD_COLOR = "keywordColor";
	/** ワード色 */
	public static final String P_WORD_COLOR = "wordColor";
	/** 定数色 */
	public static final String P_CONSTANT_COLOR = "constantColor";
	/** 文字列色 */
	public static final String P_STRING_COLOR = "stringColor";

	/**
	 * 指定のキーが、色プロパティか判定します。
	 */
	public static boolean isColorPreference(String property) {
		// Matches exactly and is case-sensitive against all seven color keys; a null property
		// throws NullPointerException.
		return property.equals(P_DEFAULT_COLOR)
			|| property.equals(P_MULTI_LINE_COMMENT_COLOR)
			|| property.equals(P_SINGLE_LINE_COMMENT_COLOR)
			|| property.equals(P_KEYWORD_COLOR)
			|| property.equals(P_WORD_COLOR)
			|| property.equals(P_CONSTANT_COLOR)
			|| property.equals(P_STRING_COLOR);
	}

	/**
	 * Lists six style keys; P_DEFAULT_COLOR is not among them, although isColorPreference accepts
	 * it.
	 */
	public static String[] STYLE_PREFS = new String[] {
		P_MULTI_LINE_COMMENT_COLOR,
		P_SINGLE_LINE_COMMENT_COLOR,
		P_KEYWORD_COLOR,
		P_WORD_COLOR,
		P_CONSTANT_COLOR,
		P_STRING_COLOR
	};

	/** プラグインID */
    public static final String PLUGIN_ID = "jp.co.melmelor.fw.producer.imscript.javascript";
    /** 接頭辞プリフィックス(module dot名) */
	public static final String PREFIX = PLUGIN_ID + ".";
	/** プリファレンスの接頭辞プリフィックス(module dot 名 +  preference) */
    public static final String PREFERENCE_PREFIX = PREFIX + "preference.";

    /** デバッグサーバポートプロパティ */
	public static final String DEBUG_SERVER_PORT = PREFERENCE_PREFIX + "debug_server_port";
 }
