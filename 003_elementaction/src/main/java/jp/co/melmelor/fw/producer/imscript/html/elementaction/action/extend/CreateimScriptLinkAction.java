/*
 * Provides an editor action that opens a CreateimScriptLinkWizard in a dialog when the active
 * editor is an ImscriptHtmlEditor. The wizard receives the base class's manager and the editor
 * input. Entries from a palette map set the label, tooltip and icon.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.action.extend;

import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptHtmlEditor;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.ElementactionPlugin;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard.CreateimScriptLinkWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;

public class CreateimScriptLinkAction extends AbstractCreateElementAction {
	public CreateimScriptLinkAction() {
		super();
		// The literal "link" is bound into the first placeholder of the shared description
		// message.
		setDescription(NLS.bind(ImScriptInternational.common_page_description,"link"));
	}
	
	@Override
	public void run(IAction action) {
		
		IEditorPart part = getActiveEditor();
		
		// If the active editor is absent or of another type, no dialog is shown.
		if(part != null && part instanceof ImscriptHtmlEditor){
			CreateimScriptLinkWizard iwizard =  new CreateimScriptLinkWizard(getManager(),getActiveEditor().getEditorInput());
			// The dialog's parent is the default display's active shell, and the return code of
			// open is not read.
			WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(),iwizard);
			dialog.open();
		}
	}
	@Override
	public void run() {
		
	}
	@Override
	public void setInitDataForPalette(Map paraMap) {
	    // Values are cast to String, so a value of another type throws ClassCastException, and a
	    // missing key passes null.
	    setText((String) paraMap.get("label"));
	    setToolTipText((String)paraMap.get("tooltip"));
	    String imagePath = (String) paraMap.get("icon");
	    // The image descriptor is set only for a non-null, non-empty icon path.
	    if(imagePath!=null&&imagePath.length()!=0){
		    ImageDescriptor idesc = ElementactionPlugin.getImageDescriptor(imagePath);
		    setImageDescriptor(idesc);
	    }
		
	}
}
