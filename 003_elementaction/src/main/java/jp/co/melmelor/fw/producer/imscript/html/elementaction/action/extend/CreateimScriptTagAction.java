/*
 * Palette action for the tag element that opens its creation wizard in a dialog when an
 * ImscriptHtmlEditor is active. The wizard is built from the manager and the active editor's input
 * and carries out the insertion. Besides the description set in the constructor, the action's
 * label, tooltip and icon come from the palette map.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.action.extend;

import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptHtmlEditor;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.ElementactionPlugin;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard.CreateimScriptTagWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;

/**
 * 	Tagノード作成用アクション
 *
 *
 */
public class CreateimScriptTagAction extends AbstractCreateElementAction
{ //Action

	/**
	 * コンストラクター
	 */
	public CreateimScriptTagAction()
	{
		// The element name "tag" fills the message placeholder for the description only.
		setDescription(NLS.bind(ImScriptInternational.common_page_description,"tag")); //$NON-NLS-1$
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.action.IAction#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action)
	{
		IEditorPart p = this.getActiveEditor();

		// Both the null check and the type check must pass before the wizard is created.
		if(p!=null && p instanceof ImscriptHtmlEditor)
		{
			CreateimScriptTagWizard wizard = new CreateimScriptTagWizard(this.getManager(),this.getActiveEditor().getEditorInput());

			// ウィザードダイアログ作成
			WizardDialog wzd = new WizardDialog(Display.getDefault().getActiveShell(),wizard);
			// The wizard runs inside this dialog, which is opened on the current active shell.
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
		// The "label" and "tooltip" entries become the visible text and hover text.
		setText((String)paraMap.get("label")); //$NON-NLS-1$
		setToolTipText((String)paraMap.get("tooltip")); //$NON-NLS-1$

		String imagePath = (String)paraMap.get("icon"); //$NON-NLS-1$
		// The icon is optional: null or an empty string skips the image lookup. Any other value is
		// passed to the plugin's descriptor lookup.
		if(imagePath == null || imagePath.length() == 0) {
			return;
		}
		ImageDescriptor des = ElementactionPlugin.getImageDescriptor(imagePath);
		setImageDescriptor(des);
	}
}
