/*
 * Palette action for the multi-line text element that opens its creation wizard in a dialog. It
 * does so only when the active editor is an ImscriptHtmlEditor. The wizard receives the manager
 * and the editor input and handles the element itself. setInitDataForPalette configures the label,
 * tooltip and icon from the palette.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.action.extend;

import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptHtmlEditor;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.ElementactionPlugin;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard.CreateimScriptTextAreaWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;

/**
 * 複数行テキストノードの作成アクション
 *
 *
 */
public class CreateimScriptTextAreaAction extends AbstractCreateElementAction
{

	/**
	 * コンストラクター
	 */
	public CreateimScriptTextAreaAction()
	{
		// "textarea" is bound into the description message; no text or tooltip is set here.
		setDescription(NLS.bind(ImScriptInternational.common_page_description,"textarea")); //$NON-NLS-1$
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.action.IAction#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action)
	{
		IEditorPart p = this.getActiveEditor();

		// Other editors, or no editor, make this call do nothing.
		if(p!=null && p instanceof ImscriptHtmlEditor)
		{
			// The wizard gets the manager for editing access and the editor input of the document
			// being edited.
			CreateimScriptTextAreaWizard wizard = new CreateimScriptTextAreaWizard(this.getManager(),this.getActiveEditor().getEditorInput());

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
	 * @param paraMap パラメータマップ
	 */
	public void setInitDataForPalette(Map paraMap) {
		// A cast failure occurs if the palette stores a non-String value under "label" or
		// "tooltip".
		setText((String)paraMap.get("label")); //$NON-NLS-1$
		setToolTipText((String)paraMap.get("tooltip")); //$NON-NLS-1$

		String imagePath = (String)paraMap.get("icon"); //$NON-NLS-1$
		// Leaving "icon" empty keeps whatever image the action already has.
		if(imagePath == null || imagePath.length() == 0) {
			return;
		}
		ImageDescriptor des = ElementactionPlugin.getImageDescriptor(imagePath);
		setImageDescriptor(des);
	}
}
