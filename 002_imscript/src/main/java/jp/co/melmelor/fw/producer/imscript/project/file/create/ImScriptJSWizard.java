package jp.co.melmelor.fw.producer.imscript.project.file.create;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import jp.co.melmelor.fw.producer.imscript.javascript.JavaScriptPlugin;
import jp.co.melmelor.fw.producer.imscript.javascript.resource.ImScriptInternational;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jst.jsp.ui.internal.Logger;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

/**
 * 「新規」- 「jsファイル」　の新JSファイル作成用Wizard
 * 
  */
public class ImScriptJSWizard extends Wizard implements INewWizard {

	public ImScriptJSCreationPage fNewFilePage;

	public ImScriptJSTemplatesWizardPage fNewFileTemplatesPage;

	public ImScriptJSEncodingWizardPage fNewFileEncodingPage;

	private IStructuredSelection fSelection;

	private List fValidExtensions = null;

	/**
	 * 有効な拡張子のリストを返す
	 * @return
	 */
	List getValidExtensions() {
		if (fValidExtensions == null) {
			fValidExtensions = new ArrayList();

			fValidExtensions.add(ImScriptInternational.JSFileExtention);
		}
		return fValidExtensions;
	}

	@Override
	public void addPages() {

		// page1 : 新JS页面头
		try {
			
			// Relies on init having stored fSelection before addPages runs.
			fNewFilePage = new ImScriptJSCreationPage("JSWizardNewFileCreationPage", new StructuredSelection(IDE.computeSelectedResources(fSelection))) { //$NON-NLS-1$

				/**
				 * ファイル名の拡張子をチェックする
				 */
				@Override
				protected boolean validatePage() {

					IPath path = new Path(getFileName());
					String ext = path.getFileExtension();

					// 取得した拡張子が有効な拡張子リストに含まれない場合はエラー
					if (ext == null || !ImScriptJSWizard.this.getValidExtensions().contains(ext)) {
						setErrorMessage(ImScriptInternational.Wizard_js_ImScriptJSWizard_invalidateFileName);
						return false;
					}
					setErrorMessage(null);
					return super.validatePage();
				}
			};

			fNewFilePage.setTitle(ImScriptInternational.WizardNewVisualJSCreationPageTitle);
			fNewFilePage.setDescription(ImScriptInternational.WizardNewVisualJSCreationPageDescription);
			addPage(fNewFilePage);

			// page2 : 新JS页面 Encoding
			fNewFileEncodingPage = new ImScriptJSEncodingWizardPage("JSWizardNewFileCreationEncodingPage", new StructuredSelection(IDE.computeSelectedResources(fSelection)));
			addPage(fNewFileEncodingPage);

			// page3 : js模板的使用
			fNewFileTemplatesPage = new ImScriptJSTemplatesWizardPage();
			addPage(fNewFileTemplatesPage);

		} catch (RuntimeException ex) {
			// The exception is swallowed. Pages added before the failure stay, and later fields
			// remain null.
			ex.printStackTrace();
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.IWorkbenchWizard#init(org.eclipse.ui.IWorkbench,org.eclipse
	 * .jface.viewers.IStructuredSelection)
	 */
	public void init(IWorkbench aWorkbench, IStructuredSelection aSelection) {
		fSelection = aSelection;

		setWindowTitle(ImScriptInternational.JSCreateWizardTitle);
		setDefaultPageImageDescriptor(JavaScriptPlugin.getImageDescriptor("/icons/new_script_wiz.png")); //$NON-NLS-1$

	}

	/**
	 * typical implementation opens an editor on the given file resource
	 */
	private void openEditor(final IFile file) {
		if (file != null) {
			// Deferred to the UI thread's queue, so the editor opens after performFinish returns.
			getShell().getDisplay().asyncExec(new Runnable() {
				public void run() {
					try {
						IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
						IDE.openEditor(page, file, true);
					} catch (PartInitException e) {
						Logger.log(Logger.WARNING_DEBUG, e.getMessage(), e);
					}
				}
			});
		}
	}

	/**
	 * This method will be invoked when the "Finish" button is pressed. 动作起始地点
	 * 
	 * @return boolean to indicate if the "Finish" operation should be allowed
	 */
	public boolean performFinish() {

		// js模板的使用
		fNewFileTemplatesPage.saveLastSavedPreferences();
		// 指定された場所および渡されたすべての初期コンテンツを使用して新規ファイルを作成する。
		// uses the specified location and performs using any passed in initial contents
		IFile newFile = fNewFilePage.createNewFile();

		// Get the content from the Template Page
		String fileContent = fNewFileTemplatesPage.getTemplateString(null);

		// The selected template is used only when Finish is pressed on the template page.
		// Otherwise the content of getTemplateString(null) is kept.
		if (getContainer().getCurrentPage() instanceof ImScriptJSTemplatesWizardPage) {
			fileContent = fNewFileTemplatesPage.getTemplateString(fNewFileTemplatesPage.getSelectedTemplate());
		}

		// return file content into input stream
		if (fileContent != null) {
			String encoding = fNewFileEncodingPage.getEncoding();

			try {

				/**
				 * This class implements an output stream in which the data is written into a byte array. 
				 * The buffer automatically grows as data is written to it. 
				 * The data can be retrieved using toByteArray() and toString().
				 */
				ByteArrayOutputStream boutstr = new ByteArrayOutputStream();
				OutputStreamWriter out = null;
				// A null or blank encoding falls back to the platform default charset.
				if (encoding == null || encoding.trim().equals("")) { //$NON-NLS-1$
					out = new OutputStreamWriter(boutstr);
				} else {
					out = new OutputStreamWriter(boutstr, encoding);
				}
				out.write(fileContent);
				out.flush();
				// Closing flushes the encoder into boutstr. The bytes must be taken after this, or
				// trailing characters are lost.
				out.close();

				// 数据从内部ByteArrayOutputStream中保存到外部ByteArrayInputStream中
				ByteArrayInputStream bin = new ByteArrayInputStream(boutstr.toByteArray());

				// 新Jsファイルに内容を書き込む
				newFile.setContents(bin, true, false, null);
				try {
					// Only names the JVM supports are set as the file charset. A failure is logged
					// and the written contents stay.
					if (encoding != null && !encoding.trim().equals("") && Charset.isSupported(encoding)) { //$NON-NLS-1$
						newFile.setCharset(encoding, null);
					}
				} catch (CoreException e) {
					Logger.log(Logger.WARNING, e.getMessage());
				}
				bin.close();

			} catch (Exception ex) {
				Logger.log(Logger.WARNING_DEBUG, "Could not create contents for new Js file", ex); //$NON-NLS-1$
			}
		}

		// ファイル作成完成后、自动打开新创建的js文件
		// 新JSファイル ⇒ 「JS EDITOR」画面
		openEditor(newFile);

		// Always true. Write failures above are only logged, so the wizard closes and the file is
		// opened anyway.
		return true;
	}

}
