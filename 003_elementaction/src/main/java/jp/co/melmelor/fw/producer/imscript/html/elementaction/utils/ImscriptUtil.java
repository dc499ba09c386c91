package jp.co.melmelor.fw.producer.imscript.html.elementaction.utils;

/**
 * imScriptタグ作成用のユーティリティクラス
 */
public class ImscriptUtil {

	/** デザイン画面で使うimScriptタグのプレフィックス */
	private static final String IMSCRIPT_PREFIX = "imscript"; //$NON-NLS-1$

	/**
	 * デザイン画面で使うimScriptタグのプレフィックスを取得する
	 * @return プレフィックス
	 */
	public static String getImScriptPrifix() {
		return IMSCRIPT_PREFIX;
	}

	/**
	 * 文字列がnullまたは空かを判定する
	 * @param str 文字列
	 * @return nullまたは空の場合true
	 */
	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 文字列が数字だけからなるかを判定する（空文字列は未入力としてtrue）
	 * @param str 文字列
	 * @return 数字だけ、または空の場合true
	 */
	public static boolean isNumeric(String str) {
		if (str == null) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}
}
