/*
 * Palette action that inserts an empty left-toolbar element directly, without a wizard. run
 * requires an ImscriptHtmlEditor and delegates to addToolBarFrame, which writes to whichever view
 * is active. The source view gets an IMART tag typed "imToolbarLeft". The design view gets a
 * prefixed element pasted at the selection, followed by a design-to-source sync and a focus reset.
 * setInitDataForPalette overrides the text and tooltip and may add an icon.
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

public class CreateimScriptToolbarLeftAction extends AbstractCreateElementAction
{

	/**
	 * Text, tooltip and description all hold the same message bound with "imToolbarLeft", so the
	 * action shows a label even without palette data.
	 */
	public CreateimScriptToolbarLeftAction()
	{
		super();
		this.setDescription(NLS.bind(ImScriptInternational.common_page_description,"imToolbarLeft")); //$NON-NLS-1$
		this.setText(NLS.bind(ImScriptInternational.common_page_description,"imToolbarLeft")); //$NON-NLS-1$
		this.setToolTipText(NLS.bind(ImScriptInternational.common_page_description,"imToolbarLeft")); //$NON-NLS-1$


	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.action.IAction#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action) {

		IEditorPart p = this.getActiveEditor();

		if(p!=null && p instanceof ImscriptHtmlEditor)
		{
			// Despite the method name, this inserts the imToolbarLeft element.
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
		// Depending on the active view, the element is written to the source text or into the
		// design browser.
		if(super.isSourceEditor()==true)
		{
			StringBuffer appString = new StringBuffer();

			// This is the source-view form: an empty IMART tag whose type attribute names the left
			// toolbar.
			appString.append("<IMART type=\"imToolbarLeft\"></IMART>"); //$NON-NLS-1$

			this.getManager().getSynchronizer().modifyTextInSourceEditor(appString.toString());
		}
		else
		{

			StringBuffer appString = new StringBuffer();
			// The design-view form uses the prefix from ImscriptUtil in both start and end tags
			// and repeats the type attribute.
			appString.append("<"+ImscriptUtil.getImScriptPrifix()+":imToolbarLeft type=\"imToolbarLeft\">"); //$NON-NLS-1$ //$NON-NLS-2$
			appString.append("</"+ImscriptUtil.getImScriptPrifix()+":imToolbarLeft>"); //$NON-NLS-1$ //$NON-NLS-2$

			// Each double quote becomes \" so the fragment survives inside the execScript string
			// literal. For example, type="imToolbarLeft" is pasted back as type="imToolbarLeft".
			String htmlFragment = StringUtil.replaceAllChar(appString.toString(), '"', "\\\"");//htmlFrmentを文字列に変更 //$NON-NLS-1$ //$NON-NLS-2$

			//HTML要素をカーソル位置に挿入
			String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('"+htmlFragment+"');"; //$NON-NLS-1$ //$NON-NLS-2$
			//「window.execScript("scripttext")」でスクリプトを実行
			this.getManager().getDesigner().getBrowser().execute(" window.execScript(\""+strHtml+"\")"); //$NON-NLS-1$ //$NON-NLS-2$
			// Syncing after the script keeps the source view consistent with the element just
			// pasted into the design.
			this.getManager().getSynchronizer().designToSource();
			//フォーカスを非選択状態に変更
			this.getManager().getDesigner().getBrowser().setFocusOnControl(false);
			// Focus is released from the browser control and its focus type is set to "Text" after
			// insertion.
			this.getManager().getDesigner().getBrowser().setFocusType("Text"); //$NON-NLS-1$
		}
	}

	/**
	 * パレットから初期化情報をセットする為に用意されたメソッド
	 * @param paraMap 初期化用マップ
	 */
	public void setInitDataForPalette(Map paraMap) {
		setText((String)paraMap.get("label")); //$NON-NLS-1$
		setToolTipText((String)paraMap.get("tooltip")); //$NON-NLS-1$

		String imagePath = (String)paraMap.get("icon"); //$NON-NLS-1$
		// Without an icon path the method ends after setting text and tooltip; otherwise the
		// plugin resolves the image descriptor.
		if(imagePath == null || imagePath.length() == 0) {
			return;
		}
		ImageDescriptor des = ElementactionPlugin.getImageDescriptor(imagePath);
		setImageDescriptor(des);
	}

}
