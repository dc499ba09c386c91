/*
 * Provides an editor action that opens a CreateimScriptListControlWizard in a dialog when the
 * active editor is an ImscriptHtmlEditor. The wizard receives the base class's manager and that
 * editor's input. Palette map entries set the label, tooltip and icon. Of the two run methods,
 * only the IAction variant is overridden here.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.action.extend;

import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptHtmlEditor;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.ElementactionPlugin;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard.CreateimScriptListControlWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;

public class CreateimScriptListControlAction extends AbstractCreateElementAction {
	public CreateimScriptListControlAction() {
		super();
		// The literal "imListControl" fills the first placeholder of the shared description
		// message.
		setDescription(NLS.bind(ImScriptInternational.common_page_description,"imListControl"));
	}
	
	@Override
	public void run(IAction action) {
		
		IEditorPart part = getActiveEditor();
		
		// If no editor is active, or it is another editor type, the action does nothing.
		if(part != null && part instanceof ImscriptHtmlEditor){
			CreateimScriptListControlWizard iwizard =  new CreateimScriptListControlWizard(getManager(),getActiveEditor().getEditorInput());
			WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(),iwizard);
			dialog.open();
		}
	}
	@Override
	
	public void setInitDataForPalette(Map paraMap) {
	    // Each value is cast to String, so a value of another type throws ClassCastException.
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
