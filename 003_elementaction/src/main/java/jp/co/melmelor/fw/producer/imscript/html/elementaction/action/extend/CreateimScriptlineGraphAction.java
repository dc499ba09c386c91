/*
 * Palette action that opens a line graph wizard when an ImscriptHtmlEditor is active, built from
 * the action's manager and the editor's input. The constructor sets the description from the
 * shared message. setInitDataForPalette then applies the palette entry's label, tooltip and icon.
 * The action does its work only through run(IAction), because run() is empty.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.action.extend;

import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptHtmlEditor;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.ElementactionPlugin;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard.CreateimScriptlineGraphWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;

/**
 * imScript 折れ線グラフ要素追加
 */
@SuppressWarnings("restriction")
public class CreateimScriptlineGraphAction extends AbstractCreateElementAction {

	/**
	 * コンストラクタ
	 */
	public CreateimScriptlineGraphAction() {
		// NLS.bind inserts "lineGraph" into the shared description message's placeholder.
		setDescription(NLS.bind(ImScriptInternational.common_page_description,"lineGraph"));
	}

	/**
	 * 引数があるアクション
	 */
	public void run(final IAction action) {
		IEditorPart activeEditor = getActiveEditor();
		// The instanceof test also rejects a null editor, so the wizard opens only for an
		// ImscriptHtmlEditor.
		if (activeEditor!=null && activeEditor instanceof ImscriptHtmlEditor) {
			// 折れ線グラフファイル作成ウィザードを表示
			CreateimScriptlineGraphWizard wizard = new CreateimScriptlineGraphWizard(this.getManager(), this.getActiveEditor().getEditorInput());
			// The dialog blocks in open() until the wizard is finished or cancelled, and the
			// result is not used.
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
		// Values are cast to String, so a non-String map value for these keys throws a
		// ClassCastException.
		setText((String)paraMap.get("label"));
		setToolTipText((String)paraMap.get("tooltip"));

		String imagePath = (String)paraMap.get("icon");
		if ((imagePath != null)&&(imagePath.length()!=0)) {
			ImageDescriptor toolIcon = ElementactionPlugin.getImageDescriptor(imagePath);
			setImageDescriptor(toolIcon);
		}
	}
}
