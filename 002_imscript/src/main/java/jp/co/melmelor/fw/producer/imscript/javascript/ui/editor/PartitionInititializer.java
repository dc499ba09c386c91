package jp.co.melmelor.fw.producer.imscript.javascript.ui.editor;

import jp.co.melmelor.fw.producer.imscript.javascript.utils.Constants;

/**
 * スクリプトエディタのコンテントタイプ
 */
public class PartitionInititializer {
	/** IM-Scriptソースのコンテントタイプ */
	public static final String contentTypeId = Constants.CONTENT_TYPE_IMSCRIPT_SOURCE;
}
