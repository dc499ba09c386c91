/*
 * Palette action that opens a bar graph wizard when an ImscriptHtmlEditor is active, building the
 * wizard from the action's manager and that editor's input. The constructor sets only the
 * description. The palette later calls setInitDataForPalette with a map, which supplies the label,
 * tooltip and icon. Only run(IAction) has an effect, because run() without an argument does
 * nothing.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.action.extend;

import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptHtmlEditor;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.ElementactionPlugin;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard.CreateimScriptbarGraphWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;

/**
 * imScript 棒グラフ要素追加
 */
@SuppressWarnings("restriction")
public class CreateimScriptbarGraphAction extends AbstractCreateElementAction {

	/**
	 * コンストラクタ
	 */
	public CreateimScriptbarGraphAction() {
		// NLS.bind puts "barGraph" into the placeholder of the shared description message, so only
		// the element name differs between actions that use it.
		setDescription(NLS.bind(ImScriptInternational.common_page_description,"barGraph"));
	}

	/**
	 * 引数があるアクション
	 */
	public void run(final IAction action) {
		IEditorPart activeEditor = getActiveEditor();
		// Any editor that is not an ImscriptHtmlEditor, or no active editor at all, makes the
		// action do nothing.
		if (activeEditor!=null && activeEditor instanceof ImscriptHtmlEditor) {
			// 棒グラフファイル作成ウィザードを表示
			CreateimScriptbarGraphWizard wizard = new CreateimScriptbarGraphWizard(this.getManager(), this.getActiveEditor().getEditorInput());
			// The dialog's parent is the shell that is active on the default display. open()
			// blocks until the wizard is finished or cancelled, and its return code is ignored.
			WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(), wizard);
			dialog.open();
		}
	}

	/**
	 * 引数なし
	 */
	public void run() {
		/**
		 *  nop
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
		if ((imagePath != null)&&(imagePath.length()!=0)) {
			ImageDescriptor toolIcon = ElementactionPlugin.getImageDescriptor(imagePath);
			setImageDescriptor(toolIcon);
		}
	}
}
