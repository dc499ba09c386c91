package jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.syntax.validator;

import jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.PartitionInititializer;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.syntax.validation.JavaScriptValidator;

import org.eclipse.wst.sse.ui.internal.reconcile.validator.ValidatorMetaData;

/**
 * エディタで動かすバリデータの一覧を作ります。
 */
public class ValidatorBuilder {

	/**
	 * The validators of the plug-in: the JavaScriptValidator for IM-Script sources. Callers keep
	 * those that handle their content type.
	 */
	public ValidatorMetaData[] getValidatorMetaData(String contentTypeId) {
		ValidatorMetaData metaData = new ValidatorMetaData(JavaScriptValidator.class.getName(),
				JavaScriptValidator.class.getName());
		metaData.addContentTypeId(PartitionInititializer.contentTypeId);
		return new ValidatorMetaData[] { metaData };
	}
}
