/*
 * Turns API members, methods and properties, into the four column texts of a JFace table. The
 * columns are a detail string built by ModelUtil, a localized kind, a localized yes/no for the
 * static flag, and the member's description. No images are given and listeners are not kept.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.api.detailtable;

import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.IMethod;
import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.IObjectMember;
import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.node.IProperty;
import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.util.ModelUtil;
import jp.co.melmelor.fw.producer.imscript.javascript.resource.ImScriptInternational;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

public class APIDetaiLabelProvider implements ITableLabelProvider {

	/* (非 Javadoc)
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object, int)
	 */
	public Image getColumnImage(Object element, int columnIndex){
		return null;
	}

	/**
	 * @see ITableLabelProvider#getColumnText(Object, int)
	 */
	public String getColumnText(Object element, int columnIndex){

		// The cast runs before the switch, so every element must be an IObjectMember, even for
		// columns that then only test with instanceof.
		IObjectMember model = (IObjectMember) element;

		switch (columnIndex) {

		// detail column
		case 0:

			StringBuffer valueBuffer = new StringBuffer("");

			// A member that is neither IMethod nor IProperty leaves the buffer empty, so the cell
			// gets an empty string rather than null.
			if (element instanceof IMethod) {
				IMethod tempMethod = (IMethod) element;

				valueBuffer.append(
					ModelUtil.methodToString(tempMethod)
				);

			} else if (element instanceof IProperty) {
				IProperty tempProperty = (IProperty) element;

				valueBuffer.append(
					ModelUtil.propertyToString(tempProperty)
				);
			}

			return valueBuffer.toString();

		// type column
		case 1 :

			StringBuffer typeBuffer = new StringBuffer("");

			// The same instanceof order as the detail column decides the kind, so a member
			// implementing both interfaces is reported as a method.
			if (element instanceof IMethod) {
				typeBuffer.append(
					ImScriptInternational.API_Method
				);

			} else if (element instanceof IProperty) {
				typeBuffer.append(
					ImScriptInternational.API_Property
				);
			}

			return typeBuffer.toString();

		// static column
		case 2 :

			// The static flag maps to the same localized yes/no strings that the detail dialog
			// offers in its static combo.
			if (model.isStatic() == true) {
				return ImScriptInternational.API_Yes;

			} else {
				return ImScriptInternational.API_No;
			}
		/// description column
		case 3 :

			// The description is returned as is, so a null description reaches the viewer
			// unchanged.
			return model.getDescription();
		}

		// Column indices outside 0 to 3 get null.
		return null;
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.viewers.IBaseLabelProvider#addListener(org.eclipse.jface.viewers.ILabelProviderListener)
	 */
	public void addListener(ILabelProviderListener listener) {
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.viewers.IBaseLabelProvider#dispose()
	 */
	public void dispose() {
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.viewers.IBaseLabelProvider#isLabelProperty(java.lang.Object, java.lang.String)
	 */
	public boolean isLabelProperty(Object element, String property) {
		// Returning false means no property change asks for a relabel; labels are recomputed only
		// when the viewer refreshes.
		return false;
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.viewers.IBaseLabelProvider#removeListener(org.eclipse.jface.viewers.ILabelProviderListener)
	 */
	public void removeListener(ILabelProviderListener listener) {
	}
}
