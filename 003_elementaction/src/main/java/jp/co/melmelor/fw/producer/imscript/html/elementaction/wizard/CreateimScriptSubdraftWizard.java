/*
 * Builds an imScript subDraft tag from the values entered on one CreateimScriptSubdraftWizardPage
 * and inserts it into whichever editor is active when the wizard finishes. addPages creates the
 * page and hands it the editor manager. performFinish then reads the page's text fields and
 * data-bind flags and branches to one of two builders. addIcon2Source writes an IMART element as
 * plain text through the synchronizer, while addIcon2Design pastes a prefixed element into the
 * designer's browser by script. Both builders emit the same attributes in the same fixed order and
 * skip any field left empty.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.ImscriptUtil;

import org.eclipse.ui.IEditorInput;

/**
 * サブドラフトアイコン選択時のアクション
 */
public class CreateimScriptSubdraftWizard extends AbstractCreateElementWizard  {
	/**
	 * The single page, created in addPages and package-visible so both builders can read its field
	 * adapters' data-bind flags directly; it is null until addPages has run.
	 */
	CreateimScriptSubdraftWizardPage page;
	private IEditorInput input;

	/**
	 * コンストラクタ
	 * @param manager マネージャ
	 * @param input エディタ入力値
	 */
	public CreateimScriptSubdraftWizard(
			AbstractVisualWebEditorManager manager,IEditorInput input ) {
		super(manager);
		this.input = input;
		setWindowTitle(ImScriptInternational.common_wizard_Title);
	}

	@Override
	protected void finishPage() {
	}

