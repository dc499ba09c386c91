package jp.co.melmelor.fw.producer.imscript.project.file.create;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import jp.co.melmelor.fw.producer.imscript.javascript.JavaScriptPlugin;
import jp.co.melmelor.fw.producer.imscript.javascript.resource.ImScriptInternational;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.MessageDialog;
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
 * New-file wizard with pages in the order creation, encoding, templates. The encoding page's
 * getNextPage names the templates page explicitly.
 */
public class ImScriptHTMLWizard extends Wizard implements INewWizard {
	public ImScriptHTMLCreationPage fNewFilePage;
	public ImScriptHTMLTemplatesWizardPage fNewFileTemplatesPage;
	public ImScriptHTMLEncodingWizardPage fNewFileEncodingPage;
	private IStructuredSelection fSelection;
	private List fValidExtensions = null;

	List getValidExtensions() {
		// Built once on first use with a single extension. List.contains compares exactly, so the
		// case must match.
		if (fValidExtensions == null) {
			fValidExtensions = new ArrayList();
			fValidExtensions.add(ImScriptInternational.htmlFileileExtention);
		}
		return fValidExtensions;
	}

	public void addPages() {
		try {
			fNewFilePage = new ImScriptHTMLCreationPage(
					"HTMLWizardNewFileCreationPage",
					new StructuredSelection(IDE
							.computeSelectedResources(fSelection))) {
				protected boolean validatePage() {
					IPath fullyQualifiedFileName = new Path(getFileName());
					String extension = fullyQualifiedFileName
							.getFileExtension();

					// getFileExtension returns null when the name has no dot. The error is cleared
					// first so super.validatePage can set its own message.
					if (extension != null
							&& getValidExtensions().contains(extension)) {
						setErrorMessage(null);
						return super.validatePage();
					}
					setErrorMessage(ImScriptInternational.Wizard_html_ImScriptHTMLWizard_invalidateFileName);
					return false;
				}
			};
			fNewFilePage
					.setTitle(ImScriptInternational.WizardNewVisualHTMLCreationPageTitle);
			fNewFilePage
					.setDescription(ImScriptInternational.WizardNewVisualHTMLCreationPageDescription);
			addPage(fNewFilePage);

			fNewFileEncodingPage = new ImScriptHTMLEncodingWizardPage(
					"HTMLWizardNewFileCreationEncodingPage",
					new StructuredSelection(IDE
							.computeSelectedResources(fSelection)));
			addPage(fNewFileEncodingPage);

			fNewFileTemplatesPage = new ImScriptHTMLTemplatesWizardPage();
			addPage(fNewFileTemplatesPage);

		} catch (RuntimeException r) {
			r.printStackTrace();
		}
	}

	public void init(IWorkbench aWorkbench, IStructuredSelection aSelection) {
		fSelection = aSelection;
		setWindowTitle(ImScriptInternational.HTMLCreateWizardTitle);
		// set the default page image descriptor.
		setDefaultPageImageDescriptor(JavaScriptPlugin
				.getImageDescriptor("/icons/new_script_wiz.png"));
	}

	/*
	 * Opens an editor on the new file.
	 */
	private void openEditor(final IFile file) {
		if (file != null) {
			// Queued with asyncExec so it runs on the UI thread after performFinish returns and
			// the dialog can close.
			getShell().getDisplay().asyncExec(new Runnable() {
				public void run() {
					try {
						IWorkbenchPage dpage = PlatformUI.getWorkbench()
								.getActiveWorkbenchWindow().getActivePage();
						IDE.openEditor(dpage, file, true);
					} catch (PartInitException e) {
						Logger.log(Logger.WARNING_DEBUG,
								e.getMessage(), e);
					}
				}
			});
		}
	}

	/**
	 * テンプレートのエンコーディングをここで、指定しています
	 *
	 */
	public boolean performFinish() {

		// the default template is stored in the template store, make sure to
		// save the store
		fNewFileTemplatesPage.saveLastSavedPreferences();

		// A null file is skipped by openEditor; an unsupported encoding is reported and keeps the
		// wizard open, and any other failure while writing contents is caught below and only logged.
		final IFile file = fNewFilePage.createNewFile();
		// set the default template string
		String contents = fNewFileTemplatesPage.getTemplateString(null);
		// if the user selected a template page then get the template string
		if (getContainer().getCurrentPage() instanceof ImScriptHTMLTemplatesWizardPage) {
			// The selected template replaces the default only when finishing from the templates
			// page; finishing earlier keeps the default template string.
			contents = fNewFileTemplatesPage
					.getTemplateString(fNewFileTemplatesPage
							.getSelectedTemplate());
		}
		/** テンプレートが選択されている場合、ここで処理をします */
		if (contents != null) {

			String encoding = fNewFileEncodingPage.getEncoding();

			try {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				OutputStreamWriter streamWriter = null;
				// A null or blank encoding falls back to the platform default charset. An
				// unsupported name throws UnsupportedEncodingException here, leaving the file as
				// created.
				if (encoding != null && !encoding.trim().equals("")) { //$NON-NLS-1$
					streamWriter = new OutputStreamWriter(stream, encoding);
				} else {
					streamWriter = new OutputStreamWriter(stream);
				}

				streamWriter.write(contents);
				streamWriter.flush();
				streamWriter.close();

				ByteArrayInputStream stream2 = new ByteArrayInputStream(stream
						.toByteArray());
				// force true writes even if the file is out of sync with disk; keepHistory false
				// records no local history.
				file.setContents(stream2, true, false, null);
				try {

					// The charset is recorded only for names the JVM supports.
					if (encoding != null && !encoding.trim().equals("") && Charset.isSupported(encoding)) { //$NON-NLS-1$
						file.setCharset(encoding, null);
					}
				} catch (CoreException e) {
					Logger.log(Logger.WARNING, e.getMessage());
				}
				stream2.close();
			} catch (UnsupportedEncodingException e) {
				Logger.log(Logger.WARNING_DEBUG,
						"Could not create contents for new HTML file", e); //$NON-NLS-1$
				MessageDialog.openError(getShell(), getWindowTitle(),
						"Unsupported encoding: " + encoding); //$NON-NLS-1$
				return false;
			} catch (Exception e) {
				Logger.log(Logger.WARNING_DEBUG,
						"Could not create contents for new HTML file", e); //$NON-NLS-1$
			}
		}

		/* ファイルを開く */
		openEditor(file);
		return true;

	}

	/**
	 * Creates a folder resource given the folder handle.
	 *
	 * @param folderHandle
	 *            the folder resource handle to create a folder resource for
	 * @throws CoreException
	 *             thrown if the contianer resource could not be created
	 */
	private void createFolder(IFolder folderHandle) throws CoreException {

		try {
			IFolder folder = folderHandle;
			// force false, local true. A failed create whose folder nonetheless exists is treated
			// as success and refreshed instead of rethrown.
			folder.create(false /* force */, true /* local */, null);
		} catch (CoreException e) {
			// If we fail to create the folder, check if it exists before it
			// throws an exception.
			if (!folderHandle.exists())
				throw e;
			// Tell folderHandle to refresh itself
			folderHandle.refreshLocal(IResource.DEPTH_INFINITE, null);
		}

	}
}
