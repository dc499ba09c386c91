/*
 * Palette action that opens the string-element creation wizard in a dialog, but only when the
 * active editor is an ImscriptHtmlEditor. The wizard receives this action's manager and the
 * editor's input, and it does the element work itself. The constructor sets only the description;
 * setInitDataForPalette later supplies the label, tooltip and icon.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.action.extend;

import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptHtmlEditor;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.ElementactionPlugin;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard.CreateimScriptStringWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;

public class CreateimScriptStringAction extends AbstractCreateElementAction
{ //Action

	/**
	 * コンストラクター
	 */
	public CreateimScriptStringAction()
	{
		// NLS.bind puts "string" into the message's first placeholder, so the description names
		// the element kind this action creates.
		setDescription(NLS.bind(ImScriptInternational.common_page_description,"string")); //$NON-NLS-1$
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.action.IAction#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action)
	{
		IEditorPart p = this.getActiveEditor();

		// If there is no active editor or it is another editor type, the action does nothing.
		if(p!=null && p instanceof ImscriptHtmlEditor)
		{
			// The editor input comes from the same active editor that was just checked, so the
			// wizard works on that document.
			CreateimScriptStringWizard wizard = new CreateimScriptStringWizard(this.getManager(),this.getActiveEditor().getEditorInput());

			// ウィザードダイアログ作成
			WizardDialog wzd = new WizardDialog(Display.getDefault().getActiveShell(),wizard);
			wzd.open();
		}
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.action.IAction#run()
	 */
	public void run() {

	}

	/**
	 * パレットから初期化情報をセットするために架設されたメソッド
	 * @param paraMap パラメータMap
	 */
	public void setInitDataForPalette(Map paraMap) {
		setText((String)paraMap.get("label")); //$NON-NLS-1$
		setToolTipText((String)paraMap.get("tooltip")); //$NON-NLS-1$

		String imagePath = (String)paraMap.get("icon"); //$NON-NLS-1$
		// A missing or empty icon path keeps the current image, but the label and tooltip are
		// still applied. A non-String value under any key throws ClassCastException at its cast.
		if(imagePath == null || imagePath.length() == 0) {
			return;
		}
		ImageDescriptor des = ElementactionPlugin.getImageDescriptor(imagePath);
		setImageDescriptor(des);
	}
}
