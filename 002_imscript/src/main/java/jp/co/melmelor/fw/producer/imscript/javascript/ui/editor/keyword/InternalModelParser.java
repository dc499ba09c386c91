/*
 * Converts between a keyword model and a JDOM document in both directions, with no state beyond
 * the tag-name constants. generateModel reads the root element's name attribute and its word
 * children into a new model. createXML writes a model back as a Keywords root carrying the model
 * name, with one word element per entry in vector order. A document written by createXML therefore
 * reads back into a model with the same name and words.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.keyword;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.keyword.model.KeywordModel;
import jp.co.melmelor.fw.producer.imscript.javascript.utils.XmlUtil;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;

/**<pre>
 * 概要<br>
 * JDOMとのキーワードモデル変換機構。<br>
 * xml定義ファイルからキーワードモデルを作成。<br>
 * キーワードモデルからxml定義ファイルを作成。<br>
 * </pre>
 */
class InternalModelParser {
	private final static String rootTag = "Keywords";
	private final static String nameTag = "name";
	private final static String wordTag = "word";

	/**<pre>
	 * 概要<br>
	 * xml定義ファイルからキーワードモデルを生成する。
	 * </pre>
	 * @param xml xml定義ファイル
	 * @return キーワードモデル
	 */
    public static KeywordModel generateModel(Document xml){
		// get information from xml.
        Element keywordsElement = xml.getRootElement();
        String keywordName = keywordsElement.getAttributeValue(nameTag);
		KeywordModel keywordModel = new KeywordModel(keywordName);
        List wordsMembers = keywordsElement.getChildren();
        for (Iterator iter = wordsMembers.iterator() ; iter.hasNext() ;)
        {
        	Element wordElement = (Element)iter.next();
        	// Children with any other tag are skipped, and the root's own tag is never checked, so
        	// only word elements add entries.
        	if(!wordElement.getName().equals(wordTag))continue;
            String wordString = wordElement.getText();
            keywordModel.addWord(wordString);
        }
        return keywordModel;
    }

    /**<pre>
     * 概要<br>
     * キーワードモデルからxml定義ファイルを生成する。
     * </pre>
     * @param keywordModel キーワードモデル
     * @return　xml定義ファイル
     */
    public static Document createXML(KeywordModel keywordModel){
    	Document document = XmlUtil.getDocument();

    	Element keywordsElement = new Element(rootTag);
    	document.setRootElement(keywordsElement);
        keywordsElement.setAttribute(new Attribute(nameTag, keywordModel.getName()));

    	Vector wordsVector = keywordModel.getWords();
		for (Iterator iter = wordsVector.iterator(); iter.hasNext();) {
			String wordString = (String) iter.next();
			Element wordElement = new Element(wordTag);
			wordElement.setText(wordString);
			keywordsElement.addContent(wordElement);
		}
        return document;
    }
}
