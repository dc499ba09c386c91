/*
 * Builds one-line display labels for method and property nodes in the form name(params) - type.
 * The trailing type is passed through LanguageAPI's getModelName, while parameter types are
 * printed as stored.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.util;

import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.IMethod;
import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.IParameter;
import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.IProperty;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.api.LanguageAPI;

/**
 * 各ノードのユーティリティ処理
 */
public class ModelUtil {

	/**
	 * メソッドに文字列メソッド（ツリーなどの表示に利用）
	 * <p>
	 * @param method メソッド
	 * @return 文字列
	 */
	public static String methodToString(IMethod method) {
		String result = method.getName() + "(";
		// A null or empty parameter list yields just the empty parentheses followed by " - " and
		// the return type's model name.
		if (method.getParameters() == null
				|| method.getParameters().size() == 0) {
			result = result + ") - " + LanguageAPI.getInstance().getModelName(method.getReturnType());
		} else {
			for (int i = 0; i < method.getParameters().size(); i++) {
				IParameter para = (IParameter) method.getParameters().get(i);
				result = result + para.getType() + " " + para.getName() + ", ";
			}
			// Each parameter appends "type name, ", so the last two characters are cut off. For
			// example, f with (String a, int b) first builds "f(String a, int b, " and then
			// becomes "f(String a, int b) - " plus the return model name.
			result = result.substring(0, result.length() - 2) + ") - "
					+ LanguageAPI.getInstance().getModelName(method.getReturnType());
		}
		return result;
	}

	/**
	 * プロパティに文字列メソッド（ツリーなどの表示に利用）
	 * <p>
	 * @param property プロパティ
	 * @return 文字列
	 */
	public static String propertyToString(IProperty property) {
		return property.getName() + " - " + LanguageAPI.getInstance().getModelName(property.getType());
	}

}
