/*
 * Action that adds design stylesheets in two places when an ImscriptHtmlEditor is active. It first
 * calls the synchronizer's addDesignCssToHead, then runs script in the designer's web browser to
 * link each path from getDesignCsspath into the rendered page. The constructor starts text,
 * description and tooltip all as the bound description message. setInitDataForPalette may then
 * replace text, tooltip and icon from the palette map.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.action.extend;

import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptHtmlEditor;
import jp.co.melmelor.fw.producer.imscript.html.editor.ImscriptSynchronizer;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.ElementactionPlugin;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.IEditorPart;

/**
 * <p>
 * imDesignCss追加アクション。
 * </p>
 */
@SuppressWarnings("restriction")
public class CreateimScriptimDesignCssAction extends AbstractCreateElementAction  {

	/**
	 * コンストラクタ
	 */
	public CreateimScriptimDesignCssAction() {
		setDescription(NLS.bind(ImScriptInternational.common_page_description,"imDesignCss"));
		setText(NLS.bind(ImScriptInternational.common_page_description,"imDesignCss"));
		setToolTipText(NLS.bind(ImScriptInternational.common_page_description,"imDesignCss"));
	}

	/**
	 * 引数があるアクション
	 */
	public void run(final IAction action) {
		IEditorPart activeEditor = getActiveEditor();
		if (activeEditor!=null && activeEditor instanceof ImscriptHtmlEditor) {
			// headとDesignerに追加する。
			this.getManager().getSynchronizer().addDesignCssToHead();
			// The designer step runs after the head step and reads its paths from the
			// synchronizer. That synchronizer must be an ImscriptSynchronizer, or the cast in
			// addDesignCss2Designer fails.
			this.addDesignCss2Designer();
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
	 * Designerに要素を追加します
	 */
	private void addDesignCss2Designer(){
		// Designer上にimDesignCssを見せる
		WebBrowser browser = this.getManager().getDesigner().getBrowser();
		// The cast to ImscriptSynchronizer is needed because getDesignCsspath is called on that
		// type rather than on the value getSynchronizer returns.
		String[] cssPath = ((ImscriptSynchronizer)this.getManager().getSynchronizer()).getDesignCsspath();
		// Each path gets its own script call. With paths {"a.css", "b.css"}, two link elements are
		// appended to the live page's head; an empty array injects nothing.
		for(int i=0; i<cssPath.length; i++){
			String strHtml = "var head = document.getElementsByTagName('head')[0];"
						+" var objCSS = document.createElement('link');"
						+" objCSS.rel = 'stylesheet';"
						+" objCSS.type = 'text/css' ;"
						+" objCSS.href = '" + cssPath[i] + "';"
						+"  head.appendChild(objCSS);";
			// The snippet uses only single quotes, so it can sit inside the double-quoted
			// execScript argument.
			browser.execute(" window.execScript(\""+strHtml+"\")");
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
		if ((imagePath != null)&&(imagePath.length()!=0)) {
			ImageDescriptor toolIcon = ElementactionPlugin.getImageDescriptor(imagePath);
			setImageDescriptor(toolIcon);
		}
	}
}
