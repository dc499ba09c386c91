/*
 * Provides an editor action that opens a CreateimScriptIncludeWizard in a dialog when the active
 * editor is an ImscriptHtmlEditor. The wizard receives the base class's manager and that editor's
 * input. A palette map provides the label, tooltip and icon.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.action.extend;

import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptHtmlEditor;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.ElementactionPlugin;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard.CreateimScriptIncludeWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;

public class CreateimScriptIncludeAction extends AbstractCreateElementAction {
	public CreateimScriptIncludeAction() {
		super();
		// The literal "include" fills the first placeholder of the shared description message.
		setDescription(NLS.bind(ImScriptInternational.common_page_description,"include"));
	}
	
	@Override
	public void run(IAction action) {
		
		IEditorPart part = getActiveEditor();
		
		// If there is no active editor, or it is another editor type, nothing happens.
		if(part != null && part instanceof ImscriptHtmlEditor){
			CreateimScriptIncludeWizard iwizard =  new CreateimScriptIncludeWizard(getManager(),getActiveEditor().getEditorInput());
			// The dialog is parented on the default display's active shell, and the result of open
			// is unused.
			WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(),iwizard);
			dialog.open();
		}
	}
	@Override
	public void run() {
		
	}
	@Override
	public void setInitDataForPalette(Map paraMap) {
	    // Each value is cast to String, so a value of another type throws ClassCastException, and
	    // an absent key gives null.
	    setText((String) paraMap.get("label"));
	    setToolTipText((String)paraMap.get("tooltip"));
	    String imagePath = (String) paraMap.get("icon");
	    // A null or empty icon path leaves the image descriptor unchanged.
	    if(imagePath!=null&&imagePath.length()!=0){
		    ImageDescriptor idesc = ElementactionPlugin.getImageDescriptor(imagePath);
		    setImageDescriptor(idesc);
	    }
		
	}
}
