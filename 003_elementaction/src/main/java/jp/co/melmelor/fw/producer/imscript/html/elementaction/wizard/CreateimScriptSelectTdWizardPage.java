/*
 * Provides the wizard page for an imSelectTd element. It has four text fields with data-bind
 * buttons, for list, selected, name and size, and a combo for blank that offers top and bottom.
 * Only list and selected get the page adapter as listener, so only their edits call
 * dialogFieldChanged, which passes validate's result to updateStatus. The wizard reads values
 * through the getters and checks isDatabindVar on the public fields, which are set only once
 * createControl has run.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.property.databind.ComboDialogAdapter;
import jp.co.melmelor.fw.producer.imscript.html.property.databind.StringButtonDialogFieldAdapter;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;

public class CreateimScriptSelectTdWizardPage extends AbstractCreateElementWizardPage {
	public  StringButtonDialogFieldAdapter list;
	public  StringButtonDialogFieldAdapter selected;
	public  StringButtonDialogFieldAdapter name;
	public  StringButtonDialogFieldAdapter size;
	/**
	 * The choices loaded into the blank combo by initCombo in createControl.
	 */
	public static final String[] TypeStrings = new String[] {"top","bottom"};
	public  ComboDialogAdapter blank;
	
	public CreateimScriptSelectTdWizardPage(IEditorInput input ,int type) {
		super("imSelectTd");
		setTitle(NLS.bind(ImScriptInternational.common_page_Title, "imSelectTd"));
		setDescription(NLS.bind(ImScriptInternational.common_page_description, "imSelectTd"));
	}
	
	public void createControl(Composite parent) {

		Composite composite = new Composite(parent, SWT.NONE);
		// Six grid columns, and every field spans all six, so each field sits on its own row.
		composite.setLayout(new GridLayout(6, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		list= new StringButtonDialogFieldAdapter(getManager(),null);
		list.setLabelText(ImScriptInternational.selecttd_list);
		list.setButtonLabel(ImScriptInternational.common_button_databind);
		list.doFillIntoGrid(composite, 6);
		list.setDialogFieldListener(this.getAdapter());
		LayoutUtil.setHorizontalGrabbing(list.getTextControl(composite));
		
		selected= new StringButtonDialogFieldAdapter(getManager(),null);
		selected.setLabelText(ImScriptInternational.selecttd_selected);
		selected.setButtonLabel(ImScriptInternational.common_button_databind);
		selected.doFillIntoGrid(composite, 6);
		selected.setDialogFieldListener(this.getAdapter());
		LayoutUtil.setHorizontalGrabbing(selected.getTextControl(composite));
		
		// Name and size are laid out like list and selected, but they get no dialog field
		// listener, so editing them does not rerun validate.
		name = new StringButtonDialogFieldAdapter(getManager(),null);
		name.setLabelText(ImScriptInternational.selecttd_name);
		name.setButtonLabel(ImScriptInternational.common_button_databind);
		name.doFillIntoGrid(composite, 6);
		LayoutUtil.setHorizontalGrabbing(name.getTextControl(composite));
		
		size = new StringButtonDialogFieldAdapter(getManager(),null);
		size.setLabelText(ImScriptInternational.selecttd_size);
		size.setButtonLabel(ImScriptInternational.common_button_databind);
		size.doFillIntoGrid(composite, 6);
		LayoutUtil.setHorizontalGrabbing(size.getTextControl(composite));
		
		// blank is a combo rather than a text field, yet it still carries a data-bind button
		// label.
		blank = new ComboDialogAdapter(getManager(),null);
		blank.setLabelText(ImScriptInternational.selecttd_blank);
		blank.setButtonLabel(ImScriptInternational.common_button_databind);
		blank.doFillIntoGrid(composite, 6);
		blank.initCombo(TypeStrings);
		
		setControl(composite);
		// The page starts incomplete; only an edit to list or selected triggers the validation
		// that can change that.
		setPageComplete(false);
	}
	
	protected void dialogFieldControlPressed(DialogField dialogfield) {
	
	}

	@Override
	protected void dialogFieldCustomButtonPressed(DialogField dialogfield,
			int index) {
	
	}

	protected void dialogFieldChanged(DialogField dialogfield) {
		updateStatus(validate());
	}

	@Override
	protected void dialogFieldListSelectionChanged(DialogField dialogfield) {

	}
	@Override
	protected void dialogFieldDoubleClicked(DialogField dialogfield) {
		
	}

	/**
	 * Only the list value is required; any non-empty list gives OK_STATUS whatever the other
	 * fields hold.
	 */
	protected IStatus validate() {
		IStatus status = OK_STATUS;
		// the list is required
		if (Util.isNullOrEmpty(list.getText())) {
			status = new StatusInfo(IStatus.ERROR,ImScriptInternational.selecttd_Empty_msg);
		}
		return status;
	}
	
	public String getBlank() {
		return blank.getText();
	}

	public String getList() {
		return list.getText();
	}

	/**
	 * The wizard writes this value as the name attribute of the imSelectTd element.
	 */
	public String getTdName() {
		return name.getText();
	}

	public String getSelected() {
		return selected.getText();
	}
	
	public String getSize() {
		return size.getText();
	}
}
