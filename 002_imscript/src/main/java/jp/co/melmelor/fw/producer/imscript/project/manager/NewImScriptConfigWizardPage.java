/*
 * Java build path page of the new project wizard, reusing the JDT page with IM-Script title and
 * description.
 */
package jp.co.melmelor.fw.producer.imscript.project.manager;

import jp.co.melmelor.fw.producer.imscript.javascript.resource.ImScriptInternational;

import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.jdt.ui.wizards.NewJavaProjectWizardPage;
import org.eclipse.ui.dialogs.WizardNewProjectCreationPage;

/**
 * 新規プロジェクトのJavaビルドパスを設定するページ.<br>
 * プロジェクト名と場所は mainPage から取得する.
 */
public class NewImScriptConfigWizardPage extends NewJavaProjectWizardPage {

	/**
	 * コンストラクタ
	 * @param root ワークスペースのルート
	 * @param mainPage プロジェクト名を入力するページ
	 */
	public NewImScriptConfigWizardPage(IWorkspaceRoot root, WizardNewProjectCreationPage mainPage) {
		// The project name and location are read from mainPage, so the user must fill that page
		// before this one is used.
		super(root, mainPage);
		setTitle(ImScriptInternational.NewImScriptConfigWizardPageTitle);
		setDescription(ImScriptInternational.NewImScriptConfigWizardPageDescription);
	}
}
