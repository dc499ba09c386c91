package jp.co.melmelor.fw.producer.imscript.javascript.utils;

/**
 * 文字列ユーティリティ
 */
public class StringUtil {

	/**
	 * nullまたは空文字列かを判定します。
	 * @param value 文字列
	 * @return nullまたは空文字列の場合はtrue
	 */
	public static boolean isNullOrEmpty(String value) {
		return value == null || value.length() == 0;
	}

	/**
	 * 数字だけからなる文字列かを判定します。
	 * @param value 文字列
	 * @return 1文字以上の数字だけからなる場合はtrue
	 */
	public static boolean isNumeric(String value) {
		if (isNullOrEmpty(value)) {
			return false;
		}
		for (int i = 0; i < value.length(); i++) {
			if (!Character.isDigit(value.charAt(i))) {
				return false;
			}
		}
		return true;
	}
}
