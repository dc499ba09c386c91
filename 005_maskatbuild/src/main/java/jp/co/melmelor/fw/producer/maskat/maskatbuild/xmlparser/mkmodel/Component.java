package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel;

import java.util.ArrayList;
import java.util.List;

import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.AbstractElement;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.IMKElement;

/**
 * Model of one component element; its ID names the generated JS file and prefixes the JavaEE
 * service IDs.
 */
public class Component extends AbstractElement {

	private String id;

	/**
	 * IdプロパティのIDを返します.
	 * @return Id プロパティのID
	 */
	public String getID(){
		return id;
	}

	public void setID(String id){
		this.id = id;
	}


	/**
	 * １つの<component>要素に対応するComponentを生成します.
	 * @param id <component>要素のID
	 */
	public Component(String id){
		super();
		this.id = id;
	}

	private List<Event> event = new ArrayList<Event>();

	/**
	 * Composite自身の下のChildに
	 * Child IElementを追加します.
	 * @param element Componentの下のChildに追加されるIElement
	 */
	@SuppressWarnings("unchecked")
	public void setChild(final IMKElement element){
		// Only Event children are kept; any other element is dropped without notice.
		if(element instanceof Event){
			event.add((Event)element);
		}
	}

	/**
	 * Composite自身の下のすべてのChildを
	 * Child IElementのListの形式で
	 * 取得します.
	 * @return List Child IElementのリスト
	 */
	public List<Event> getChildren(){
		// Returns the live list, so callers that add to it change this component.
		return event;
	}
}
