/*
 * Opens the loop wizard from the palette when the active editor is the imScript HTML editor, and
 * passes it the element manager and that editor's input. Palette data sets the label, tooltip and
 * icon through setInitDataForPalette.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.action.extend;

import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptHtmlEditor;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.ElementactionPlugin;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard.CreateimScriptLoopWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;

/**
 * ループパレットの動作
 * 
 */
public class CreateimScriptLoopAction extends AbstractCreateElementAction {

	public CreateimScriptLoopAction(){
		// The element name "loop" is bound into the shared description message that each of these
		// element actions uses.
		setDescription(NLS.bind(ImScriptInternational.common_page_description, "loop"));
	}

	/**
	 * パレットを起動する
	 */
	public void run(IAction action) {
		IEditorPart editor = getActiveEditor();
		// With any other editor, or with no active editor, run returns without opening anything.
		if(editor != null && editor instanceof ImscriptHtmlEditor){
			CreateimScriptLoopWizard wizard = new CreateimScriptLoopWizard(getManager(),getActiveEditor().getEditorInput());
			WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(), wizard);
			dialog.open();
		}
	}
	
	public void setInitDataForPalette(Map paraMap) {
		this.setText((String)paraMap.get("label"));
		this.setToolTipText((String)paraMap.get("tooltip"));
		String imagePath = (String)paraMap.get("icon");
		// Only a non-empty icon path replaces the image, so a null or "" value keeps the current
		// descriptor.
		if(imagePath != null && imagePath.length() != 0){
			ImageDescriptor toolIcon = ElementactionPlugin.getImageDescriptor(imagePath);
			this.setImageDescriptor(toolIcon);
		}
	}


}
