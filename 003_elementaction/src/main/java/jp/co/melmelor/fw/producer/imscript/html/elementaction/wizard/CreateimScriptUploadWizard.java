/*
 * Runs the wizard that inserts an upload element built from one page. The five scalar fields
 * become attributes only when IMScriptStringUtil.isAppend accepts their text. The page's parameter
 * list becomes nested uploadParam children, and its initial path list becomes uploadPath children.
 * Source mode writes generic IMART tags at the editor caret. Design mode writes prefixed tags,
 * escapes them for two script string levels and pastes them into the browser selection. An
 * exception in either path is printed and performFinish returns false.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.IMScriptStringUtil;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.ImscriptUtil;

import org.eclipse.swt.SWT;
import org.eclipse.ui.IEditorInput;

public class CreateimScriptUploadWizard extends AbstractCreateElementWizard {

    /**
     * Assigned in addPages with the manager already set, before its controls are created; both
     * update methods read it after the user finishes.
     */
    CreateimScriptUploadWizardPage page;
    private IEditorInput input;

    /**
     * コンストラクタ
     * 
     * @param manager
     * @param input
     */
    public CreateimScriptUploadWizard(
        AbstractVisualWebEditorManager manager, IEditorInput input) {
        super(manager);
        
        this.input = input;
        
        setWindowTitle(ImScriptInternational.common_wizard_Title);
    }
    
    @Override
    protected void finishPage() {
        /*
         * このウィザードでは、使用しないため中身は空にする。
         */
    }

    @Override
    public void addPages() {
        super.addPages();
        page = new CreateimScriptUploadWizardPage(input, SWT.NONE);
        page.setManager(getManager());
        addPage(page);
    }

    public boolean performFinish() {

        try {
            if (!isSourceEditor()) {
                updateDesign();
            }
            else {
                updateSource();
            }
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The page's lists are raw List values, so each item is cast to String[] inside the loops; an
     * item of any other type would throw ClassCastException.
     */
    @SuppressWarnings("unchecked")
	private void updateSource() {
        StringBuffer appString = new StringBuffer();
        appString.append("<IMART type=\"upload\"");
        if (IMScriptStringUtil.isAppend(page.getId().getText())) {
        	appString.append(getVariableIndetifyForSource("id", page.getId().isDatabindVar(), page.getId().getText()));
        }
        if (IMScriptStringUtil.isAppend(page.getRequestName().getText())) {
        	// The page's request name field maps to the name attribute of the element.
        	appString.append(getVariableIndetifyForSource("name", page.getRequestName().isDatabindVar(), page.getRequestName().getText()));
        }
        if (IMScriptStringUtil.isAppend(page.getAction().getText())) {
        	appString.append(getVariableIndetifyForSource("action", page.getAction().isDatabindVar(), page.getAction().getText()));
        }
        if (IMScriptStringUtil.isAppend(page.getPage().getText())) {
        	appString.append(getVariableIndetifyForSource("page", page.getPage().isDatabindVar(), page.getPage().getText()));
        }
        if (IMScriptStringUtil.isAppend(page.getCallback().getText())) {
        	appString.append(getVariableIndetifyForSource("callback", page.getCallback().isDatabindVar(),page.getCallback().getText()));
        }
        // Closes only the opening tag, so the parameter and path tags below become children of the
        // upload element; the closing tag comes after both loops.
        appString.append(">");
        
        /** パラメータをuploadParamタグとして追加 */
        List itemCollection = page.getParameterElementsListItem();
        // Each parameter item holds the name at index 0, the value at index 1 and a bind flag at
        // index 2. For example, {"mode","x","Y"} yields an unbound name "mode" and a bound value
        // "x".
        for(Object item : itemCollection){
        	String[] objItem = (String[])item;
        	appString.append("<IMART type=\"uploadParam\"");
        	// The parameter name is never marked as a data-bind variable; only its value can be.
        	appString.append(getVariableIndetifyForSource("name", false, objItem[0]));
        	boolean isBind = false;
        	// Only the exact string "Y" enables binding; "N", "y" or any other text leaves the
        	// value unbound.
        	if(objItem[2].equals("Y")){
        		isBind = true;
        	}
        	appString.append(getVariableIndetifyForSource("value", isBind, objItem[1]));
        	appString.append("></IMART>");
        }
        /** 送付対象ファイルパスをuploadPathタグとして追加 */
        List defaultPathCollection = page.getInitialElementsListItem();
        // Path items only use index 0; the rest of the array is ignored.
        for(Object item : defaultPathCollection){
        	String[] objItem = (String[])item;
        	appString.append("<IMART type=\"uploadPath\"");
        	appString.append(getVariableIndetifyForSource("path", false, objItem[0]));
        	appString.append("></IMART>");
        }
        appString.append("</IMART>");
        
        // ソースエディタにテキストを挿入
        getManager().getSynchronizer().modifyTextInSourceEditor(appString.toString());
    }

	@SuppressWarnings("unchecked")
	private void updateDesign() {
        StringBuffer appString = new StringBuffer();
        appString.append("<"+ImscriptUtil.getImScriptPrifix()+":upload type=\"upload\"");
        if (IMScriptStringUtil.isAppend(page.getId().getText())) {
        	appString.append(" id=\"" + getVariableIndetify(page.getId().isDatabindVar()) + page.getId().getText() + "\"");
        }
        if (IMScriptStringUtil.isAppend(page.getRequestName().getText())) {
        	appString.append(" name=\"" + getVariableIndetify(page.getRequestName().isDatabindVar()) + page.getRequestName().getText() + "\"");
        }
        if (IMScriptStringUtil.isAppend(page.getAction().getText())) {
        	appString.append(" action=\"" + getVariableIndetify(page.getAction().isDatabindVar()) + page.getAction().getText() + "\"");
        }
        if (IMScriptStringUtil.isAppend(page.getPage().getText())) {
        	appString.append(" page=\"" + getVariableIndetify(page.getPage().isDatabindVar()) + page.getPage().getText() + "\"");
        }
        if (IMScriptStringUtil.isAppend(page.getCallback().getText())) {
        	appString.append(" callback=\"" +getVariableIndetify(page.getCallback().isDatabindVar()) + page.getCallback().getText() + "\"");
        }
        appString.append(">");
        
        /** パラメータをuploadParamタグとして追加 */
        List itemCollection = page.getParameterElementsListItem();
        for(Object item : itemCollection){
        	String[] objItem = (String[])item;
        	appString.append("<"+ImscriptUtil.getImScriptPrifix()+":uploadParam type=\"uploadParam\"");
        	// getVariableIndetify(false) supplies the unbound form of the attribute value prefix,
        	// matching the false flag used in source mode.
        	appString.append(" name=\"" + getVariableIndetify(false) + objItem[0] + "\"");
        	boolean isBind = false;
        	if(objItem[2].equals("Y")){
        		isBind = true;
        	}
        	appString.append(" value=\"" + getVariableIndetify(isBind) + objItem[1] + "\"");
        	appString.append("/>");
        }
        /** 送付対象ファイルパスをuploadPathタグとして追加 */
        List defaultPathCollection = page.getInitialElementsListItem();
        for(Object item : defaultPathCollection){
        	String[] objItem = (String[])item;
        	appString.append("<"+ImscriptUtil.getImScriptPrifix()+":uploadPath type=\"uploadPath\"");
        	appString.append(" path=\"" + getVariableIndetify(false) + objItem[0] + "\"");
        	appString.append("/>");
        }
        // Closed with the same prefix as the opening tag, so the prefixed element wraps its
        // uploadParam and uploadPath children.
        appString.append("</"+ImscriptUtil.getImScriptPrifix()+":upload>");
        
        // Backslashes are expanded first, each into four, and then quotes are escaped, so the
        // backslashes added by quote escaping are not multiplied. For example, C:\tmp becomes
        // C:\\\\tmp, then C:\\tmp after the execScript level, and C:\tmp after the pasteHTML
        // level.
        String htmlFragment = StringUtil.replaceAllChar(
            StringUtil.replaceAllChar(appString.toString(), '\\', "\\\\\\\\"), '"', "\\\"");
        htmlFragment = StringUtil.replaceAllChar(htmlFragment, '\'', "\\\\'");

        WebBrowser browser = getManager().getDesigner().getBrowser();				                
		String strHtml = "var ss=document.selection.createRange(); " +
				"ss.pasteHTML('" + htmlFragment + "');";
		// Pastes the whole upload element, with its children, in one operation at the browser's
		// current selection.
		browser.execute(" window.execScript(\"" + strHtml + "\")");
		
		// 挿入した文字列にキャレットを移動させるため、ソース同期する
        if (isNeedDesignToSource()) {
            // Synchronisation is conditional; when it runs, it rewrites the source from the
            // designer so the caret can move to the inserted element.
            getManager().getSynchronizer().designToSource();
        }
        
        /*
         * [デザイナ]ボタン押下時等に先頭要素にカーソルを合わせるために、
         * テキストフォーカスをあてるようにしておく。
         */
        browser.setFocusOnControl(false);
        // Text focus is set last, after the paste and synchronisation, so it applies to the
        // browser state that results from the insertion.
        browser.setFocusType("Text");
	}

}
