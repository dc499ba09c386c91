/*
 * Collects line-graph settings through one wizard page and, on Finish, inserts a lineGraph tag
 * into the open editor. addPages builds the page from the stored editor input and the manager, and
 * performFinish reads the page's six text fields to assemble the tag. Depending on
 * isSourceEditor(), the tag goes as IMART text into the source editor or as a prefixed element
 * pasted into the design browser at its current selection. Fields whose text is empty add no
 * attribute.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.ImscriptUtil;

import org.eclipse.swt.SWT;
import org.eclipse.ui.IEditorInput;

/**
 * 
 * 折れ線グラフアイコン作成用ウィザードクラス
 **/
public class CreateimScriptlineGraphWizard extends AbstractCreateElementWizard
{
    /**
     * Created in addPages and read by both insert methods, so addPages must run before
     * performFinish; the page's package-private fields are read directly to get each field's
     * databind flag.
     */
    CreateimScriptlineGraphWizardPage page;
    private IEditorInput input;
	/**
	 * The editor input is kept only to pass to the page when addPages builds it.
	 */
	public CreateimScriptlineGraphWizard(AbstractVisualWebEditorManager manager, IEditorInput input) {
		super(manager);
		this.input = input;
		setWindowTitle(ImScriptInternational.common_wizard_Title);
	}

	/**
	 * このメソッドの実装は親クラスより継承したものです。
	 */
	protected void finishPage() {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.Wizard#addPages()
	 */
	public void addPages() {
		super.addPages();
		page = new CreateimScriptlineGraphWizardPage(input,SWT.MODELESS);
		page.setManager(getManager());
        addPage(page);
	}
	
	/**
	 * Returns false when building or inserting the tag throws, which in JFace keeps the wizard
	 * open; the exception is only printed.
	 */
	public boolean performFinish()
    {
		try{
			if(!isSourceEditor())
			{
				addIcon2Design();
			}
			else
			{
				addIcon2Source();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
    }
	
	/**
	 * Each non-empty field adds text built by getVariableIndetifyForSource from the attribute
	 * name, the field's databind flag and its text, and the whole string goes to the synchronizer
	 * in one call.
	 */
	private void addIcon2Source()
	{
		StringBuffer appString = new StringBuffer();
		appString.append("<IMART type=\"lineGraph\"");

        if(!page.getData().equals("") && page.getData() != null)
        		appString.append(getVariableIndetifyForSource("data",page.data.isDatabindVar(),page.getData()));

        if(page.getImageHeight() != null && !page.getImageHeight().equals(""))
        	appString.append(getVariableIndetifyForSource("imageHeight",page.imageHeight.isDatabindVar(),page.getImageHeight()));

        if(page.getImageWidth() != null && !page.getImageWidth().equals(""))
        	appString.append(getVariableIndetifyForSource("imageWidth",page.imageWidth.isDatabindVar(),page.getImageWidth()));

        if(page.getDataMax() != null && !page.getDataMax().equals(""))
        	appString.append(getVariableIndetifyForSource("dataMax",page.dataMax.isDatabindVar(),page.getDataMax()));

        if(page.getDataMin() != null && !page.getDataMin().equals(""))
        	appString.append(getVariableIndetifyForSource("dataMin",page.dataMin.isDatabindVar(),page.getDataMin()));
        
        if(page.getScaleCount() != null && !page.getScaleCount().equals(""))
        	appString.append(getVariableIndetifyForSource("scaleCount",page.scaleCount.isDatabindVar(),page.getScaleCount()));

        appString.append("></IMART>");
        getManager().getSynchronizer().modifyTextInSourceEditor(appString.toString());
	}

	/**
	 * Builds a self-closing element named with the imscript prefix, putting getVariableIndetify of
	 * the databind flag in front of each value, then pastes it as HTML at the browser's current
	 * selection.
	 */
	private void addIcon2Design()
	{
		StringBuffer appString = new StringBuffer();
		appString.append("<"+ImscriptUtil.getImScriptPrifix()+":lineGraph type=\"lineGraph\"");
        
    	if(!page.getData().equals("") && page.getData() != null)
    		appString.append(" data=\""+getVariableIndetify(page.data.isDatabindVar())+page.getData()+"\"");
    		
    	
    	if(page.getImageHeight() != null && !page.getImageHeight().equals(""))
    		appString.append(" imageHeight=\""+getVariableIndetify(page.imageHeight.isDatabindVar())+page.getImageHeight()+"\"");
    		

    	if(page.getImageWidth() != null && !page.getImageWidth().equals(""))
    		appString.append(" imageWidth=\""+getVariableIndetify(page.imageWidth.isDatabindVar())+page.getImageWidth()+"\"");
    		
    	if(page.getDataMax() != null && !page.getDataMax().equals(""))
    		appString.append(" dataMax=\""+getVariableIndetify(page.dataMax.isDatabindVar())+page.getDataMax()+"\"");
    		
    	if(page.getDataMin() != null && !page.getDataMin().equals(""))
    		appString.append(" dataMin=\""+getVariableIndetify(page.dataMin.isDatabindVar())+page.getDataMin()+"\"");
    		
    	if(page.getScaleCount() != null && !page.getScaleCount().equals(""))
    		appString.append(" scaleCount=\""+getVariableIndetify(page.scaleCount.isDatabindVar())+page.getScaleCount()+"\"");
    	

		//特殊文字を置換する
		appString.append("/>");
        // The fragment is placed inside a single-quoted script string that is itself inside a
        // double-quoted string for execScript, so each backslash is escaped for both levels and
        // becomes four. Backslashes are replaced first so the backslashes added for quotes are not
        // doubled again. For example, a value a'b becomes a\\'b and unwraps back to a'b after both
        // levels.
        String htmlFragment =StringUtil.replaceAllChar(appString.toString(),'\\',"\\\\\\\\");
        htmlFragment =StringUtil.replaceAllChar(htmlFragment,'\'',"\\\\'");
        htmlFragment =StringUtil.replaceAllChar(htmlFragment,'"',"\\\"");
		WebBrowser browser=getManager().getDesigner().getBrowser();
		String strHtml="var ss=document.selection.createRange(); ss.pasteHTML('"+htmlFragment+"');";
		browser.execute(" window.execScript(\""+strHtml +"\")");
		// Design is synced to source only when isNeedDesignToSource() asks for it, and only after
		// the paste, so the new element is included.
		if(isNeedDesignToSource()){
			getManager().getSynchronizer().designToSource();
		}
		browser.setFocusOnControl(false);
		browser.setFocusType("Text");
	}
}
