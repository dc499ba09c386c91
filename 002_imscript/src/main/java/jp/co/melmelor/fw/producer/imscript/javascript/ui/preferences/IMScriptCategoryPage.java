/*
 * Preference page used as a category node: it shows only a label holding the image that ImageUtil
 * returns for the key "ebuilder.jpg", and it has no fields to store.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.preferences;

import jp.co.melmelor.fw.producer.imscript.javascript.utils.ImageUtil;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class IMScriptCategoryPage extends PreferencePage implements
		IWorkbenchPreferencePage {

	private Label imageLabel = null;

	@Override
	protected Control createContents(Composite parent) {
		// Dialog units are initialized from the parent before any widget is built.
		initializeDialogUnits(parent);
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());

		imageLabel = new Label(composite, SWT.NONE);
		imageLabel.setText("");
		imageLabel.setImage(ImageUtil.getInstance().get("ebuilder.jpg"));

		return composite;
	}

	/**
	 * Needs nothing from the workbench.
	 */
	@Override
	public void init(IWorkbench workbench) {

	}

}
