/*
 * Palette action for the branch area definition. With an ImscriptHtmlEditor active, run(IAction)
 * opens the decision wizard in a modal dialog, passing it the manager and editor input. The
 * constructor sets only the description, so label and tooltip depend on setInitDataForPalette.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.action.extend;

import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptHtmlEditor;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.ElementactionPlugin;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard.CreateimScriptDecisionWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;

/**
 * 分岐エリア定義アクションクラス
 */
public class CreateimScriptDecisionAction extends AbstractCreateElementAction {


  public CreateimScriptDecisionAction() {
    super();
    setDescription(NLS.bind(ImScriptInternational.common_page_description, "decision"));
  }

  public void run(IAction action) {
    IEditorPart ep = getActiveEditor();
    // Any other editor type, or no editor at all, leaves the action silent with no message to the
    // user.
    if (ep != null && ep instanceof ImscriptHtmlEditor) {
      CreateimScriptDecisionWizard socw = new CreateimScriptDecisionWizard(this.getManager(),
          this.getActiveEditor().getEditorInput());
      WizardDialog wd = new WizardDialog(Display.getDefault().getActiveShell(), socw);
      wd.open();
    }
  }

  /**
   * Empty body; only run(IAction) opens the wizard.
   */
  public void run() {


  }

  @Override
  public void setInitDataForPalette(Map paraMap) {
    // Values are cast to String, so a map entry of another type throws ClassCastException here.
    setText((String) paraMap.get("label"));
        setToolTipText((String) paraMap.get("tooltip"));
        String s = (String) paraMap.get("icon");
        if (s != null && s.length() != 0) {
            ImageDescriptor toolIcon = ElementactionPlugin.getImageDescriptor(s);
            setImageDescriptor(toolIcon);
        }
    }

}
