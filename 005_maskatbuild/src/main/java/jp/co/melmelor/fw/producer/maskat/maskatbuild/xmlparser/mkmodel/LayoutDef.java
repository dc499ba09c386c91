/*
 * Keeps a list of named Layout children and, apart from it, a single layout element that
 * ILayoutDef exposes. The result builders read only that single layout through getLayout; the
 * child list is used for lookups by name.
 */
package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.AbstractElement;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.ILayoutDef;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.IMKContainer;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.IMKElement;

public class LayoutDef implements IMKContainer, ILayoutDef{
	private List<Layout> layouts = new ArrayList<Layout>();
	
	
	/**
	 * 指定されたNameを持つLayoutを返す.
	 * @param name Layoutの持つName
	 * @return IElement指定したNameを持つLayout
	 */
	public IMKElement getChild(String name) {
		Iterator<Layout> iter = layouts.iterator();
		while(iter.hasNext()){
			AbstractElement element = iter.next();
			String lName = element.getName();
			// A layout without a name ends the search with null, so layouts after it are not
			// checked; for example, with children named null and "main", a lookup of "main"
			// returns null.
			if(lName == null){
				return null;
			}
			if(lName.equals(name)){
				return element;
			}
		}
		return null;
	}	
	
	/**
	 * 全てのChild IElementを
	 * Layoutのリストで取得します.
	 * @return Listノードリスト
	 */
	public List<Layout> getChildren(){
		return layouts;
	}
	/**
	 * Childに
	 * Layoutを追加します.
	 * @param element Childに追加されるIElement
	 */
	@SuppressWarnings("unchecked")
	public void setChild(final IMKElement element){
		// Elements of any other type are ignored, so getChildren holds only Layout objects.
		if(element instanceof Layout){
			layouts.add((Layout) element);
		}
	}	
	/**
	 * Set apart from the child list: setChild never changes it, and setLayout does not add it to
	 * the list.
	 */
	private AbstractElement layout;
	public void setLayout(AbstractElement layout){
		this.layout=layout;
	}
	public AbstractElement getLayout(){
		return layout;
	}
}
