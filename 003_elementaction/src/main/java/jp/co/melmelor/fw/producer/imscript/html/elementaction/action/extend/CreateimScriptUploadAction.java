/*
 * Palette action for the upload element that opens its creation wizard in a dialog. It does so
 * only when the active editor is an ImscriptHtmlEditor, and the wizard built from the manager and
 * editor input does the insertion. The constructor sets a description and a literal tooltip.
 * setInitDataForPalette can replace that tooltip and set the label and icon.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.action.extend;

import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptHtmlEditor;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.ElementactionPlugin;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard.CreateimScriptUploadWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;

public class CreateimScriptUploadAction extends AbstractCreateElementAction
{ //Action

	/**
	 * コンストラクター
	 */
	public CreateimScriptUploadAction()
	{
		// The description binds "upload" into the shared message.
		setDescription(NLS.bind(ImScriptInternational.common_page_description,"upload")); //$NON-NLS-1$
		// This hardcoded tooltip lasts only until setInitDataForPalette runs, which overwrites it
		// with the map's "tooltip" value.
		setToolTipText("<IMART type=\"upload\"></IMART> を追加"); //$NON-NLS-1$
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.action.IAction#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action)
	{
		IEditorPart p = this.getActiveEditor();

		// Nothing happens unless the active editor is this editor type.
		if(p!=null && p instanceof ImscriptHtmlEditor)
		{
			CreateimScriptUploadWizard wizard = new CreateimScriptUploadWizard(this.getManager(),this.getActiveEditor().getEditorInput());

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
	 * パレットから初期化情報をセットする為に用意されたメソッド
	 * @param paraMap 初期情報のマップ
	 */
	public void setInitDataForPalette(Map paraMap) {
		setText((String)paraMap.get("label")); //$NON-NLS-1$
		// A missing "tooltip" entry still passes null here, replacing the constructor's tooltip.
		setToolTipText((String)paraMap.get("tooltip")); //$NON-NLS-1$

		String imagePath = (String)paraMap.get("icon"); //$NON-NLS-1$
		// An empty or null icon path stops before the image lookup and keeps the current image.
		if(imagePath == null || imagePath.length() == 0) {
			return;
		}
		ImageDescriptor des = ElementactionPlugin.getImageDescriptor(imagePath);
		setImageDescriptor(des);
	}
}
