/*
 * Picks and caches the basic property editor part for a selected element. The tag name is matched
 * case-insensitively to a part class. For A and INPUT elements the choice is refined by the name
 * property or the type value. Any other tag is looked up in the extension property list from
 * ActionsFactory. Parts are built by reflection with their no-argument constructor and cached per
 * class, so one factory hands back the same part object for every element that maps to that class.
 * The result is null when no class matches or construction fails.
 */
package jp.co.melmelor.fw.producer.imscript.html.property;

import java.util.HashMap;

import jp.co.eldeto.fw.producer.visualwebeditor.properties.IMPropertySource;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.basic.AbstractBasicViewPart;
import jp.co.eldeto.fw.producer.visualwebeditor.views.ActionsFactory;
import jp.co.melmelor.fw.producer.imscript.html.property.viewpart.AnchorPropViewPart;
import jp.co.melmelor.fw.producer.imscript.html.property.viewpart.ButtonPropViewPart;
import jp.co.melmelor.fw.producer.imscript.html.property.viewpart.CellPropViewPart;
import jp.co.melmelor.fw.producer.imscript.html.property.viewpart.CheckBoxPropViewPart;
import jp.co.melmelor.fw.producer.imscript.html.property.viewpart.FilePropViewPart;
import jp.co.melmelor.fw.producer.imscript.html.property.viewpart.FontPropViewPart;
import jp.co.melmelor.fw.producer.imscript.html.property.viewpart.FormPropViewPart;
import jp.co.melmelor.fw.producer.imscript.html.property.viewpart.HiddenPropViewPart;
import jp.co.melmelor.fw.producer.imscript.html.property.viewpart.HrPropViewPart;
import jp.co.melmelor.fw.producer.imscript.html.property.viewpart.ImagePropViewPart;
import jp.co.melmelor.fw.producer.imscript.html.property.viewpart.ImagebuttonPropViewPart;
import jp.co.melmelor.fw.producer.imscript.html.property.viewpart.LinkPropViewPart;
import jp.co.melmelor.fw.producer.imscript.html.property.viewpart.OptionPropViewPart;
import jp.co.melmelor.fw.producer.imscript.html.property.viewpart.PasswordFieldPropViewPart;
import jp.co.melmelor.fw.producer.imscript.html.property.viewpart.RadioPropViewPart;
import jp.co.melmelor.fw.producer.imscript.html.property.viewpart.SelectPropViewPart;
import jp.co.melmelor.fw.producer.imscript.html.property.viewpart.TablePropViewPart;
import jp.co.melmelor.fw.producer.imscript.html.property.viewpart.TextAreaPropViewPart;
import jp.co.melmelor.fw.producer.imscript.html.property.viewpart.TextPropViewPart;

import org.eclipse.wst.xml.core.internal.document.ElementImpl;

/**
 * 
 * 実行属性エディタを生成するファクトリクラス
 * <br>
 * 
 * @see 
 * <strong>jp.co.eldeto.fw.producer.visualwebeditor.properties.basic.AbstractBasicViewPart</strong>
 *
 */
public class ImscriptBasicPropertiesViewPartFactory {
	
	/**
	 * Cache of part instances keyed by part class, holding at most one entry per distinct class.
	 */
	private HashMap parts = new HashMap();
	/**
	 * Fetched from ActionsFactory on the first tag that reaches the extension lookup. If that
	 * fetch throws, the field stays null and the fetch is tried again on the next such tag.
	 */
	private HashMap extensionPropList = null;

