/*
 * Opens the retry wizard when the active editor is the imScript HTML editor, and passes it the
 * element manager and that editor's input. The constructor gives the description, text and tooltip
 * one bound message, and setInitDataForPalette can later replace the text, tooltip and icon with
 * palette values.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.action.extend;

import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptHtmlEditor;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.ElementactionPlugin;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard.CreateimScriptRetryWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;

public class CreateimScriptRetryAction extends AbstractCreateElementAction {
	
	public CreateimScriptRetryAction(){
		// "retry" is bound into the shared description message, and the result is reused for the
		// text and tooltip.
		setDescription(NLS.bind(ImScriptInternational.common_page_description, "retry"));
		setText(NLS.bind(ImScriptInternational.common_page_description, "retry"));
		// These are only initial values, because setInitDataForPalette always overwrites text and
		// tooltip with the map's "label" and "tooltip", even when they are null.
		setToolTipText(NLS.bind(ImScriptInternational.common_page_description, "retry"));
	}

	/**
	 * パレットを起動する
	 */
	public void run(IAction action) {
		IEditorPart editor = getActiveEditor();
		// No wizard opens unless the active editor is an ImscriptHtmlEditor.
		if(editor != null && editor instanceof ImscriptHtmlEditor){
			CreateimScriptRetryWizard wizard = new CreateimScriptRetryWizard(getManager(),getActiveEditor().getEditorInput());
			WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(), wizard);
			dialog.open();
		}
	}
	
	/**
	 * An empty body means run() without an IAction does nothing here.
	 */
	public void run() { }
	
	public void setInitDataForPalette(Map paraMap) {
		this.setText((String)paraMap.get("label"));
		this.setToolTipText((String)paraMap.get("tooltip"));
		String imagePath = (String)paraMap.get("icon");
		// Only a non-empty icon path sets a new image descriptor.
		if(imagePath != null && imagePath.length() != 0){
			ImageDescriptor toolIcon = ElementactionPlugin.getImageDescriptor(imagePath);
			this.setImageDescriptor(toolIcon);
		}
	}


}
