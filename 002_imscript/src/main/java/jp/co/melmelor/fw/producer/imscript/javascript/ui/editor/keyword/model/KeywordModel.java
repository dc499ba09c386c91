/*
 * Holds a named, ordered list of keyword strings, which may contain duplicates, together with a
 * changed flag and property change listeners. Each add and delete method first snapshots the model
 * with clone and then changes the vector. It then sets the flag and fires an event whose old value
 * is the snapshot and whose new value is the model itself. clone builds a fresh model with a
 * copied vector, a cleared flag and its own new change support. Validate drops blank words and
 * reports duplicates, and can also remove them.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.keyword.model;

import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.Vector;

import jp.co.eldeto.fw.producer.core.util.DynamicPropertyChangeSupport;
import jp.co.melmelor.fw.producer.imscript.javascript.JavaScriptPlugin;

/**<pre>
 * 概要<br>
 * キーワードモデル<br>
 * キーワードデータを内部に持ち、キーワードの追加／削除<br>
 * その他、コピーやキーワードの検索＋排除判断の機能と融合
 * </pre>
 */
public class KeywordModel implements Cloneable
{
	private boolean changeFlag = false;
	public static final String WORD_ADD = "KEYWORD_WORD_ADD";
	public static final String WORD_DEL = "KEYWORD_WORD_DEL";
	public static final String WORD_UPDATE = "KEYWORD_WORD_UPDATE";

	protected DynamicPropertyChangeSupport propertyChangeSupport = null;

	private String name;
	private Vector words;

	public KeywordModel(String name)
	{
		words = new Vector();
		propertyChangeSupport = new DynamicPropertyChangeSupport(this);
		this.name = name;
	}

	/**
	 * <pre>
	 * 概要<br>
	 * リスナーの追加
	 * </pre>
	 *
	 * @param listener
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		if (listener != null)
		{
			propertyChangeSupport.addPropertyChangeListener(listener);
		}
	}

	public void firePropertyChangeListener(KeywordModel oldModel,
			KeywordModel newModel)
	{
		this.propertyChangeSupport.firePropertyChange(WORD_UPDATE, oldModel,
				newModel);
	}

	public PropertyChangeListener getPropertyChangeListener()
	{
		// Returns only the first registered listener, or null when none is registered.
		PropertyChangeListener[] propertyChangeListeners = propertyChangeSupport.getPropertyChangeListeners();
		if (propertyChangeListeners.length > 0)
			return propertyChangeListeners[0];
		else
			return null;
	}

	/**
	 * <pre>
	 * 概要<br>
	 * リスナーの削除
	 * </pre>
	 *
	 * @param listener
	 */

