/*
 * Palette action that opens the date-field wizard for the active ImscriptHtmlEditor and does
 * nothing for other editors. Data flows from the editor's manager and input into the wizard, which
 * the modal WizardDialog then drives; this class keeps no state of its own. The constructor
 * strings come from one bound message and may be replaced by palette data.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.action.extend;

import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptHtmlEditor;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.ElementactionPlugin;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard.CreateimScriptDateWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;

/**
 * 日付アクションクラス
 */
public class CreateimScriptDateAction extends AbstractCreateElementAction {


  public CreateimScriptDateAction() {
    super();
    // "date" fills the placeholder of the common description message, and the same result is
    // reused for text and tooltip.
    setDescription(NLS.bind(ImScriptInternational.common_page_description, "date"));
    setText(NLS.bind(ImScriptInternational.common_page_description, "date"));
    setToolTipText(NLS.bind(ImScriptInternational.common_page_description, "date"));

  }

  public void run(IAction action) {
    IEditorPart ep = getActiveEditor();
    if (ep != null && ep instanceof ImscriptHtmlEditor) {
      CreateimScriptDateWizard socw = new CreateimScriptDateWizard(this.getManager(),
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
        // The icon path is resolved through the plugin's image lookup only when it holds at least
        // one character.
        if (s != null && s.length() != 0) {
            ImageDescriptor toolIcon = ElementactionPlugin.getImageDescriptor(s);
            setImageDescriptor(toolIcon);
        }
    }

}
