/*
 * Supplies the rows of the keyword table: a KeywordModel input yields its word list as an array,
 * while any other input falls back to the array content provider's default handling.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.keyword;

import jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.keyword.model.KeywordModel;

import org.eclipse.jface.viewers.ArrayContentProvider;

/**
 * キーワードテーブルの表示情報を返却します。
 */
public class KeywordContentProvider extends ArrayContentProvider{
	
	/**
	 * 表示されるテーブルのKeywordModelのコンテンツ情報を返却します。
	 * 
	 * @param inputElement 表示コンテンツ情報
	 * @return 表示コンテンツ情報
	 */
	@Override
	public Object[] getElements(Object inputElement){
		// Only a KeywordModel is unwrapped; arrays and collections go to the parent class
		// unchanged.
		if(inputElement instanceof KeywordModel){
			return ((KeywordModel)inputElement).getWords().toArray();
		} else {
			return super.getElements(inputElement);
		}
	}
}
