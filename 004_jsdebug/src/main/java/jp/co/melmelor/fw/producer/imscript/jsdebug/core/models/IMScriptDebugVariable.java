package jp.co.melmelor.fw.producer.imscript.jsdebug.core.models;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IValue;
import org.eclipse.debug.core.model.IVariable;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A script variable of a stack frame, built from the server's XML: each child element is a
 * member variable, named by its "name" attribute (else the element name), with its "value"
 * attribute (else its text) as value.
 */
public class IMScriptDebugVariable extends IMScriptDebugElement implements IVariable {

	private String fName;

	private IMScriptDebugValue fValue;

	/**
	 * @param frame stack frame
	 * @param name variable name
	 * @param parent enclosing variable, or null at the top
	 * @param value value text
	 * @param level depth below the frame (0 at the top)
	 * @param children nodes of the member variables
	 */
	public IMScriptDebugVariable(IMScriptDebugStackFrame frame, String name, IMScriptDebugVariable parent,
			String value, int level, NodeList children) {
		super((IMScriptDebugTarget) frame.getDebugTarget());
		fName = name;
		List members = new ArrayList();
		for (int i = 0; children != null && i < children.getLength(); i++) {
			Node node = children.item(i);
			if (node.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element element = (Element) node;
			String memberName = element.hasAttribute("name") ? element.getAttribute("name") : element.getNodeName(); //$NON-NLS-1$ //$NON-NLS-2$
			String memberValue = element.hasAttribute("value") ? element.getAttribute("value") : element.getTextContent().trim(); //$NON-NLS-1$ //$NON-NLS-2$
			members.add(new IMScriptDebugVariable(frame, memberName, this, memberValue, level + 1, element.getChildNodes()));
		}
		fValue = new IMScriptDebugValue((IMScriptDebugTarget) getDebugTarget(), value,
				(IVariable[]) members.toArray(new IVariable[members.size()]));
	}

	public IValue getValue() throws DebugException {
		return fValue;
	}

	public String getName() throws DebugException {
		return fName;
	}

	public String getReferenceTypeName() throws DebugException {
		return fValue.getReferenceTypeName();
	}

	public boolean hasValueChanged() throws DebugException {
		return false;
	}

	public void setValue(String expression) throws DebugException {
	}

	public void setValue(IValue value) throws DebugException {
	}

	public boolean supportsValueModification() {
		return false;
	}

	public boolean verifyValue(String expression) throws DebugException {
		return false;
	}

	public boolean verifyValue(IValue value) throws DebugException {
		return false;
	}
}
