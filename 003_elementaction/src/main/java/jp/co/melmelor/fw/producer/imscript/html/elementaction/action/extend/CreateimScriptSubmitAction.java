/*
 * Palette action for the submit element that opens its creation wizard in a dialog. It does so
 * only when an ImscriptHtmlEditor is the active editor. Inserting the element is left to the
 * wizard, which receives the manager and the editor input. The label, tooltip and icon come from
 * setInitDataForPalette.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.action.extend;

import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptHtmlEditor;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.ElementactionPlugin;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard.CreateimScriptSubmitWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;

/**
 * submitノード作成用アクション
 *
 *
 */
public class CreateimScriptSubmitAction extends AbstractCreateElementAction
{ //Action

	/**
	 * コンストラクター
	 */
	public CreateimScriptSubmitAction()
	{
		// The description binds "submit" into the shared message. Text and tooltip stay unset
		// until palette data is applied.
		setDescription(NLS.bind(ImScriptInternational.common_page_description,"submit")); //$NON-NLS-1$
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.action.IAction#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action)
	{
		IEditorPart p = this.getActiveEditor();

		// The action is a no-op outside this editor type or when no editor is active.
		if(p!=null && p instanceof ImscriptHtmlEditor)
		{
			CreateimScriptSubmitWizard wizard = new CreateimScriptSubmitWizard(this.getManager(),this.getActiveEditor().getEditorInput());

			// ウィザードダイアログ作成
			WizardDialog wzd = new WizardDialog(Display.getDefault().getActiveShell(),wizard);
			// The wizard runs inside this dialog on the active shell.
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
		// Each value is cast to String, so a map entry of another type throws ClassCastException.
		setText((String)paraMap.get("label")); //$NON-NLS-1$
		setToolTipText((String)paraMap.get("tooltip")); //$NON-NLS-1$

		String imagePath = (String)paraMap.get("icon"); //$NON-NLS-1$
		// A null or empty icon path returns early and keeps the existing image; otherwise the
		// descriptor is looked up through the plugin.
		if(imagePath == null || imagePath.length() == 0) {
			return;
		}
		ImageDescriptor des = ElementactionPlugin.getImageDescriptor(imagePath);
		setImageDescriptor(des);
	}
}
