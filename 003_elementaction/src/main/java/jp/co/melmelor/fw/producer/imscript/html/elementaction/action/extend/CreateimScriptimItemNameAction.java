/*
 * Action that opens a wizard for an imItemName element when an ImscriptHtmlEditor is active,
 * passing only the action's manager. The constructor starts text, description and tooltip as the
 * same bound description message. setInitDataForPalette later lets a palette map replace the text
 * and tooltip and attach an icon. run() without an argument is a deliberate no-op.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.action.extend;

import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptHtmlEditor;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.ElementactionPlugin;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard.CreateimScriptimItemNameWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;

/**
 *	<p>
 *	ITEM_NAME追加アクション
 *	</p>
 *
 */
@SuppressWarnings("restriction")
public class CreateimScriptimItemNameAction extends AbstractCreateElementAction {

	/**
	 * コンストラクタ
	 */
	public CreateimScriptimItemNameAction() {
		setDescription(NLS.bind(ImScriptInternational.common_page_description,"imItemName"));
		// The label starts as the description message for imItemName, the same as the tooltip. A
		// palette map can later replace both.
		setText(NLS.bind(ImScriptInternational.common_page_description,"imItemName"));
		setToolTipText(NLS.bind(ImScriptInternational.common_page_description,"imItemName"));
	}

	/**
	 * 引数があるアクション
	 */
	public void run(final IAction action) {
		IEditorPart activeEditor = getActiveEditor();
		// Without an ImscriptHtmlEditor, including when no editor is active, no wizard is shown.
		if (activeEditor!=null && activeEditor instanceof ImscriptHtmlEditor) {
			// imItemName要素を作成する
			CreateimScriptimItemNameWizard wizard = new CreateimScriptimItemNameWizard(this.getManager());
			// The dialog's parent is the active shell of the default display. open() blocks until
			// the wizard is finished or cancelled.
			WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(), wizard);
			dialog.open();
		}
	}

	/**
	 * 引数なし
	 */
	public void run() {
		/**
		 * 現時点は引数なしアクションに対応しません。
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
		// The lookup happens only for a non-empty path. For example, "icon" mapped to "" skips it
		// and keeps the current image descriptor.
		if ((imagePath != null)&&(imagePath.length()!=0)) {
			ImageDescriptor toolIcon = ElementactionPlugin.getImageDescriptor(imagePath);
			setImageDescriptor(toolIcon);
		}
	}
}
