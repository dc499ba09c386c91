package jp.co.melmelor.fw.producer.imscript.html.elementaction.utils;

/**
 * imScriptタグ作成用の文字列ユーティリティクラス
 */
public class IMScriptStringUtil {

	/**
	 * 属性としてタグに追加するかを判定する
	 * @param string 属性値
	 * @return nullでも空でもない場合true
	 */
	public static boolean isAppend(String string) {
		return (string != null && !string.equals("")); //$NON-NLS-1$
	}
}
