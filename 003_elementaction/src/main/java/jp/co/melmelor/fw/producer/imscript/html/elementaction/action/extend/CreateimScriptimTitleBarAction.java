/*
 * Palette action that opens a title bar wizard for the active ImscriptHtmlEditor, passing the
 * action's manager and the editor's input. The constructor fills in only the description. The
 * palette's label, tooltip and optional icon arrive through setInitDataForPalette. Calling run()
 * without an argument has no effect.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.action.extend;

import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptHtmlEditor;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.ElementactionPlugin;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard.CreateimScriptTitleBarWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;

/**
 * <p>
 * タイトルバー用の要素追加アクション。
 * </p>
 */
@SuppressWarnings("restriction")
public class CreateimScriptimTitleBarAction extends AbstractCreateElementAction {

	/**
	 * コンストラクタ
	 */
	public CreateimScriptimTitleBarAction() {
		// "imTitleBar" fills the placeholder of the shared description message.
		setDescription(NLS.bind(ImScriptInternational.common_page_description,"imTitleBar"));
	}

	/**
	 * 引数があるアクション
	 */
	public void run(final IAction action) {
		IEditorPart activeEditor = getActiveEditor();
		// The action is a no-op unless the active editor is an ImscriptHtmlEditor.
		if (activeEditor!=null && activeEditor instanceof ImscriptHtmlEditor) {
			// タイトル要素を作成するwizard
			CreateimScriptTitleBarWizard wizard = new CreateimScriptTitleBarWizard(this.getManager(), this.getActiveEditor().getEditorInput());
			// The dialog is modal to the active shell, and open() returns only after the wizard
			// closes; its return code is ignored.
			WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(), wizard);
			dialog.open();
		}
	}

	/**
	 * 引数なし
	 */
	public void run() {
		/**
		 * nothing
		 */
	}

	/**
	 * パレットから実行された場合の初期化
	 */
	@SuppressWarnings("unchecked")
	public void setInitDataForPalette(Map paraMap) {
		setText((String)paraMap.get("label"));
		setToolTipText((String)paraMap.get("tooltip"));

		String imagePath = (String)paraMap.get("icon");
		// A null or empty icon path skips the lookup, so the image descriptor stays unchanged.
		if ((imagePath != null)&&(imagePath.length()!=0)) {
			ImageDescriptor toolIcon = ElementactionPlugin.getImageDescriptor(imagePath);
			setImageDescriptor(toolIcon);
		}
	}
}
