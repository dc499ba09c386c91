/*
 * Builds a new-file wizard that, on Finish, creates two files through the creation page: a
 * JavaScript file and an HTML file. Each file gets text from a template page, encoded with the
 * charset from the encoding page. init must run before addPages, because the pages are built from
 * the selection stored there. performFinish calls createJsFile and then createHtmlFile. Each of
 * these writes its file, records the charset when it is valid, and queues an editor to open on the
 * file.
 */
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
 * JSSP（html + js）ファイル作成用Wizard
 */
public class ImScriptJSSPWizard extends Wizard implements INewWizard {

	/**
	 * Page fields are set in addPages and used again in the create methods, so those methods need
	 * addPages to have run without error.
	 */
	public ImScriptJSSPCreationPage fNewFilePage;
	public ImScriptJSSPEncodingWizardPage fNewFileEncodingPage;
	public ImScriptJsTemplatesForJSSPWizardPage jsNewFileTemplatesPage;
	public ImScriptHtmlTemplatesForJSSPWizardPage htmlNewFileTemplatesPage;

	private IStructuredSelection fSelection;

	private List fValidExtensions = null;

	/**
	 * 有効な拡張子のリストを返す
	 * @return
	 */
	List getValidExtensions() {
		// Built on the first call and then reused, holding the single JSSP extension entry.
		if (fValidExtensions == null) {
			fValidExtensions = new ArrayList();

			fValidExtensions.add(ImScriptInternational.JSSPFileExtention);
		}
		return fValidExtensions;
	}

