/*
 * Action that opens an icon-selection wizard for the active ImscriptHtmlEditor, giving it the
 * action's manager and that editor's input. The constructor sets only the description. Label,
 * tooltip and icon come from setInitDataForPalette when the palette supplies a map. The action
 * takes effect only through run(IAction).
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.action.extend;

import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptHtmlEditor;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.ElementactionPlugin;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard.CreateimScriptimIconWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;

/**
 * アイコン要素追加
 */
@SuppressWarnings("restriction")
public class CreateimScriptimIconAction extends AbstractCreateElementAction {

	/**
	 * コンストラクタ
	 */
	public CreateimScriptimIconAction() {
		// The element name imIcon fills the placeholder of the shared description message.
		setDescription(NLS.bind(ImScriptInternational.common_page_description,"imIcon"));
	}

	/**
	 * 引数があるアクション
	 */
	public void run(final IAction action) {
		IEditorPart activeEditor = getActiveEditor();
		if (activeEditor != null && activeEditor instanceof ImscriptHtmlEditor) {
			// The input comes from the editor that just passed the type test, so the wizard is
			// tied to that same editor.
			IEditorInput input = activeEditor.getEditorInput();
			// アイコン選択画面表示
			CreateimScriptimIconWizard wizard = new CreateimScriptimIconWizard(this.getManager(), input);
			// The dialog is modal, and open() returns only after the wizard is finished or
			// cancelled.
			WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(), wizard);
			dialog.open();
		}
	}

	/**
	 * パレットから実行された場合の初期化
	 */
	@SuppressWarnings("unchecked")
	public void setInitDataForPalette(Map paraMap) {
		setText((String)paraMap.get("label"));
		setToolTipText((String)paraMap.get("tooltip"));

		String imagePath = (String)paraMap.get("icon");
		// An icon is loaded through the plugin only for a non-empty path; a null or empty "icon"
		// leaves the image descriptor unchanged.
		if ((imagePath != null)&&(imagePath.length()!=0)) {
			ImageDescriptor toolIcon = ElementactionPlugin.getImageDescriptor(imagePath);
			setImageDescriptor(toolIcon);
		}
	}
}