	public void removePropertyChangeListener(PropertyChangeListener listener)
	{

		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * <pre>
	 * 概要<br>
	 * キーワードモデルの名称
	 * </pre>
	 */
	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public Vector getWords()
	{
		return words;
	}

	public void setWords(Vector words)
	{
		// Takes the vector by reference, so later changes through either reference affect this
		// model, and fires no event.
		this.words = words;
		this.setChangedFlag(true);
	}

	public void addWord(String wordName)
	{
		KeywordModel oldModel = (KeywordModel) this.clone();
		words.add(wordName);
		this.setChangedFlag(true);
		// propertyChange
		propertyChangeSupport.firePropertyChange(WORD_ADD, oldModel, this);
	}

	public void addWords(Vector keywords)
	{
		KeywordModel oldModel = (KeywordModel) this.clone();
		words.addAll(keywords);
		this.setChangedFlag(true);
		// propertyChange
		propertyChangeSupport.firePropertyChange(WORD_ADD, oldModel, this);

	}

	public void delWord(String wordName)
	{
		KeywordModel oldModel = (KeywordModel) this.clone();
		for (int i = 0; i < words.size(); i++)
		{
			String keyword = (String) words.get(i);
			if (wordName.equals(keyword))
			{
				// Only the first equal entry is removed, and the loop stops right after it.
				words.remove(keyword);
				break;
			}
		}
		// The flag is set and the event is fired even when no entry matched.
		this.setChangedFlag(true);
		// propertyChange
		propertyChangeSupport.firePropertyChange(WORD_DEL, oldModel, this);

	}

	/**
	 * <pre>
	 * 概要<br>
	 * 重複問題があり配慮
	 * </pre>
	 *
	 * @param wordName
	 * @param countRepeat
	 */
	private void delWord(String wordName, int countRepeat)
	{
		KeywordModel oldModel = (KeywordModel) this.clone();
		int n = 0;
		// words is modified by each deletion, so no iterator is held across it
		while (n < countRepeat && words.contains(wordName))
		{
			// Each call removes the first remaining copy and fires its own WORD_DEL; with
			// countRepeat 2 that is two events plus the final one below, three in all.
			delWord(wordName);
			n++;
		}
		this.setChangedFlag(true);
		// propertyChange
		propertyChangeSupport.firePropertyChange(WORD_DEL, oldModel, this);

	}

	public void delWord(Vector wordsName)
	{
		KeywordModel oldModel = (KeywordModel) this.clone();
		if (wordsName != null && wordsName.size() > 0)
		{
			for (int j = 0; j < wordsName.size(); j++)
			{
				String wordName = (String) wordsName.get(j);
				// The break right after delWord keeps this iterator from being used on the changed
				// vector, so each entry of wordsName removes at most one copy and fires its own
				// event.
				for (Iterator iter = words.iterator(); iter.hasNext();)
				{
					String keyword = (String) iter.next();
					if (wordName.equals(keyword))
					{
						delWord(keyword);
						break;
					}
				}
			}
		}
		this.setChangedFlag(true);
		// propertyChange
		propertyChangeSupport.firePropertyChange(WORD_DEL, oldModel, this);
	}

	public boolean contains(String name)
	{
		for (Iterator iter = words.iterator(); iter.hasNext();)
		{
			String word = (String) iter.next();
			if (word.equals(name))
				return true;
		}
		return false;
	}

	public Object clone()
	{
		KeywordModel model = null;
		try
		{
			model = (KeywordModel) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			JavaScriptPlugin.logError(e);
		}
		KeywordModel newKeywordModel = new KeywordModel(model.getName());
		newKeywordModel.setWords((Vector) model.getWords().clone());
		newKeywordModel.setChangedFlag(false);
		return newKeywordModel;
	}

	public boolean hasChanged()
	{
		return changeFlag;
	}

	public void setChangedFlag(boolean flag)
	{
		changeFlag = flag;
	}

	/**<pre>
	 * 概要<br>
	 * 空のワードを除去し、重複したワードをカンマ区切りで返す<br>
	 * isModifyがtrueの場合は重複を解消する<br>
	 * </pre>
	 * @param isModify
	 */
	public String Validate(boolean isModify)
	{
		String repeatWordsList = null;
		for (int j = 0; j < words.size(); j++)
		{
			String value = (String)words.get(j);

			// trim needs non-null entries; a blank entry is removed and j steps back so that the
			// entry shifted into slot j is checked next.
			if (value.trim().length() == 0)
			{
				// 空のワードは除去
				delWord(value);
				j--;
				continue;
			}
			// Counting on a copy with one occurrence removed gives the number of extra copies: for
			// words a, b, a the first a yields countRepeat 1.
			Vector tempVector = (Vector)words.clone();
			tempVector.remove(value);

			int countRepeat = countOccurrences(tempVector,value);
			if (countRepeat > 0)
			{
				if(repeatWordsList == null)repeatWordsList = "";
				//重複状態を解決
				if(isModify){
					// Removes countRepeat copies from the front and leaves the last one, e.g. a,
					// b, a becomes b, a; j steps back so that slot j is examined again.
					delWord(value,countRepeat);
					j--;
				}
				// For a, b, a without isModify the result is "a,a," because each copy is reported;
				// with isModify it is "a,", and it stays null when nothing repeats.
				repeatWordsList += value + ",";
			}
		}
		return repeatWordsList;
	}

	/**
	 * <pre>
	 * 概要<br>
	 * tempVectorから指定した値の重複判断を行う
	 * </pre>
	 *
	 * @param tempVector
	 * @param value
	 */
	private int countOccurrences(Vector tempVector, String value)
	{
		int countRepeat = 0;

		for (Iterator iter = tempVector.iterator(); iter.hasNext();)
		{
			String tempValue = (String) iter.next();
			if (value.equals(tempValue))
			{
				countRepeat++;
			}
		}
		return countRepeat;
	}
}
