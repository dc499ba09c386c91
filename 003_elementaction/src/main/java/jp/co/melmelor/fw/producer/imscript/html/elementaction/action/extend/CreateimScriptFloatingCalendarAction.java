/*
 * Palette action that opens the floating-calendar wizard in a modal WizardDialog, but only for an
 * ImscriptHtmlEditor. The constructor binds "floatingCalendar" into the description message, and
 * setInitDataForPalette reads label, tooltip and an optional icon path from the palette map.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.action.extend;

import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptHtmlEditor;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.ElementactionPlugin;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard.CreateimScriptFloatingCalendarWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;

/**
 * Holds no fields; each run builds a fresh wizard from the manager and the active editor's input.
 */
public class CreateimScriptFloatingCalendarAction extends AbstractCreateElementAction {


  public CreateimScriptFloatingCalendarAction() {
    super();
    setDescription(NLS.bind(ImScriptInternational.common_page_description, "floatingCalendar"));
  }

  public void run(IAction action) {
    IEditorPart ep = getActiveEditor();
    if (ep != null && ep instanceof ImscriptHtmlEditor) {
      CreateimScriptFloatingCalendarWizard socw =
          new CreateimScriptFloatingCalendarWizard(this.getManager(), this
              .getActiveEditor().getEditorInput());
      WizardDialog wd = new WizardDialog(Display.getDefault().getActiveShell(), socw);
      wd.open();
    }
  }

  /**
   * Empty body; invoking run() opens nothing.
   */
  public void run() {


  }

  @Override
  public void setInitDataForPalette(Map paraMap) {
    setText((String) paraMap.get("label"));
    setToolTipText((String) paraMap.get("tooltip"));
    String s = (String) paraMap.get("icon");
    // The image descriptor is set only for a non-empty icon path; otherwise the existing image
    // stays.
    if (s != null && s.length() != 0) {
      ImageDescriptor toolIcon = ElementactionPlugin.getImageDescriptor(s);
      setImageDescriptor(toolIcon);
    }
  }

}
