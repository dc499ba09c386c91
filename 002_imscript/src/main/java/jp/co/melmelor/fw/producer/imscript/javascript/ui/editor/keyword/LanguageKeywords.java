/*
 * Answers keyword lookups for the editor from two word lists taken from the factory's stored IM
 * and custom keyword models. The lazily created singleton fetches both lists on construction,
 * which also creates the factory on first use and so loads its two files. Both models must then be
 * in storage, or init throws NullPointerException. refresh re-fetches the lists without sorting
 * them and notifies registered listeners with a KEYWORD event that has no old or new value.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.keyword;

import java.util.Collections;
import java.util.Vector;

import jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.keyword.model.KeywordModel;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.util.PropertyChangeEvent;

/**<pre>
 * 概要<br>
 * IMキーワードとユーザーが定義したカスタムキーワードを統合管理する<br>
 * ステートの変更を知るためにIPropertyChangeListenerの移植済
 * </pre>
 */
public class LanguageKeywords
{
	private static LanguageKeywords instance;
	private ListenerList listeners = new ListenerList();
	private Vector IMWords;
	private Vector CustomWords;

	private LanguageKeywords()
	{
		init();

		// The lists are the models' own vectors, so sorting here also reorders the words held in
		// the stored models.
		Collections.sort(this.IMWords);
		Collections.sort(this.CustomWords);
	}

	/**
	 * <pre>
	 * 概要<br>
	 * キーワードモデルを初期化する。<br>
	 * 任意に各キーワードモデルから言語定義ファイル・カスタマイズ定義ファイルを取得して
	 * </pre>
	 */
	private void init()
	{
		KeywordModelFactory factory = KeywordModelFactory.getInstance();
		KeywordModel keywordModel = ((KeywordModel) factory.getStorages().getModels().get(
				KeywordsStorage.IMKeyword));
		IMWords = keywordModel.getWords();
		keywordModel = ((KeywordModel) factory.getStorages().getModels().get(
				KeywordsStorage.CustomKeyword));
		CustomWords = keywordModel.getWords();
	}

	public static LanguageKeywords getInstance()
	{
		if (instance == null)
		{
			instance = new LanguageKeywords();
		}
		return instance;
	}

	public boolean isIMWord(String word)
	{
		// Membership is a linear equals scan of each list, IM words first; the sort is not used
		// for searching.
		if (IMWords.contains(word))
			return true;
		if (CustomWords.contains(word))
			return true;
		return false;
	}

	public void addPropertyChangeListener(IPropertyChangeListener listener)
	{
		listeners.add(listener);
	}

	public void removePropertyChangeListener(IPropertyChangeListener listener)
	{
		listeners.remove(listener);
	}

	/**
	 * <pre>
	 * 概要<br>
	 * 全てのキーワードの取得<br>
	 * </pre>
	 */
	public Vector getAllIMWord()
	{

		// Re-reads both lists from storage before copying, so models replaced since construction
		// are reflected; IM words come before custom ones.
		KeywordModelFactory factory = KeywordModelFactory.getInstance();
		KeywordModel keywordModel = ((KeywordModel) factory.getStorages().getModels().get(
				KeywordsStorage.IMKeyword));
		IMWords = keywordModel.getWords();
		keywordModel = ((KeywordModel) factory.getStorages().getModels().get(
				KeywordsStorage.CustomKeyword));
		CustomWords = keywordModel.getWords();
		Vector vector = new Vector();
		vector.addAll(IMWords);
		vector.addAll(CustomWords);
		return vector;
	}

	public void refresh()
	{
		init();
		if (listeners.isEmpty())
			return;
		final PropertyChangeEvent event = new PropertyChangeEvent(this,
				"KEYWORD", null, null);
		Object[] list = listeners.getListeners();
		for (int i = 0; i < list.length; i++)
		{
			IPropertyChangeListener listener = (IPropertyChangeListener) list[i];
			listener.propertyChange(event);
		}
	}
}
