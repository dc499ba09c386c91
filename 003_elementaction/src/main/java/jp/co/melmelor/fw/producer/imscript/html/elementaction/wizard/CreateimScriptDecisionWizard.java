/*
 * Inserts an IMART decision block into the page being edited, using the case and value typed on
 * one CreateimScriptDecisionWizardPage. addPages creates that page and finishPage reads it, so
 * addPages has to run first. finishPage follows one of two paths. In the source editor it hands
 * IMART text to the synchronizer. Otherwise it pastes a prefixed decision tag into the design
 * browser through injected script, then syncs design to source when isNeedDesignToSource asks for
 * it.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.ImscriptUtil;

import org.eclipse.ui.IEditorInput;

public class CreateimScriptDecisionWizard extends AbstractCreateElementWizard {

	
	/**
	 * Null until addPages runs; finishPage reads both texts and both data-bind flags through it.
	 */
	CreateimScriptDecisionWizardPage page;
    /**
     * Passed on unchanged to the page constructor in addPages.
     */
    private IEditorInput input;
    
	public CreateimScriptDecisionWizard(AbstractVisualWebEditorManager manager,IEditorInput input) {
		super(manager);
		this.input = input;
        setWindowTitle(ImScriptInternational.common_wizard_Title);
	}
	
	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard#finishPage()
	 */
	@Override
	protected void finishPage() {
		
		// In the source editor the markup is plain IMART text, and getVariableIndetifyForSource
		// formats each attribute from its name, the field's data-bind flag and its text.
		if(super.isSourceEditor()){
			StringBuffer appString = new StringBuffer();
			appString.append("<IMART type=\"decision\"");
			
			// case is written before value, and each is left out while its text is empty.
			if(!page.getDecisionCase().equals("") && !page.getDecisionCase().equals(""))
			{
				appString.append(getVariableIndetifyForSource("case",page.decisionCase.isDatabindVar(),page.getDecisionCase()));
			}
	        if(!page.getDecisionValue().equals("") && !page.getDecisionValue().equals(""))
			{
	        	appString.append(getVariableIndetifyForSource("value",page.decisionValue.isDatabindVar(),page.getDecisionValue()));
			}
			appString.append(">" );
			// Both branches give the block the same body, a paragraph holding a non-breaking
			// space, so the inserted block is never empty.
			appString.append("<p>&nbsp;</p>");
			appString.append("</IMART>");
			
			getManager().getSynchronizer().modifyTextInSourceEditor(appString.toString());
			
		}else{
			// 更新されたHTMLをデザインWEBに表示する（設定情報を保存する）
	        WebBrowser browser = getManager().getDesigner().getBrowser();
	        //範囲を取得
	        browser.createRange();
	        //フォーカスが選択範囲内にない場合処理しない。
	        if(browser.isFocusOnControl()){
	            // Leaving here pastes nothing and also skips the focus reset at the end of the
	            // branch.
	            return;
	        }		
	        StringBuffer appString = new StringBuffer();  
	        // Design mode builds the same block as a prefixed tag, and each attribute value is
	        // preceded by whatever getVariableIndetify returns for that field's data-bind flag.
	        appString.append("<"+ImscriptUtil.getImScriptPrifix()+":decision type=\"decision\"");
			
			if(!page.getDecisionCase().equals("") && !page.getDecisionCase().equals(""))
			{
				appString.append(" case=\""+getVariableIndetify(page.decisionCase.isDatabindVar())+page.getDecisionCase()+"\"");
			}
	        if(!page.getDecisionValue().equals("") && !page.getDecisionValue().equals(""))
			{
	        	appString.append(" value=\""+getVariableIndetify(page.decisionValue.isDatabindVar())+page.getDecisionValue()+"\"");
			}
			
			appString.append(">" );
	
			appString.append("<p>&nbsp;</p>");
			appString.append("</"+ImscriptUtil.getImScriptPrifix()+":decision");
			appString.append(">" );
			
	        
	        //Stringのhtml文字をそのまま使用するために"をエスケープ
	        String htmlFragment = StringUtil.replaceAllChar(appString.toString(), '\\',"\\\\\\\\");
	        // The fragment is read as a script string twice, first as the double-quoted execScript
	        // argument and then as the single-quoted pasteHTML argument, which is why each
	        // backslash became four above: 4 becomes 2, then 1.
	        htmlFragment = StringUtil.replaceAllChar(htmlFragment, '"',"\\\"");
	        htmlFragment = StringUtil.replaceAllChar(htmlFragment, '\'',"\\\\'");
	        // pasteHTML puts the fragment in place of the current selection range of the designer
	        // document.
	        String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('"+htmlFragment+"');";
			browser.execute(" window.execScript(\""+strHtml+"\")");
			//デザイン→ソース
			if(isNeedDesignToSource()){
				// designToSource runs while the browser is marked dirty, and the flag is cleared
				// again right after it.
				getManager().getDesigner().getBrowser().setDirty(true);
				//デザイン→ソースに同期
				getManager().getSynchronizer().designToSource();
				getManager().getDesigner().getBrowser().setDirty(false);
			}
			
			browser.setFocusOnControl(false);
			//テキスト範囲選択のために
	        browser.setFocusType("Text");
		}

	}

	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard#addPages()
	 */
	@Override
	public void addPages() {
		super.addPages();
		// The page is built here so it can be handed the wizard's manager, which createControl
		// passes to each data-bind field.
		page = new CreateimScriptDecisionWizardPage(input,0);
		page.setManager(getManager());
		addPage(page);
	}

}
