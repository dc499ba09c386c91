/*
 * Action that opens a wizard for an imInputTd element when an ImscriptHtmlEditor is active,
 * passing only the action's manager. Text uses the title message, while description and tooltip
 * use the description message, each bound to imInputTd. A palette map given to
 * setInitDataForPalette can override the text, tooltip and icon. The argument-less run() does
 * nothing.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.action.extend;

import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptHtmlEditor;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.ElementactionPlugin;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard.CreateimScriptimInputTdWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;

/**
 * InputTd要素追加
 */
@SuppressWarnings("restriction")
public class CreateimScriptimInputTdAction extends AbstractCreateElementAction  {

	/**
	 * コンストラクタ
	 */
	public CreateimScriptimInputTdAction() {
		setDescription(NLS.bind(ImScriptInternational.common_page_description,"imInputTd"));
		// The title message is used here, so the label differs from the description and tooltip
		// set just around it, until a palette map replaces it.
		setText(NLS.bind(ImScriptInternational.common_page_Title,"imInputTd"));
		setToolTipText(NLS.bind(ImScriptInternational.common_page_description,"imInputTd"));
	}

	/**
	 * 引数があるアクション
	 */
	public void run(final IAction action) {
		IEditorPart activeEditor = getActiveEditor();
		if (activeEditor!=null && activeEditor instanceof ImscriptHtmlEditor) {
			// imInputTd要素を作成するwizard
			CreateimScriptimInputTdWizard wizard = new CreateimScriptimInputTdWizard(this.getManager());
			WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(), wizard);
			// open() blocks until the wizard closes, and the return code is not checked.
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
		// Each value is cast to String, so a map holding another type under label, tooltip or icon
		// throws a ClassCastException.
		setText((String)paraMap.get("label"));
		setToolTipText((String)paraMap.get("tooltip"));

		String imagePath = (String)paraMap.get("icon");
		if ((imagePath != null)&&(imagePath.length()!=0)) {
			ImageDescriptor toolIcon = ElementactionPlugin.getImageDescriptor(imagePath);
			setImageDescriptor(toolIcon);
		}
	}
}
