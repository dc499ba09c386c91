/*
 * Supplies the label text for each class in a JFace list. Each element is cast to IMSClassModel
 * and shown by its ID, with no image.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences.api.classlist;

import jp.co.melmelor.fw.producer.imscript.javascript.core.classmodel.IMSClassModel;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Class ListのLabelProvider
 */
public class ClassListLabelProvider extends LabelProvider {

	/* (非 Javadoc)
	 * @see org.eclipse.jface.viewers.ILabelProvider#getImage(java.lang.Object)
	 */
	@Override
	public Image getImage(Object element) {
		return null;
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.viewers.ILabelProvider#getText(java.lang.Object)
	 */
	@Override
	public String getText(Object element) {

		// Every element must be an IMSClassModel; any other type fails this cast with
		// ClassCastException.
		IMSClassModel model = (IMSClassModel) element;

		return model.getID();
	}

}
