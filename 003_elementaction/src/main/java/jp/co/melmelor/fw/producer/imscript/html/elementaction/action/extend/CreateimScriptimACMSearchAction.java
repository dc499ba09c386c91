/*
 * Palette action that shows a wizard for adding an ACM search screen when an ImscriptHtmlEditor is
 * active. The wizard gets the action's manager and the editor's input. The constructor sets a
 * description and a fixed tooltip. setInitDataForPalette can later override the text and tooltip
 * and add an icon from the palette entry. The argument-less run() is intentionally empty.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.action.extend;

import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptHtmlEditor;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.ElementactionPlugin;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard.CreateimScriptimACMSearchWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;

/**
 * ACM検索画面追加アクション
 */
@SuppressWarnings("restriction")
public class CreateimScriptimACMSearchAction extends AbstractCreateElementAction  {

	public CreateimScriptimACMSearchAction() {
		setDescription(NLS.bind(ImScriptInternational.common_page_description,"imACMSearch"));
		// setInitDataForPalette replaces this tooltip with the palette map's "tooltip" entry
		// whenever that method is called.
		setToolTipText("<IMART type=\"imACMSearch\"></IMART> を追加");
	}

	/**
	 * 引数があるアクション
	 */
	public void run(final IAction action) {
		IEditorPart activeEditor = getActiveEditor();
		// The instanceof test also rejects a null editor, so the wizard opens only for an
		// ImscriptHtmlEditor.
		if (activeEditor!=null && activeEditor instanceof ImscriptHtmlEditor) {
			// ACM検索追加ウィザードを表示
			CreateimScriptimACMSearchWizard wizard = new CreateimScriptimACMSearchWizard(this.getManager(), this.getActiveEditor().getEditorInput());
			// The dialog is modal to the active shell of the default display. open() returns only
			// after the wizard closes, and its result is ignored.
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
