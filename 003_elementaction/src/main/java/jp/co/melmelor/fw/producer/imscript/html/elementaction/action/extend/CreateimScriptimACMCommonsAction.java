/*
 * Action that opens no wizard. When an ImscriptHtmlEditor is active, it asks the manager's
 * synchronizer to add the ACM commons library to the document head. The constructor sets a
 * description and a fixed tooltip. setInitDataForPalette can replace the text, tooltip and icon
 * from the palette map, and run() without an argument does nothing.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.action.extend;

import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptHtmlEditor;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.ElementactionPlugin;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.IEditorPart;

/**
 * ACMライブラリ追加アクション
 */
@SuppressWarnings("restriction")
public class CreateimScriptimACMCommonsAction extends AbstractCreateElementAction  {

	public CreateimScriptimACMCommonsAction() {
		setDescription(NLS.bind(ImScriptInternational.common_page_description,"imACMSearch"));
		// This fixed tooltip lasts only until setInitDataForPalette runs, which overwrites it with
		// the map's "tooltip" entry.
		setToolTipText("<IMART type=\"imACMSearch\"></IMART> を追加");
	}

	/**
	 * 引数があるアクション ACMコモンス要素を追加する
	 */
	public void run(final IAction action) {
		IEditorPart activeEditor = getActiveEditor();
		// No dialog appears; the head change happens as soon as the action runs with an
		// ImscriptHtmlEditor active.
		if (activeEditor!=null && activeEditor instanceof ImscriptHtmlEditor) {
			// ライブラリを追加
			this.getManager().getSynchronizer().addImACMCommonsToHead();
		}
	}

	/**
	 * 引数なしのアクション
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
		// The plugin loads an image only for a non-empty path; otherwise the image descriptor is
		// left as it was.
		if ((imagePath != null)&&(imagePath.length()!=0)) {
			ImageDescriptor toolIcon = ElementactionPlugin.getImageDescriptor(imagePath);
			setImageDescriptor(toolIcon);
		}
	}
}
