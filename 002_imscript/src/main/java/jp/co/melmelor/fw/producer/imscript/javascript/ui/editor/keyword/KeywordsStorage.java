/*
 * Keeps keyword models in one eagerly created shared instance, keyed by model name, so putting a
 * model whose name already exists replaces the old one.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.keyword;

import java.util.HashMap;
import java.util.Map;

import jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.keyword.model.KeywordModel;

/**
 * <pre>
 * 概要<br>
 * キーワードモデルのリスト<br>
 * 登録キーワードモデル名
 * ・IMキーワード:IMKeyword<br>
 * ・カスタムキーワード:CustomKeyword
 * </pre>
 */
public class KeywordsStorage implements IKeywordsStorage
{
	private static KeywordsStorage storage = new KeywordsStorage();
	public final static String IMKeyword = "IMKeyword";
	public final static String CustomKeyword = "CustomKeyword";
	private Map models;

	private KeywordsStorage()
	{
		models = new HashMap();
	}

	public static KeywordsStorage getInstance()
	{
		return storage;
	}

	/**
	 * Returns the live map, so changes made by callers act directly on the shared storage.
	 */
	public Map getModels()
	{
		return models;
	}

	public void put(KeywordModel model)
	{
		models.put(model.getName(), model);
	}

	public KeywordModel get(String modelName)
	{
		if (models.get(modelName) == null)
		{
			return null;
		}
		return (KeywordModel) models.get(modelName);
	}
}
