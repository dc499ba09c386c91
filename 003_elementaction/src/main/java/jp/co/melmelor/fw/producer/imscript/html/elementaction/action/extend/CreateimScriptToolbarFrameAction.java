/*
 * Palette action that inserts an empty toolbar-frame element directly, with no wizard. run checks
 * for an ImscriptHtmlEditor and calls addToolBarFrame, which chooses its target with
 * isSourceEditor. In the source view it inserts an IMART tag. In the design view it pastes a
 * prefixed element at the browser selection by script, then syncs design to source and resets
 * browser focus. setInitDataForPalette replaces the constructor's text and tooltip and adds an
 * icon.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.action.extend;

import java.util.Map;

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

public class CreateimScriptToolbarFrameAction extends AbstractCreateElementAction
{

	/**
	 * コンストラクター
	 */
	public CreateimScriptToolbarFrameAction()
	{
		super();
		// Description, text and tooltip share one bound message, so the action is labelled before
		// palette data is set.
		this.setDescription(NLS.bind(ImScriptInternational.common_page_description,"imToolbarFrame")); //$NON-NLS-1$
		this.setText(NLS.bind(ImScriptInternational.common_page_description,"imToolbarFrame")); //$NON-NLS-1$
		this.setToolTipText(NLS.bind(ImScriptInternational.common_page_description,"imToolbarFrame")); //$NON-NLS-1$

	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.action.IAction#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action)
	{
		IEditorPart p = this.getActiveEditor();

		if(p!=null && p instanceof ImscriptHtmlEditor)
		{
			// The insertion only runs for this editor type.
			this.addToolBarFrame();
		}
	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.action.IAction#run()
	 */
	public void run() {
		//これだけだとおかしい
	}

	public void addToolBarFrame()
	{
		// The source view receives a plain IMART tag typed "imToolbarFrame". The design view
		// receives an element whose name carries the prefix from ImscriptUtil.
		if(super.isSourceEditor() == true)
		{
			StringBuffer appString = new StringBuffer();

			// The start and end tags are adjacent, so the element is inserted empty.
			appString.append("<IMART type=\"imToolbarFrame\"></IMART>"); //$NON-NLS-1$

			this.getManager().getSynchronizer().modifyTextInSourceEditor(appString.toString());
		}
		else
		{
			StringBuffer appString = new StringBuffer();
			// Both tags use the same prefix, so the element's start and end names match.
			appString.append("<"+ImscriptUtil.getImScriptPrifix()+":imToolbarFrame type=\"imToolbarFrame\">"); //$NON-NLS-1$ //$NON-NLS-2$
			appString.append("</"+ImscriptUtil.getImScriptPrifix()+":imToolbarFrame>"); //$NON-NLS-1$ //$NON-NLS-2$

			// Example: type="imToolbarFrame" becomes type=\"imToolbarFrame\". Inside the
			// double-quoted execScript argument these unescape back to plain quotes, which fit
			// inside the single-quoted pasteHTML argument.
			String htmlFragment = StringUtil.replaceAllChar(appString.toString(), '"', "\\\"");//htmlFrmentを文字列に変更 //$NON-NLS-1$ //$NON-NLS-2$

			//HTML要素をカーソル位置に挿入
			String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('"+htmlFragment+"');"; //$NON-NLS-1$ //$NON-NLS-2$
			//「window.execScript("scripttext")」でスクリプトを実行
			this.getManager().getDesigner().getBrowser().execute(" window.execScript(\""+strHtml+"\")"); //$NON-NLS-1$ //$NON-NLS-2$
			// This runs after the paste so the source text picks up the element just added to the
			// design document.
			this.getManager().getSynchronizer().designToSource();
			//フォーカスを非選択状態に変更
			this.getManager().getDesigner().getBrowser().setFocusOnControl(false);
			// After the paste, focus is moved off the browser control and the focus type is set to
			// "Text".
			this.getManager().getDesigner().getBrowser().setFocusType("Text"); //$NON-NLS-1$
		}

	}

	/**
	 * パレットから初期化情報をセットする為に用意されたメソッド
	 * @param paraMap 初期化情報のMap
	 */
	public void setInitDataForPalette(Map paraMap) {
		setText((String)paraMap.get("label")); //$NON-NLS-1$
		setToolTipText((String)paraMap.get("tooltip")); //$NON-NLS-1$

		String imagePath = (String)paraMap.get("icon"); //$NON-NLS-1$
		// An empty or missing icon path returns before the image lookup, keeping the existing
		// image.
		if(imagePath == null || imagePath.length() == 0) {
			return;
		}
		ImageDescriptor des = ElementactionPlugin.getImageDescriptor(imagePath);
		setImageDescriptor(des);
	}
}
