package jp.co.eldeto.fw.producer.visualwebeditor.properties;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;
import org.eclipse.wst.xml.core.internal.document.ElementImpl;
import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;

/**
 * The properties of an element: one per attribute, named by the attribute name.
 */
public class IMPropertySource implements IPropertySource {

	private final ElementImpl element;

	/**
	 * @param element the element whose attributes are shown
	 */
	public IMPropertySource(ElementImpl element) {
		this.element = element;
	}

	public Object getEditableValue() {
		return element;
	}

	/**
	 * @return one text property per attribute of the element, in the order of the start tag; the
	 *         description is the attribute name
	 */
	public IPropertyDescriptor[] getPropertyDescriptors() {
		NamedNodeMap attributes = element.getAttributes();
		IPropertyDescriptor[] descriptors = new IPropertyDescriptor[attributes.getLength()];
		for (int i = 0; i < descriptors.length; i++) {
			String name = ((Attr) attributes.item(i)).getName();
			TextPropertyDescriptor descriptor = new TextPropertyDescriptor(name, name);
			descriptor.setDescription(name);
			descriptors[i] = descriptor;
		}
		return descriptors;
	}

	/**
	 * @return the attribute value without quotes; "" when the element has no such attribute
	 */
	public Object getPropertyValue(Object id) {
		String value = element.getAttribute(String.valueOf(id));
		return (value == null) ? "" : value;
	}

	public boolean isPropertySet(Object id) {
		return element.hasAttribute(String.valueOf(id));
	}

	public void resetPropertyValue(Object id) {
		element.removeAttribute(String.valueOf(id));
	}

	/**
	 * Writes the value into the attribute in double quotes (single quotes if it holds a double
	 * quote).
	 */
	public void setPropertyValue(Object id, Object value) {
		String text = (value == null) ? "" : value.toString();
		String quote = (text.indexOf('"') < 0) ? "\"" : "'";
		element.setAttribute(String.valueOf(id), quote + text + quote);
	}
}