	/**
	 * 実行属性エディタを取得する
	 * 
	 * @param propertySource プロパティソース
	 * @param xmlNode xmlノード
	 * 
	 * @return 実行属性エディタ
	 * 
	 * @see org.eclipse.wst.xml.core.internal.document.ElementImpl
	 * @see org.eclipse.ui.views.properties.IPropertySource
	 * @see jp.co.eldeto.fw.producer.visualwebeditor.properties.basic.AbstractBasicViewPart
	 */
	public AbstractBasicViewPart getBasicViewPartFor(IMPropertySource propertySource, ElementImpl xmlNode) {
		// A null element returns null before any lookup.
		if (xmlNode == null)
			return null;
		Class formPartClass = null;
		String name = xmlNode.getTagName();
		// compareToIgnoreCase returning 0 means equal ignoring case, so a tag written "a" matches
		// as well.
		if ("A".compareToIgnoreCase(name) == 0) {
			// An anchor with its name property set gets the anchor editor; any other anchor is
			// treated as a link.
			if (propertySource.isPropertySet("name")) {
				formPartClass = AnchorPropViewPart.class;
			} else {
				formPartClass = LinkPropViewPart.class;
			}
		} else if ("INPUT".compareToIgnoreCase(name) == 0) {
			// Only the types listed below have a part. Any other type, such as "range", leaves
			// formPartClass null, so the method returns null.
			String inputType = (String) propertySource.getPropertyValue("type");
			if (inputType.compareToIgnoreCase("button") == 0 || inputType.compareToIgnoreCase("reset") == 0
					|| inputType.compareToIgnoreCase("submit") == 0) {

				formPartClass = ButtonPropViewPart.class;

			} else if (inputType.compareToIgnoreCase("checkbox") == 0) {
				formPartClass = CheckBoxPropViewPart.class;

			} else if (inputType.compareToIgnoreCase("radio") == 0) {
				formPartClass = RadioPropViewPart.class;

			} else if (inputType.compareToIgnoreCase("hidden") == 0) {
				formPartClass = HiddenPropViewPart.class;

			} else if (inputType.compareToIgnoreCase("text") == 0 || inputType.compareToIgnoreCase("") == 0) {
				// An empty type value is treated like "text".
				formPartClass = TextPropViewPart.class;

			} else if (inputType.compareToIgnoreCase("password") == 0) {
				formPartClass = PasswordFieldPropViewPart.class;

			} else if (inputType.equalsIgnoreCase("image")) {
				formPartClass = ImagebuttonPropViewPart.class;

			} else if (inputType.equalsIgnoreCase("file")) {
				formPartClass = FilePropViewPart.class;

			}
		} else if ("TEXTAREA".compareToIgnoreCase(name) == 0) {
			formPartClass = TextAreaPropViewPart.class;

		} else if ("TABLE".compareToIgnoreCase(name) == 0) {
			formPartClass = TablePropViewPart.class;

		} else if ("TD".compareToIgnoreCase(name) == 0) {
			formPartClass = CellPropViewPart.class;

		}else if ("FORM".compareToIgnoreCase(name) == 0) {
			formPartClass = FormPropViewPart.class;
		
		}else if ("IMG".equalsIgnoreCase(name)) {
			formPartClass = ImagePropViewPart.class;
			
		}else if ("SELECT".equalsIgnoreCase(name)) {
			formPartClass = SelectPropViewPart.class;
			
		}else if ("Font".equalsIgnoreCase(name)) {
			formPartClass = FontPropViewPart.class;
		
		}else if ("OPTION".equalsIgnoreCase(name)) {
			formPartClass = OptionPropViewPart.class;
			
		}else if ("hr".compareToIgnoreCase(name) == 0) {	
			formPartClass = HrPropViewPart.class;
		}
		else{
			// The list is loaded only once it is needed, that is, for tags not matched above.
			if(extensionPropList == null){
				try {
					extensionPropList = ActionsFactory.getPropList();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The lookup key is lower case, so a tag "My:Tag" is looked up as "my:tag".
			name = name.toLowerCase();
			
			// An imart element is keyed by its type property instead of its tag. For example, type
			// "Button" gives the key "imscript:button".
			if("imart".equalsIgnoreCase(name)){
				String imartType = (String) propertySource.getPropertyValue("type");
				name = "imscript:" + imartType;
				name = name.toLowerCase();
			}

			// A key that has no entry in the list leaves the class null.
			formPartClass = (Class)extensionPropList.get(name);
		}
		if (formPartClass != null) {
			// The cached instance is returned, so its state carries over between elements of the
			// same kind.
			AbstractBasicViewPart part = (AbstractBasicViewPart) parts.get(formPartClass);
			if (part != null)
			{
				return part;
			}
			
			try {
				// Construction needs an accessible no-argument constructor. On failure, null is
				// returned and nothing is cached, so the next call tries again.
				part = (AbstractBasicViewPart) formPartClass.newInstance();
				parts.put(formPartClass, part);
				return part;
			} catch (InstantiationException e) {
				return null;
			} catch (IllegalAccessException e) {
				return null;
			}
		}
		return null;
	}

}
