/*
 * Palette action that opens a circle graph wizard for the active ImscriptHtmlEditor, passing the
 * action's manager and the editor's input. The constructor fills in the description from the
 * shared message. setInitDataForPalette then applies the palette entry's label, tooltip and
 * optional icon. The argument-less run() is empty, so the action works only through run(IAction).
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.action.extend;

import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptHtmlEditor;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.ElementactionPlugin;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard.CreateimScriptcircleGraphWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;

/**
 * imScript 円グラフ要素追加
 */
@SuppressWarnings("restriction")
public class CreateimScriptcircleGraphAction extends AbstractCreateElementAction {

	/**
	 * コンストラクタ
	 */
	public CreateimScriptcircleGraphAction() {
		// The element name "circleGraph" fills the placeholder of the shared description message.
		setDescription(NLS.bind(ImScriptInternational.common_page_description,"circleGraph"));
	}

	/**
	 * 引数があるアクション
	 */
	public void run(final IAction action) {
		IEditorPart activeEditor = getActiveEditor();
		if (activeEditor!=null && activeEditor instanceof ImscriptHtmlEditor) {
			// 円グラフファイル作成ウィザードを表示
			CreateimScriptcircleGraphWizard wizard = new CreateimScriptcircleGraphWizard(this.getManager(), this.getActiveEditor().getEditorInput());
			WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(), wizard);
			dialog.open();
		}
	}

	/**
	 * 引数なし
	 */
	public void run() {
		/**
		 * nop
		 */
	}

	/**
	 * パレットから実行された場合の初期化
	 */
	@SuppressWarnings("unchecked")
	public void setInitDataForPalette(Map paraMap) {
		// Each map value is cast to String, so a palette map holding another type under label,
		// tooltip or icon fails with a ClassCastException.
		setText((String)paraMap.get("label"));
		setToolTipText((String)paraMap.get("tooltip"));

		String imagePath = (String)paraMap.get("icon");
		// A null or empty icon path skips the lookup. For example, an entry whose "icon" is ""
		// keeps whatever image descriptor the action already had.
		if ((imagePath != null)&&(imagePath.length()!=0)) {
			ImageDescriptor toolIcon = ElementactionPlugin.getImageDescriptor(imagePath);
			setImageDescriptor(toolIcon);
		}
	}
}
