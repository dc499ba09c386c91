/*
 * Palette action for the draft element: run(IAction) opens the draft wizard in a modal
 * WizardDialog when the active editor is an ImscriptHtmlEditor. Before any palette data arrives,
 * the constructor gives description, label and tooltip the same "draft" message.
 * setInitDataForPalette then replaces label and tooltip and sets the icon if a path is given.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.action.extend;

import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptHtmlEditor;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.ElementactionPlugin;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard.CreateimScriptDraftWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;

/**
 * 下書きアクションクラス
 */
public class CreateimScriptDraftAction extends AbstractCreateElementAction {


  public CreateimScriptDraftAction() {
    super();
    setDescription(NLS.bind(ImScriptInternational.common_page_description, "draft"));
    setText(NLS.bind(ImScriptInternational.common_page_description, "draft"));
    setToolTipText(NLS.bind(ImScriptInternational.common_page_description, "draft"));

  }

  public void run(IAction action) {
    IEditorPart ep = getActiveEditor();
    if (ep != null && ep instanceof ImscriptHtmlEditor) {
      // A new wizard is built on each run from the current manager and the active editor's input;
      // none is kept in a field.
      CreateimScriptDraftWizard socw = new CreateimScriptDraftWizard(this.getManager(),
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
