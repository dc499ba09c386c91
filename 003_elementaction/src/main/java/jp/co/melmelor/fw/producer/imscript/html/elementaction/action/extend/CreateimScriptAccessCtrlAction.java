/*
 * Palette action that opens the access-control creation wizard in a modal WizardDialog when run
 * against an ImscriptHtmlEditor, and does nothing in any other editor. Its label, tooltip and icon
 * come from the palette's parameter map through setInitDataForPalette, while the constructor sets
 * only the description.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.action.extend;

import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptHtmlEditor;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.ElementactionPlugin;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard.CreateimScriptAccessCtrlWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;

/**
 * アクセス制御アクションクラス
 */
public class CreateimScriptAccessCtrlAction extends AbstractCreateElementAction {

  public CreateimScriptAccessCtrlAction() {
    super();
    // NLS.bind puts "accessCtrl" into the placeholder of the shared page-description message, so
    // the actions in this package share one message and differ only by this key.
    setDescription(NLS.bind(ImScriptInternational.common_page_description, "accessCtrl"));
  }

  public void run(IAction action) {
    IEditorPart ep = getActiveEditor();
    // The instanceof test alone already rejects null, so no editor and a foreign editor are
    // handled the same way; the wizard receives the manager and the active editor's input.
    if (ep != null && ep instanceof ImscriptHtmlEditor) {
      CreateimScriptAccessCtrlWizard socw = new CreateimScriptAccessCtrlWizard(this.getManager(),
          this.getActiveEditor().getEditorInput());
      WizardDialog wd = new WizardDialog(Display.getDefault().getActiveShell(), socw);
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
    if (s != null && s.length() != 0) {
      ImageDescriptor toolIcon = ElementactionPlugin.getImageDescriptor(s);
      setImageDescriptor(toolIcon);
    }
  }

}
