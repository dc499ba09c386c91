/*
 * Palette action for the approver area. When the active editor is an ImscriptHtmlEditor,
 * run(IAction) builds the approve wizard from the manager and editor input and shows it in a modal
 * WizardDialog. The constructor fills description, text and tooltip with the same bound message,
 * and setInitDataForPalette can later replace text and tooltip and add an icon from the palette
 * map.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.action.extend;

import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptHtmlEditor;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.ElementactionPlugin;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard.CreateimScriptApproveWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;

/**
 * 承認者エリア定義アクションクラス
 */
public class CreateimScriptApproveAction extends AbstractCreateElementAction {


  public CreateimScriptApproveAction() {
    super();
    // The one bound string, with "approve" in the message placeholder, serves as description,
    // label and tooltip until palette data supplies its own.
    setDescription(NLS.bind(ImScriptInternational.common_page_description, "approve"));
    setText(NLS.bind(ImScriptInternational.common_page_description, "approve"));
    setToolTipText(NLS.bind(ImScriptInternational.common_page_description, "approve"));

  }

  public void run(IAction action) {
    IEditorPart ep = getActiveEditor();
    if (ep != null && ep instanceof ImscriptHtmlEditor) {
      CreateimScriptApproveWizard socw = new CreateimScriptApproveWizard(this.getManager(),
          this.getActiveEditor().getEditorInput());
      WizardDialog wd = new WizardDialog(Display.getDefault().getActiveShell(), socw);
      // open() blocks until the user closes the dialog, and its result code is not read here.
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
