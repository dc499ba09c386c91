/*
 * Palette action for the event definition. When the active editor is an ImscriptHtmlEditor, it
 * opens the event wizard in a modal dialog on the active shell; otherwise run(IAction) returns
 * without effect. Only the description is set in the constructor, and palette parameters supply
 * the rest.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.action.extend;

import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptHtmlEditor;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.ElementactionPlugin;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard.CreateimScriptEventWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;

/**
 * イベント定義アクションクラス
 */
public class CreateimScriptEventAction extends AbstractCreateElementAction {


  public CreateimScriptEventAction() {
    super();
    // The key "event" is bound into the common description message's placeholder.
    setDescription(NLS.bind(ImScriptInternational.common_page_description, "event"));
  }

  public void run(IAction action) {
    IEditorPart ep = getActiveEditor();
    if (ep != null && ep instanceof ImscriptHtmlEditor) {
      CreateimScriptEventWizard socw = new CreateimScriptEventWizard(this.getManager(),
          this.getActiveEditor().getEditorInput());
      WizardDialog wd = new WizardDialog(Display.getDefault().getActiveShell(), socw);
      // Blocks until the user finishes or cancels, and the return code is not used.
      wd.open();
    }
  }

  public void run() {


  }

  @Override
  public void setInitDataForPalette(Map paraMap) {
    setText((String) paraMap.get("label"));
        setToolTipText((String) paraMap.get("tooltip"));
        String s = (String) paraMap.get("icon");
        // Both the null check and the length check are needed, so that only a real path is handed
        // to the plugin's image lookup.
        if (s != null && s.length() != 0) {
            ImageDescriptor toolIcon = ElementactionPlugin.getImageDescriptor(s);
            setImageDescriptor(toolIcon);
        }
    }

}
