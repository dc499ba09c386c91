/*
 * Palette action for the sub-draft element that opens its creation wizard in a dialog when an
 * ImscriptHtmlEditor is active. The wizard gets the manager and the editor input and performs the
 * insertion. The constructor gives the action a default label from the bound message.
 * setInitDataForPalette can then replace that label with palette-supplied values and add an icon.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.action.extend;

import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptHtmlEditor;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.ElementactionPlugin;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard.CreateimScriptSubdraftWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;

/**
 * 子起案を呼び出すアクション
 *
 *
 */
public class CreateimScriptSubdraftAction extends AbstractCreateElementAction
{

	/**
	 * コンストラクター
	 */
	public CreateimScriptSubdraftAction()
	{
		// Description, text and tooltip all get the same bound message with "subDraft" as its
		// argument. This way the action shows a usable label even before palette data arrives.
		this.setDescription(NLS.bind(ImScriptInternational.common_page_description,"subDraft")); //$NON-NLS-1$
		this.setText(NLS.bind(ImScriptInternational.common_page_description,"subDraft")); //$NON-NLS-1$
		this.setToolTipText(NLS.bind(ImScriptInternational.common_page_description,"subDraft")); //$NON-NLS-1$

	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.action.IAction#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action)
	{
		IEditorPart p = this.getActiveEditor();

		// Only this editor type opens the wizard; any other state leaves the action without
		// effect.
		if(p!=null && p instanceof ImscriptHtmlEditor)
		{
			CreateimScriptSubdraftWizard wizard = new CreateimScriptSubdraftWizard(this.getManager(),this.getActiveEditor().getEditorInput());

			// ウィザードダイアログ作成
			WizardDialog wzd = new WizardDialog(Display.getDefault().getActiveShell(),wizard);
			// The dialog is parented to the display's active shell, so it appears over the
			// workbench window the user is in.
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
		// These overwrite the text and tooltip set in the constructor with the palette's "label"
		// and "tooltip" entries.
		setText((String)paraMap.get("label")); //$NON-NLS-1$
		setToolTipText((String)paraMap.get("tooltip")); //$NON-NLS-1$

		String imagePath = (String)paraMap.get("icon"); //$NON-NLS-1$
		// Without an icon path the image stays as it was. A path is resolved through the plugin's
		// image lookup.
		if(imagePath == null || imagePath.length() == 0) {
			return;
		}
		ImageDescriptor des = ElementactionPlugin.getImageDescriptor(imagePath);
		setImageDescriptor(des);
	}
}
