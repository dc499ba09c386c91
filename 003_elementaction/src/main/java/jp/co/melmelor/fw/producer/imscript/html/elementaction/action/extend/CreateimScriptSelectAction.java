/*
 * Opens the select wizard from the palette when the imScript HTML editor is active, and passes it
 * the element manager and the editor input. The label, tooltip and icon come from palette data
 * through setInitDataForPalette.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.action.extend;

import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptHtmlEditor;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.ElementactionPlugin;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard.CreateimScriptSelectWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;

public class CreateimScriptSelectAction extends AbstractCreateElementAction {
	
	public CreateimScriptSelectAction(){
		// Binds "select" into the shared description text with NLS.bind.
		setDescription(NLS.bind(ImScriptInternational.common_page_description, "select"));
	}

	/**
	 * パレットを起動する
	 */
	public void run(IAction action) {
		IEditorPart editor = getActiveEditor();
		// The wizard is shown only when the active editor is an ImscriptHtmlEditor, and otherwise
		// nothing happens.
		if(editor != null && editor instanceof ImscriptHtmlEditor){
			CreateimScriptSelectWizard wizard = new CreateimScriptSelectWizard(getManager(),getActiveEditor().getEditorInput());
			WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(), wizard);
			dialog.open();
		}
	}
	
	/**
	 * The body is empty, so only run(IAction) opens the wizard.
	 */
	public void run() { }
	
	/**
	 * Each value is cast to String, so a "label", "tooltip" or "icon" of another type throws
	 * ClassCastException.
	 */
	public void setInitDataForPalette(Map paraMap) {
		this.setText((String)paraMap.get("label"));
		this.setToolTipText((String)paraMap.get("tooltip"));
		String imagePath = (String)paraMap.get("icon");
		// A null or zero-length icon path leaves the current image descriptor in place.
		if(imagePath != null && imagePath.length() != 0){
			ImageDescriptor toolIcon = ElementactionPlugin.getImageDescriptor(imagePath);
			this.setImageDescriptor(toolIcon);
		}
	}


}