	@Override
	public void addPages() {

		// page1 : 新JSSP页面头
		try {
			
			// The selection kept by init is turned into workspace resources, so the page can start
			// in the container the user selected.
			fNewFilePage = new ImScriptJSSPCreationPage("JSSPWizardNewFileCreationPage", new StructuredSelection(IDE.computeSelectedResources(fSelection))) { //$NON-NLS-1$

				/**
				 * ファイル名は拡張子なしで入力する必要がある
				 */
				@Override
				protected boolean validatePage() {

					new Path(getFileName());
					String pageName = getFileName();
					// The name is entered without an extension, so any dot is rejected. For
					// example, "index" gives -1 and passes, while "index.html" gives 5 and fails.
					int index = pageName.lastIndexOf(".");

					// ファイル名に「.」が含まれる場合はエラー
					if (index != -1) {
						setErrorMessage(ImScriptInternational.NoJSSPFileExtention);
						return false;
					}

					// The error is cleared before delegating, so an earlier dot error does not
					// stay once the name is fixed, and the superclass can set its own message.
					setErrorMessage(null);
					return super.validatePage();
				}
			};

			fNewFilePage.setTitle(ImScriptInternational.WizardNewVisualJSSPCreationPageTitle);
			fNewFilePage.setDescription(ImScriptInternational.WizardNewVisualJSSPCreationPageDescription);
			addPage(fNewFilePage);

			// page2 : 新JSSP页面 Encoding
			fNewFileEncodingPage = new ImScriptJSSPEncodingWizardPage("JSSPWizardNewFileCreationEncodingPage", new StructuredSelection(IDE.computeSelectedResources(fSelection)));

			addPage(fNewFileEncodingPage);

			// html模板的使用
			htmlNewFileTemplatesPage = new ImScriptHtmlTemplatesForJSSPWizardPage();
			addPage(htmlNewFileTemplatesPage);
			// js模板的使用
			jsNewFileTemplatesPage = new ImScriptJsTemplatesForJSSPWizardPage();
			addPage(jsNewFileTemplatesPage);

		} catch (RuntimeException ex) {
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

		setWindowTitle(ImScriptInternational.JSSPCreateWizardTitle);
		setDefaultPageImageDescriptor(JavaScriptPlugin.getImageDescriptor("/icons/new_script_wiz.png"));

	}

	/**
	 * typical implementation opens an editor on the given file resource
	 */
	private void openEditor(final IFile file) {
		if (file != null) {
			// asyncExec runs the open later on the display thread, so the calling create method
			// returns without waiting for the editor.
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
		// Each method logs its own failures, so Finish always returns true and the wizard closes
		// even if writing failed.
		createJsFile();
		createHtmlFile();
        
        return true;
        
	}

	public void createJsFile() {
		// The choice from the template page is saved before the template text is read.
		jsNewFileTemplatesPage.saveLastSavedPreferences();

		IFile newFile = fNewFilePage.createNewJsFile();
		// Get the content from the Template Page
		String fileContent = jsNewFileTemplatesPage.getTemplateString(null);

		// The selected template only replaces the default text when Finish is pressed on the JS
		// template page. Finishing on an earlier page keeps the text for a null template.
		if (getContainer().getCurrentPage() instanceof ImScriptJsTemplatesForJSSPWizardPage) {
			fileContent = jsNewFileTemplatesPage.getTemplateString(jsNewFileTemplatesPage.getSelectedTemplate());
		}

		// return file content into input stream
		if (fileContent != null) {
			String encoding = fNewFileEncodingPage.getEncoding();

			try {
				ByteArrayOutputStream boutstr = new ByteArrayOutputStream();
				OutputStreamWriter out = null;
				// A blank or missing encoding makes the writer use the platform default charset.
				if (encoding == null || encoding.trim().equals("")) { //$NON-NLS-1$
					out = new OutputStreamWriter(boutstr);
				} else {
					// An unknown charset name throws here. The outer catch logs it, so the file
					// keeps no template text but is still opened.
					out = new OutputStreamWriter(boutstr, encoding);
				}
				out.write(fileContent);
				out.flush();
				out.close();
				ByteArrayInputStream bin = new ByteArrayInputStream(boutstr.toByteArray());
				// Force is true, so contents are written even if the resource is out of sync.
				// Local history is not kept.
				newFile.setContents(bin, true, false, null);
				try {
					// The charset is only stored on the file when it is non-blank and the JVM
					// supports it. A failure here is logged on its own, without undoing the
					// written contents.
					if (encoding != null && encoding.trim().length() > 0 && Charset.isSupported(encoding)) {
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

		// The editor opens even when writing the contents failed.
		openEditor(newFile);

	}

	public void createHtmlFile() {

		htmlNewFileTemplatesPage.saveLastSavedPreferences();
		IFile newFile = fNewFilePage.createNewHtmlFile();

		// Get the content from the Template Page
		String fileContent = htmlNewFileTemplatesPage.getTemplateString(null);

		// The JS template page comes after the HTML one. So finishing on either template page
		// means the HTML page was reached, and its selection applies.
		if (getContainer().getCurrentPage() instanceof ImScriptHtmlTemplatesForJSSPWizardPage || getContainer().getCurrentPage() instanceof ImScriptJsTemplatesForJSSPWizardPage) {
			fileContent = htmlNewFileTemplatesPage.getTemplateString(htmlNewFileTemplatesPage.getSelectedTemplate());
		}

		// return file content into input stream
		if (fileContent != null) {
			String encoding = fNewFileEncodingPage.getEncoding();

			try {
				ByteArrayOutputStream boutstr = new ByteArrayOutputStream();
				OutputStreamWriter out = null;
				if (encoding == null || encoding.trim().equals("")) { //$NON-NLS-1$
					out = new OutputStreamWriter(boutstr);
				} else {
					out = new OutputStreamWriter(boutstr, encoding);
				}
				out.write(fileContent);
				out.flush();
				out.close();
				ByteArrayInputStream bin = new ByteArrayInputStream(boutstr.toByteArray());
				newFile.setContents(bin, true, false, null);
				try {
					if (encoding != null && encoding.trim().length() > 0 && Charset.isSupported(encoding)) {
						newFile.setCharset(encoding, null);
					}
				} catch (CoreException e) {
					Logger.log(Logger.WARNING, e.getMessage());
				}
				bin.close();

			} catch (Exception ex) {
				Logger.log(Logger.WARNING_DEBUG, "Could not create contents for new html file", ex); //$NON-NLS-1$
			}
		}

		// The HTML file's editor is queued after the JS file's editor.
		openEditor(newFile);

	}
}