	@Override
	public void addPages() {
		super.addPages();
		// The page gets the manager before it is added because its createControl builds every
		// field adapter from getManager().
		page = new CreateimScriptSubdraftWizardPage(input,0);
		page.setManager(this.getManager());
		addPage(page);
	}
	/**
	 * Chooses the builder from isSourceEditor. Any exception while building or inserting the tag
	 * is printed and turned into false, which under the JFace wizard contract leaves the dialog
	 * open.
	 */
	public boolean performFinish() {
		try{
			if(!this.isSourceEditor()){
				this.addIcon2Design();
			}else{
				this.addIcon2Source();
			}
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}


	/**
	 * ソースエディタで動作する処理
	 */
	private void addIcon2Source(){

		StringBuffer appString = new StringBuffer();
		appString.append("<IMART type=\"subDraft\"");

		// Attributes follow a fixed order: name, method, target, then the five bpw_ codes, and any
		// field left empty is omitted. With name "n", method empty and target "t", only the name
		// and target pieces from getVariableIndetifyForSource are appended.
		if(!page.getName().equals("")) appString.append(this.getVariableIndetifyForSource(
				"name",
				page.name.isDatabindVar(),
				page.getName()));
		if(page.getMethod()!=null && !page.getMethod().equals("")) appString.append(this.getVariableIndetifyForSource(
				"method",
				page.method.isDatabindVar(),
				page.getMethod()));
		if(page.getTarget()!=null && !page.getTarget().equals("")) appString.append(this.getVariableIndetifyForSource(
				"target",
				page.target.isDatabindVar(),
				page.getTarget()));

		if(page.getBpw_process_def_cd()!=null && !page.getBpw_process_def_cd().equals(""))
			appString.append(this.getVariableIndetifyForSource(
				"bpw_process_def_cd",
				page.bpw_process_def_cd.isDatabindVar(),
				page.getBpw_process_def_cd()));

		if(page.getBpw_version_cd()!=null && !page.getBpw_version_cd().equals(""))
			appString.append(this.getVariableIndetifyForSource(
				"bpw_version_cd",
				page.bpw_version_cd.isDatabindVar(),
				page.getBpw_version_cd()));

		if(page.getBpw_process_cd()!=null && !page.getBpw_process_cd().equals(""))
			appString.append(this.getVariableIndetifyForSource(
				"bpw_process_cd",
				page.bpw_process_cd.isDatabindVar(),
				page.getBpw_process_cd()));

		if(page.getBpw_activity_cd()!=null && !page.getBpw_activity_cd().equals(""))
			appString.append(this.getVariableIndetifyForSource(
				"bpw_activity_cd",
				page.bpw_activity_cd.isDatabindVar(),
				page.getBpw_activity_cd()));

		if(page.getBpw_parameter_cds()!=null && !page.getBpw_parameter_cds().equals(""))
			appString.append(this.getVariableIndetifyForSource(
				"bpw_parameter_cds",
				page.bpw_parameter_cds.isDatabindVar(),
				page.getBpw_parameter_cds()));

		// Closed with an explicit end tag; the finished string goes to the synchronizer to be
		// written into the source editor text.
		appString.append("></IMART>");
		this.getManager().getSynchronizer().modifyTextInSourceEditor(appString.toString());
	}



	/**
	 * デザインビューで動作する処理
	 */
	private void addIcon2Design(){
		StringBuffer appString = new StringBuffer();
		appString.append("<"+ImscriptUtil.getImScriptPrifix()+":subDraft type=\"subDraft\"");

		// Each attribute is written as name="value", with whatever getVariableIndetify returns for
		// that field's data-bind flag placed in front of the value inside the quotes.
		if(!page.getName().equals("")) appString.append(
			" name=\"" + this.getVariableIndetify(page.name.isDatabindVar())
			+ page.getName() + "\"");

		if(page.getMethod()!=null && !page.getMethod().equals(""))appString.append(
			" method=\"" + this.getVariableIndetify(page.method.isDatabindVar())
			+ page.getMethod() + "\"");

		if(page.getTarget()!=null && !page.getTarget().equals(""))appString.append(
			" target=\"" + this.getVariableIndetify(page.target.isDatabindVar())
			+ page.getTarget() + "\"");

		if(page.getBpw_process_def_cd()!=null && !page.getBpw_process_def_cd().equals(""))
			appString.append(
				" bpw_process_def_cd=\"" + this.getVariableIndetify(page.bpw_process_def_cd.isDatabindVar())
				+ page.getBpw_process_def_cd() + "\"");

		if(page.getBpw_version_cd()!=null && !page.getBpw_version_cd().equals(""))
			appString.append(
				" bpw_version_cd=\"" + this.getVariableIndetify(page.bpw_version_cd.isDatabindVar())
				+ page.getBpw_version_cd() + "\"");

		if(page.getBpw_process_cd()!=null && !page.getBpw_process_cd().equals(""))
			appString.append(
				" bpw_process_cd=\"" + this.getVariableIndetify(page.bpw_process_cd.isDatabindVar())
				+ page.getBpw_process_cd() + "\"");

		if(page.getBpw_activity_cd()!=null && !page.getBpw_activity_cd().equals(""))
			appString.append(
				" bpw_activity_cd=\"" + this.getVariableIndetify(page.bpw_activity_cd.isDatabindVar())
				+ page.getBpw_activity_cd() + "\"");

		if(page.getBpw_parameter_cds()!=null && !page.getBpw_parameter_cds().equals(""))
			appString.append(
				" bpw_parameter_cds=\"" + this.getVariableIndetify(page.bpw_parameter_cds.isDatabindVar())
				+ page.getBpw_parameter_cds() + "\"");

		appString.append("/>");

		// The fragment ends up inside the single-quoted pasteHTML argument, which itself sits inside
		// the double-quoted string passed to execScript, so backslashes and '\'' are escaped first,
		// then backslashes again and each '"' becomes '\"'. For example, name="a" turns into name=\"a\".
		String htmlFragment = StringUtil.replaceAllChar(appString.toString() , '\\' , "\\\\" );
		htmlFragment = StringUtil.replaceAllChar(htmlFragment , '\'' , "\\'" );
		// For an apostrophe, it's became it\'s in the previous step and becomes it\\'s here. The
		// double-quoted execScript string reduces that to it\'s, and the single-quoted pasteHTML
		// argument then yields it's.
		htmlFragment = StringUtil.replaceAllChar(htmlFragment , '\\' , "\\\\" );
		htmlFragment = StringUtil.replaceAllChar(htmlFragment , '"' , "\\\"" );
		WebBrowser browser = this.getManager().getDesigner().getBrowser();
		// document.selection.createRange and pasteHTML are Internet Explorer text-range calls, so
		// the fragment replaces the current selection in the designer document, or lands at the
		// caret when nothing is selected.
		String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('" + htmlFragment +"');";
		browser.execute(" window.execScript(\"" + strHtml + "\")");
		if(isNeedDesignToSource()){
			this.getManager().getSynchronizer().designToSource();
		}
		browser.setFocusOnControl(false);
		browser.setFocusType("Text");
	}
}
