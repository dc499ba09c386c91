/*
 * Builds an imIcon element from the values on its single page and inserts it into the active
 * editor. addPages creates the page and passes it the manager and the stored editor input, and
 * finishPage then reads name, icon and href from it. In the source editor it writes an IMART tag
 * as text. In the design view it builds a prefixed imIcon tag, escapes it for two levels of script
 * strings and pastes it over the browser selection, then synchronises design to source when
 * needed.
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.utils.ImscriptUtil;

import org.eclipse.ui.IEditorInput;

/**
 * <p>タイトル: imIcon作成・編集ウィザード
 * <p>説明: imIcon作成・編集ウィザード
 */
public class CreateimScriptimIconWizard extends AbstractCreateElementWizard {

	//------------------------------------------------------------------
	//	メンバ変数
	//------------------------------------------------------------------
	private CreateimScriptimIconWizardPage  imIconWizardPage 	= null;
	/**
	 * input is set only by the two-argument constructor. The one-argument form leaves input
	 * null, and addPages passes it to the page as it is.
	 */
	private IEditorInput					input				= null;
	private AbstractVisualWebEditorManager	manager				= null;

	//------------------------------------------------------------------
	//	コンストラクタ
	//------------------------------------------------------------------
	/**
	 * コンストラクタ
	 */
	public CreateimScriptimIconWizard(AbstractVisualWebEditorManager manager) {
		super(manager);
		this.manager = manager;
		setWindowTitle(ImScriptInternational.common_wizard_Title);
	}

	/**
	 * コンストラクタ
	 */
	public CreateimScriptimIconWizard(AbstractVisualWebEditorManager manager, IEditorInput input) {
		super(manager);
		this.manager = manager;
		this.input = input;
		setWindowTitle(ImScriptInternational.common_wizard_Title);
	}

	//------------------------------------------------------------------
	//	共通処理
	//------------------------------------------------------------------
	/**
	 * 作成・編集ボタンでの共通処理です。
	 */
	protected void finishPage() {

		String name = imIconWizardPage.getName();

		// The icon attribute is written when getURL is non-empty, but the value written is getIcon
		// on the source side and getImgFullPath on the design side; all three read the page's icon
		// field.
		String icon = imIconWizardPage.getURL();

		String href = imIconWizardPage.getHref();


		if (super.isSourceEditor()) {
			// Source側

			//<IMART>にする
			StringBuffer srcimIconHtml = new StringBuffer();

			//html作成
			srcimIconHtml.append("<IMART type=\"imIcon\"");

			// An attribute is written only when its value is neither null nor empty, so empty
			// fields add nothing to the tag.
			if (!Util.isNullOrEmpty(name)) {

					srcimIconHtml.append(getVariableIndetifyForSource("name",imIconWizardPage.name.isDatabindVar(),imIconWizardPage.getName()));
			}

			if (!Util.isNullOrEmpty(icon)) {
				srcimIconHtml.append(getVariableIndetifyForSource("icon",imIconWizardPage.icon.isDatabindVar(),imIconWizardPage.getIcon()));
			}

			if (!Util.isNullOrEmpty(href)) {
				srcimIconHtml.append(getVariableIndetifyForSource("href",imIconWizardPage.href.isDatabindVar(),imIconWizardPage.getHref()));
			}
			srcimIconHtml.append("></IMART>");

			getManager().getSynchronizer().modifyTextInSourceEditor(srcimIconHtml.toString());

		}else{
			// Design側

			StringBuffer imiconHtml = new StringBuffer();
			imiconHtml.append("<" + ImscriptUtil.getImScriptPrifix() + ":imIcon type=\"imIcon\"");

			if (!Util.isNullOrEmpty(name)) {
				imiconHtml.append(" name=\"" + getVariableIndetify(imIconWizardPage.name.isDatabindVar())+name + "\"");
			}

			if (!Util.isNullOrEmpty(icon)) {
				imiconHtml.append(" icon=\"" + getVariableIndetify(imIconWizardPage.icon.isDatabindVar())+imIconWizardPage.getImgFullPath()	 + "\"");
			}

			if (!Util.isNullOrEmpty(href)) {
				imiconHtml.append(" href=\"" + getVariableIndetify(imIconWizardPage.href.isDatabindVar())+href + "\"");
			}

			imiconHtml.append("></" + ImscriptUtil.getImScriptPrifix() + ":imIcon" + ">");

			// The markup lands in a single-quoted pasteHTML argument inside a double-quoted
			// execScript argument, so it is escaped for both levels: each backslash becomes four,
			// a single quote gets three backslashes before it and a double quote gets one.
			// Backslashes go first so that the ones added later are not doubled again; for example
			// a\b is sent as a\\\\b, which the outer string reduces to a\\b and the inner string
			// back to a\b.
			String htmlFragment = StringUtil.replaceAllChar(imiconHtml.toString(), '\\', "\\\\\\\\");
			htmlFragment = StringUtil.replaceAllChar(htmlFragment, '\'', "\\\\\\'");
			htmlFragment = StringUtil.replaceAllChar(htmlFragment, '"', "\\\"");

			//エレメント挿入
			String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('"
					+ htmlFragment + "');";
			getBrowser().execute(" window.execScript(\"" + strHtml + "\")");

			// The dirty flag is raised only while designToSource runs and is lowered right after.
			if (isNeedDesignToSource()) {
				getManager().getDesigner().getBrowser().setDirty(true);
				getManager().getSynchronizer().designToSource();
				getManager().getDesigner().getBrowser().setDirty(false);
			}

			//フォーカス当て　Control
			getBrowser().setFocusOnControl(false);
			//フォーカス当て　Input
			getBrowser().setFocusType("Text");
		}
	}

	//------------------------------------------------------------------
	//	overrider
	//------------------------------------------------------------------
	public void addPages() {
		// Creates the page and gives it the manager before addPage, so its fields can use
		// getManager when createControl runs.
		super.addPages();
		imIconWizardPage = new  CreateimScriptimIconWizardPage(input);
		imIconWizardPage.setManager(manager);
		addPage(imIconWizardPage);
	}

}
