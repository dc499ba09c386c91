/*
 * Provides an editor action that opens a CreateScriptHiddenWizard in a dialog when the active
 * editor is an ImscriptHtmlEditor. Unlike the wizards of its sibling actions, this one is built
 * from the manager alone, without the editor input. A palette map sets the action's label, tooltip
 * and icon.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.action.extend;

import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptHtmlEditor;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.ElementactionPlugin;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard.CreateScriptHiddenWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;

public class CreateimScriptHiddenAction extends AbstractCreateElementAction {
	public CreateimScriptHiddenAction() {
		super();
		// The literal "hidden" fills the first placeholder of the shared description message.
		setDescription(NLS.bind(ImScriptInternational.common_page_description,"hidden"));
	}
	
	@Override
	public void run(IAction action) {
		
		IEditorPart part = getActiveEditor();
		
		// If the active editor is absent or of another type, no dialog opens.
		if(part != null && part instanceof ImscriptHtmlEditor){
			// Only the manager is passed here, so the wizard never sees the editor input.
			CreateScriptHiddenWizard iwizard =  new CreateScriptHiddenWizard(getManager());
			WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(),iwizard);
			dialog.open();
		}
	}
	@Override
	public void run() {
		
	}
	public void setInitDataForPalette(Map paraMap) {
	    // Values are cast to String, so a non-String value throws ClassCastException, and a
	    // missing key passes null.
	    setText((String) paraMap.get("label"));
	    setToolTipText((String)paraMap.get("tooltip"));
	    String imagePath = (String) paraMap.get("icon");
	    // An empty or null icon path keeps whatever image descriptor was already set.
	    if(imagePath!=null&&imagePath.length()!=0){
		    ImageDescriptor idesc = ElementactionPlugin.getImageDescriptor(imagePath);
		    setImageDescriptor(idesc);
	    }
		
	}
}
