/*
 * Palette action that inserts an empty right-toolbar element into whichever view is active,
 * without a wizard. run checks for an ImscriptHtmlEditor, then calls addIcon2Source or
 * addIcon2Design depending on isSourceEditor. The design path pastes markup at the browser
 * selection. It syncs to source only while needDesignToSource is true, then resets browser focus.
 * setInitDataForPalette replaces the constructor's label and tooltip and may add an icon.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.action.extend;

import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptHtmlEditor;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.ElementactionPlugin;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.ImscriptUtil;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.IEditorPart;

public class CreateimScriptToolbarRightAction extends AbstractCreateElementAction
{

	/**
	 * The flag starts true and is read only by addIcon2Design through isNeedDesignToSource. If it
	 * were false, the pasted design element would not be copied into the source text.
	 */
	private boolean needDesignToSource = true;

	/**
	 * コンストラクター
	 */
	public CreateimScriptToolbarRightAction()
	{
		super();
		this.setDescription(NLS.bind(ImScriptInternational.common_page_description,"imToolbarRight")); //$NON-NLS-1$
		this.setText(NLS.bind(ImScriptInternational.common_page_description,"imToolbarRight")); //$NON-NLS-1$
		// All three labels hold the same message bound with "imToolbarRight" until palette data
		// replaces text and tooltip.
		this.setToolTipText(NLS.bind(ImScriptInternational.common_page_description,"imToolbarRight")); //$NON-NLS-1$

	}

	/**
	 * デザイン画面ではデザインに、ソース画面ではソースに要素を追加する。
	 *
	 * @see org.eclipse.jface.action.IAction#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action) {

		IEditorPart p = this.getActiveEditor();

		if(p != null && p instanceof ImscriptHtmlEditor)
		{
			// The design view receives the element through the browser; the source view receives
			// raw text.
			if(this.isSourceEditor() == false)
			{
				addIcon2Design();
			}
			else
			{
				addIcon2Source();
			}
		}
	}

	/**
	 * Source-view insertion: an empty IMART tag typed "imToolbarRight", handed to the
	 * synchronizer's source-editing call.
	 */
	private void addIcon2Source() {
		StringBuffer appString = new StringBuffer();
		appString.append("<IMART type=\"imToolbarRight\"></IMART>"); //$NON-NLS-1$
		this.getManager().getSynchronizer().modifyTextInSourceEditor(appString.toString());
	}

	/**
	 * The markup is built piece by piece with the ImscriptUtil prefix in both the start and end
	 * tag names. This yields one empty element with a type attribute.
	 */
	private void addIcon2Design() {

		StringBuffer appString = new StringBuffer();
		appString.append("<");
		appString.append(ImscriptUtil.getImScriptPrifix());
		appString.append(":imToolbarRight type=\"imToolbarRight\"");
		appString.append("></");
		appString.append(ImscriptUtil.getImScriptPrifix());
		appString.append(":imToolbarRight>");
		// Quotes are escaped for the execScript literal. For example, type="imToolbarRight"
		// becomes type=\"imToolbarRight\" here and unescapes to plain quotes inside the
		// single-quoted pasteHTML argument.
		String htmlFragment = StringUtil.replaceAllChar(appString.toString(), '"', "\\\"");//htmlFrmentを文字列に変更

		// The browser is fetched once and reused for the script call and both focus calls.
		WebBrowser browser = this.getManager().getDesigner().getBrowser();

		//HTML要素をカーソル位置に挿入
		String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('"+htmlFragment+"');"; //$NON-NLS-1$ //$NON-NLS-2$
		//「window.execScript("scripttext")」でスクリプトを実行
		browser.execute(" window.execScript(\""+strHtml+"\")");

		// With the default true value, the source view is refreshed from the design after every
		// paste.
		if(this.isNeedDesignToSource() == true)
		{
			//design->source
			this.getManager().getSynchronizer().designToSource();
		}

		//フォーカスを非選択状態に変更
		browser.setFocusOnControl(false);

		//フォーカスをテキストに変更
		browser.setFocusType("Text"); //$NON-NLS-1$
	}

	/**
	 * @return the needDesignToSource
	 */
	public boolean isNeedDesignToSource() {
		// This getter is the only place the flag is read.
		return needDesignToSource;
	}

	/**
	 * パレットから初期化情報をセットするためのメソッド
	 * @param paraMap 変数マップ
	 */
	public void setInitDataForPalette(Map paraMap) {
		setText((String)paraMap.get("label")); //$NON-NLS-1$
		setToolTipText((String)paraMap.get("tooltip")); //$NON-NLS-1$

		String imagePath = (String)paraMap.get("icon"); //$NON-NLS-1$
		// A null or empty "icon" entry keeps the current image; otherwise the plugin resolves the
		// path.
		if(imagePath == null || imagePath.length() == 0) {
			return;
		}
		ImageDescriptor des = ElementactionPlugin.getImageDescriptor(imagePath);
		setImageDescriptor(des);
	}
}
