package jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.keyword;

import java.util.Map;

import jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.keyword.model.KeywordModel;

/**<pre>
 * 概要<br>
 * キーワード管理インターフェース
 * </pre>
 */
public interface IKeywordsStorage {
	/**
	 * キーワードモデルリストを取得する。
	 * @return キーワードモデルリスト
	 */
	public Map getModels();
	/**
	 * キーワードモデルを追加する。
	 * @param model キーワードモデル
	 */
	public void put(KeywordModel model);
	/**
	 * 指定の名称のキーワードモデルを取得する
	 * @param modelName キーワードモデル名称
	 * @return キーワードモデル
	 */
	public KeywordModel get(String modelName);
}
