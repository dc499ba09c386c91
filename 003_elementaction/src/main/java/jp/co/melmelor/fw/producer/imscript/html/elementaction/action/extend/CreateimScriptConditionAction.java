/*
 * Palette action for the screen-display condition. run(IAction) checks that the active editor is
 * an ImscriptHtmlEditor and, if so, opens the condition wizard, built from the manager and that
 * editor's input, in a modal WizardDialog on the active shell. The constructor presets
 * description, text and tooltip with the "condition" message, and setInitDataForPalette overwrites
 * text and tooltip from the map.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.action.extend;

import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptHtmlEditor;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.ElementactionPlugin;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard.CreateimScriptConditionWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;

/**
 * 画面表示条件定義アクションクラス
 */
public class CreateimScriptConditionAction extends AbstractCreateElementAction {


  public CreateimScriptConditionAction() {
    super();
    setDescription(NLS.bind(ImScriptInternational.common_page_description, "condition"));
    setText(NLS.bind(ImScriptInternational.common_page_description, "condition"));
    setToolTipText(NLS.bind(ImScriptInternational.common_page_description, "condition"));

  }

  public void run(IAction action) {
    IEditorPart ep = getActiveEditor();
    if (ep != null && ep instanceof ImscriptHtmlEditor) {
      CreateimScriptConditionWizard socw =
          new CreateimScriptConditionWizard(this.getManager(),
              this.getActiveEditor().getEditorInput());
      WizardDialog wd = new WizardDialog(Display.getDefault().getActiveShell(), socw);
      // The call blocks until the dialog closes, and the wizard's result is not read back here.
      wd.open();
    }
  }

  public void run() {


  }

  @Override
  public void setInitDataForPalette(Map paraMap) {
    // The "label" and "tooltip" values are applied even when absent, so a missing key passes null
    // to the setter.
    setText((String) paraMap.get("label"));
        setToolTipText((String) paraMap.get("tooltip"));
        String s = (String) paraMap.get("icon");
        if (s != null && s.length() != 0) {
            ImageDescriptor toolIcon = ElementactionPlugin.getImageDescriptor(s);
            setImageDescriptor(toolIcon);
        }
    }

}
