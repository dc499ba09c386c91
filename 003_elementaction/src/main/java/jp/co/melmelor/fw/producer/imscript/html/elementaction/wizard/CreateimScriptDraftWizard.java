/*
 * Inserts an IMART draft tag built from the seven fields of a CreateimScriptDraftWizardPage,
 * either as text in the source editor or as markup pasted into the design browser. Here the work
 * is done in performFinish, which picks addIcon2Source or addIcon2Design from isSourceEditor, and
 * finishPage is left empty. Both builders write the attributes in the same order: name, method,
 * target, then the four bpw codes. Both skip attributes with empty text. Any exception during
 * insertion is printed and makes performFinish return false.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.ImscriptUtil;

import org.eclipse.ui.IEditorInput;

public class CreateimScriptDraftWizard extends AbstractCreateElementWizard {

	/**
	 * Created in addPages; both insert methods read its getters and package-private fields, so
	 * they cannot run before addPages.
	 */
	CreateimScriptDraftWizardPage page;
	
    private IEditorInput input;
    
	public CreateimScriptDraftWizard(AbstractVisualWebEditorManager manager,IEditorInput input) {
		super(manager);
		this.input = input;
        setWindowTitle(ImScriptInternational.common_wizard_Title);
	}
	

	/**
	 * Left empty because insertion happens in performFinish instead.
	 */
	@Override
	protected void finishPage() {
	}

	@Override
	public void addPages() {
		super.addPages();
		page = new CreateimScriptDraftWizardPage(input,0);
		page.setManager(getManager());
		addPage(page);
	}
	
    /**
     * Returning false on an exception keeps the JFace wizard dialog open; the stack trace is only
     * printed, not shown to the user.
     */
    public boolean performFinish() {
    	try {
            // 終了処理を実装する
        	if(!isSourceEditor()){
        		this.addIcon2Design();
			}else{
				this.addIcon2Source();
			}
        } catch (Exception e) {
        	e.printStackTrace();
            // エラーが発生した場合は処理を継続しない
            return false;
        }
		return true;
    }

	/**
	 * ソースに添える
	 */
	private void addIcon2Source() {
		// Builds an IMART tag with no body, closed as a separate end tag, and passes it to the
		// synchronizer to place in the source text.
		StringBuffer appString = new StringBuffer();
		appString.append("<IMART type=\"draft\"");
		
		// name is written whenever its text is not the empty string; the page's validate reports
		// an error while it is empty.
		if(!page.getName().equals(""))
		{
			appString.append(getVariableIndetifyForSource("name",page.name.isDatabindVar(),page.getName()));
		}
		
        // method and target are not checked by the page's validate, so they may be empty and are
        // then left out of the tag.
        if(page.getMethod() != null && !page.getMethod().equals(""))
		{
        	appString.append(getVariableIndetifyForSource("method",page.method.isDatabindVar(),page.getMethod()));
		}
        if(page.getTarget() != null && !page.getTarget().equals(""))
		{
        	appString.append(getVariableIndetifyForSource("target",page.target.isDatabindVar(),page.getTarget()));
		}
        if(page.getBpw_process_def_cd() != null && !page.getBpw_process_def_cd().equals(""))
		{
        	appString.append(getVariableIndetifyForSource("bpw_process_def_cd",page.bpw_process_def_cd.isDatabindVar(),page.getBpw_process_def_cd()));
		}
        if(page.getBpw_version_cd() != null && !page.getBpw_version_cd().equals(""))
		{
        	appString.append(getVariableIndetifyForSource("bpw_version_cd",page.bpw_version_cd.isDatabindVar(),page.getBpw_version_cd()));
		}
        if(page.getBpw_activity_cd() != null && !page.getBpw_activity_cd().equals(""))
		{
        	appString.append(getVariableIndetifyForSource("bpw_activity_cd",page.bpw_activity_cd.isDatabindVar(),page.getBpw_activity_cd()));
		}

        if(page.getBpw_parameter_cds() != null && !page.getBpw_parameter_cds().equals(""))
		{
        	appString.append(getVariableIndetifyForSource("bpw_parameter_cds",page.bpw_parameter_cds.isDatabindVar(),page.getBpw_parameter_cds()));
		
		}
		appString.append("></IMART>");
		getManager().getSynchronizer().modifyTextInSourceEditor(appString.toString());
	}
	/**
	 * Builds the same attributes as a self-closing prefixed draft tag and pastes it over the
	 * designer's current selection. Each value is preceded by getVariableIndetify's result for the
	 * field's data-bind flag, rather than going through getVariableIndetifyForSource.
	 */
	private void addIcon2Design() {
		StringBuffer appString = new StringBuffer();  
        appString.append("<"+ImscriptUtil.getImScriptPrifix()+":draft type=\"draft\"");  

		if(!page.getName().equals(""))
		{
			appString.append(" name=\""+getVariableIndetify(page.name.isDatabindVar())+page.getName()+"\"");
		}
        if(page.getMethod() != null && !page.getMethod().equals(""))
		{
        	appString.append(" method=\""+getVariableIndetify(page.method.isDatabindVar())+page.getMethod()+"\"");
		}
        if(page.getTarget() != null && !page.getTarget().equals(""))
		{
        	appString.append(" target=\""+getVariableIndetify(page.target.isDatabindVar())+page.getTarget()+"\"");
		}

        if(page.getBpw_process_def_cd() != null && !page.getBpw_process_def_cd().equals(""))
		{
        	appString.append(" bpw_process_def_cd=\""+getVariableIndetify(page.bpw_process_def_cd.isDatabindVar())+page.getBpw_process_def_cd()+"\"");
		}
        if(page.getBpw_version_cd() != null && !page.getBpw_version_cd().equals(""))
		{
        	appString.append(" bpw_version_cd=\""+getVariableIndetify(page.bpw_version_cd.isDatabindVar())+page.getBpw_version_cd()+"\"");
		}
        if(page.getBpw_activity_cd() != null && !page.getBpw_activity_cd().equals(""))
		{
        	appString.append(" bpw_activity_cd=\""+getVariableIndetify(page.bpw_activity_cd.isDatabindVar())+page.getBpw_activity_cd()+"\"");
		}
        if(page.getBpw_parameter_cds() != null && !page.getBpw_parameter_cds().equals(""))
		{
        	appString.append(" bpw_parameter_cds=\""+getVariableIndetify(page.bpw_parameter_cds.isDatabindVar())+page.getBpw_parameter_cds()+"\"");
		}
		appString.append("/>" );
		
        //Stringのhtml文字をそのまま使用するために"をエスケープ
        String htmlFragment = StringUtil.replaceAllChar(appString.toString(), '\\', "\\\\\\\\");
        // Each backslash was made four so that one is left after the two script-string readings: 4
        // becomes 2, then 1.
        htmlFragment = StringUtil.replaceAllChar(htmlFragment, '"',"\\\"");
        htmlFragment = StringUtil.replaceAllChar(htmlFragment, '\'', "\\\\\\'");
        WebBrowser browser = getManager().getDesigner().getBrowser();
        // The fragment sits in a single-quoted string inside the double-quoted execScript
        // argument, hence the escaped double quotes and apostrophes above.
        String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('"+htmlFragment+"');";
        // The pasted markup reaches the source only when isNeedDesignToSource is true; no dirty
        // flag is set around this sync.
        browser.execute(" window.execScript(\""+strHtml+"\")");
		//デザイン→ソース
		if(isNeedDesignToSource()){
			
			//デザイン→ソースに同期
			getManager().getSynchronizer().designToSource();
		}
		// Focus is reset after every design insertion, whether or not the sync ran.
		browser.setFocusOnControl(false);
		//テキスト範囲選択のために
        browser.setFocusType("Text");		
	}
	
}
