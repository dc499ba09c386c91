/*
 * Holds the components read from an event definition together with a header value. The result
 * builders read the components in list order and return the header value as the application ID.
 */
package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.IMKContainer;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.IMKElement;

public class EventDef implements IMKContainer {

	private List<Component> components=new ArrayList<Component>();

	/**
	 * 指定されたIDを持つComponentを返す.
	 * @param ID Componentの持つID
	 * @return IElement指定したIDを持つComponent
	 */
	public IMKElement getChild(String ID) {
		Iterator<Component> iter = components.iterator();
		while(iter.hasNext()){
			Component element = iter.next();
			String id = element.getID();
			// A component without an ID ends the search at once with null, so components after it
			// are never checked even if one of them matches.
			if(id == null){
				return null;
			}
			if(id.equals(ID)){
				return element;
			}
		}
		return null;
	}

	/**
	 * 全てのChild IElementを
	 * Componentのリストで取得します.
	 * @return Listノードリスト
	 */
	public List<Component> getChildren(){
		return components;
	}

	/**
	 * Component自身の下のChildに
	 * Child IElementを追加します.
	 * @param element Componentの下のChildに追加されるIElement
	 */
	@SuppressWarnings("unchecked")
	public void setChild(final IMKElement element){
		// Any element that is not a Component is dropped without notice, so only Components ever
		// enter the list.
		if(element instanceof Component){
			components.add((Component) element);
		}
	}

	/**
	 * The result classes return this value from getApplicationId.
	 */
	public void setHeaderValue(String headerValue) {
		this.headerValue = headerValue;
	}

	public String getHeaderValue() {
		return headerValue;
	}

	private String headerValue;
}
