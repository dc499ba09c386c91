/*
 * Provides an editor action that opens a CreateimScriptImChartWizard in a dialog when the active
 * editor is an ImscriptHtmlEditor. The wizard receives the base class's manager and the editor
 * input. Palette map entries set the label, tooltip and icon.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.action.extend;

import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptHtmlEditor;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.ElementactionPlugin;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard.CreateimScriptImChartWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;

public class CreateimScriptImChartAction extends AbstractCreateElementAction {
	public CreateimScriptImChartAction() {
		super();
		// The literal "chart" is bound into the first placeholder of the shared description
		// message.
		setDescription(NLS.bind(ImScriptInternational.common_page_description,"chart"));
	}
	
	@Override
	public void run(IAction action) {
		
		IEditorPart part = getActiveEditor();
		
		// Any other active editor, or none at all, leaves the action without effect.
		if(part != null && part instanceof ImscriptHtmlEditor){
			CreateimScriptImChartWizard iwizard =  new CreateimScriptImChartWizard(getManager(),getActiveEditor().getEditorInput());
			// The dialog's parent is the active shell of the default display, and the return code
			// of open is ignored.
			WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(),iwizard);
			dialog.open();
		}
	}
	@Override
	public void run() {
		
	}
	@Override
	public void setInitDataForPalette(Map paraMap) {
	    // "label", "tooltip" and "icon" are read as Strings, so a value of any other type throws
	    // ClassCastException.
	    setText((String) paraMap.get("label"));
	    setToolTipText((String)paraMap.get("tooltip"));
	    String imagePath = (String) paraMap.get("icon");
	    // The image descriptor changes only for a non-null, non-empty icon path.
	    if(imagePath!=null&&imagePath.length()!=0){
		    ImageDescriptor idesc = ElementactionPlugin.getImageDescriptor(imagePath);
		    setImageDescriptor(idesc);
	    }		
	}
}
