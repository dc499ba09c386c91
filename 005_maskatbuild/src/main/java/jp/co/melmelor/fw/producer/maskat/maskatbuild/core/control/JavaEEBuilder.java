/*
 * Creates or updates the IAX file for an application. build wraps the definitions in a
 * JavaEEResult and scans the project root for .iax files with the same application ID: one match
 * means update mode, two or more abort the build. createIAX starts from the bundled default.xml,
 * or in update mode from the existing file, after closing editors on it and parsing it into a
 * config. An IResultComputer compares result and config, and only a non-empty comparison is
 * written. The file can then be opened in the framework editor.
 */
package jp.co.melmelor.fw.producer.maskat.maskatbuild.core.control;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import jp.co.melmelor.fw.producer.maskat.maskatbuild.Activator;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.core.Constant;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.core.IJavaEEBulider;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.resource.MKInternational;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.XMLParser;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.ResultComputerLocationSameSize;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.core.IIAXConfig;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.core.IResultComputer;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.AbstractJavaEEResult;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.ILayoutDef;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.IMKContainer;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.model.result.JavaEECompareResult;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.model.result.JavaEEResult;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.xml.sax.SAXException;

public class JavaEEBuilder implements IJavaEEBulider {

	private AbstractJavaEEResult javaEEResult;

	private IProject project;

	/**
	 * Set by isUpdate during build: true when exactly one root-level .iax file already has this
	 * application ID.
	 */
	private boolean update;

	private IProgressMonitor progressMonitor;

	/**
	 * In update mode this is the existing IAX file; otherwise it is the newly created one, or null
	 * when nothing was written, which makes build skip opening.
	 */
	private IFile iax;
	
	/**
	 * closeBadEditor forces this to true when it closes an editor on the file, so the file is
	 * reopened after rewriting.
	 */
	private boolean isOpen;

	public JavaEEBuilder(boolean isOpen) {
			this.isOpen = isOpen;
	}
	
	public JavaEEBuilder(){
	 this(true);
	}

	protected void createIAX() {
		AbstractJavaEEResult javaEEResult = getJavaEEResult();
		JavaEECompareResult compareResult = null;
		IIAXConfig config = null;
		InputStream inputstream = null;
		inputstream = JavaEEBuilder.class.getResourceAsStream(DEFAULT_XML);
		// In update mode the config comes from the existing file, and the template stream is
		// replaced by that file's contents. Otherwise the config stays null for the result
		// computer.
		if (update) {
			// syncExec blocks until the UI thread has closed the matching editors, before the file
			// is parsed and rewritten.
			Activator.getDefault().getWorkbench().getDisplay().syncExec(new Runnable() {
				public void run() {
						IWorkbench workbench = PlatformUI.getWorkbench();
						IWorkbenchWindow activeWorkbenchWindow = workbench.getActiveWorkbenchWindow();
						IWorkbenchPage page = activeWorkbenchWindow.getActivePage();
						closeBadEditor(page);
				}
			});
			progressMonitor.worked(1);
			config = getIAXConfig();
			progressMonitor.setTaskName(NLS.bind(MKInternational.MONITOR_TASKNAME_UPDATE_APPLACATION, config.getApplicationId()));
			try {
				InputStream contents = iax.getContents();
				closeStream(inputstream);
				inputstream = contents;
			} catch (CoreException e) {
				Activator.getDefault().log(e);
			}
		}
		compareResult = compareResult(javaEEResult, config);
		// An empty comparison means there is nothing to add, so no file is written or created and
		// the stream is only closed.
		if (compareResult.isEmpty()) {
			closeStream(inputstream);
			return;
		}
		create(compareResult, inputstream);
	}

	/**
	 * The computer picks one of two modes: locations only, or services first and then locations.
	 * When there are no service IDs, an empty result is returned, so createIAX writes nothing.
	 */
	private JavaEECompareResult compareResult(AbstractJavaEEResult javaEEResult, IIAXConfig config) {
		IResultComputer resultComputer = getResultComputer(javaEEResult, config);
		boolean onlyComputeLocation = resultComputer.isOnlyComputeLocation();
		if (onlyComputeLocation) {
			resultComputer.computeLocation();
			return resultComputer.getJavaEECompareResult();
		}
		resultComputer.computeService();
		if (resultComputer.getServiceIds().isEmpty()) {
			return new JavaEECompareResult();
		}
		resultComputer.computeLocationWithExistService();// 计算既有服务的xy坐标，生成新的服务xy坐标
		return resultComputer.getJavaEECompareResult();
	}

	/**
	 * Protected so a subclass can supply a different IResultComputer.
	 */
	protected IResultComputer getResultComputer(AbstractJavaEEResult javaEEResult, IIAXConfig config) {
		IResultComputer resultComputer = new ResultComputerLocationSameSize(javaEEResult, config);
		return resultComputer;
	}

	private void create(JavaEECompareResult compareResult, InputStream inputstream) {
		progressMonitor.worked(1);
		progressMonitor.setTaskName(MKInternational.MONITOR_TASKNAME_CREATE_IAX_FILE);
		InputStream createIAX = null;
		// A new file is named after the application ID; for example, app1 gives app1.iax.
		String name = iax == null ? javaEEResult.getApplicationId() + Constant.IAX : iax.getName();
		try {
			createIAX = XMLParser.createIAX(compareResult, inputstream);
			inputstream.close();
			if (iax != null) {
				// keepHistory is true, so the previous content goes to local history.
				iax.setContents(createIAX, false, true, progressMonitor);
			} else {
				iax = project.getFile(name);
				// Collisions are avoided by prefixing underscores: if app1.iax and _app1.iax
				// exist, the file becomes __app1.iax.
				while (iax.exists()) {
					name = Constant.__ + name;
					iax = project.getFile(name);
				}
				iax.create(createIAX, false, progressMonitor);
			}
		} catch (ParserConfigurationException e) {
			Activator.getDefault().log(e);
		} catch (SAXException e) {
			Activator.getDefault().log(e);
		} catch (TransformerFactoryConfigurationError e) {
			Activator.getDefault().log(e.getException());
		} catch (TransformerException e) {
			Activator.getDefault().log(e);
		} catch (IOException e) {
			Activator.getDefault().log(e);
		} catch (CoreException e) {
			Activator.getDefault().log(e);
		} finally {
			// Runs on every outcome, including the logged failures above.
			closeStream(inputstream);
		}
	}

	private static void closeStream(InputStream stream) {
		if (stream == null) {
			return;
		}
		try {
			stream.close();
		} catch (IOException e) {
			Activator.getDefault().log(e);
		}
	}

	/**
	 * Returns null if parsing fails; the failure is only logged.
	 */
	private IIAXConfig getIAXConfig() {
		IIAXConfig parserIAX = null;
		try {
			parserIAX = XMLParser.parserIAX(iax);
		} catch (ParserConfigurationException e) {
			Activator.getDefault().log(e);
		} catch (CoreException e) {
			Activator.getDefault().log(e);
		} catch (SAXException e) {
			Activator.getDefault().log(e);
		} catch (IOException e) {
			Activator.getDefault().log(e);
		}
		return parserIAX;
	}

	public AbstractJavaEEResult getJavaEEResult() {
		return javaEEResult;
	}

	/**
	 * Progress ticks are 2, 1 and 1 before createIAX, 5 once a file exists, and up to 5 more while
	 * opening. The method returns early, without opening, when createIAX left no file.
	 */
	public void build(IProject project, IMKContainer eventDef,
			ILayoutDef layoutDef, IProgressMonitor monitor)
			throws CoreException {
		this.project = project;
		this.progressMonitor = monitor;
		progressMonitor.worked(2);
		javaEEResult = new JavaEEResult(layoutDef, eventDef);
		progressMonitor.worked(1);
		// Throws when several files share the application ID, which ends the build before anything
		// is written.
		update = isUpdate();
		progressMonitor.worked(1);
		createIAX();
		if (iax == null) {
			return;
		}
		progressMonitor.worked(5);
		progressMonitor.setTaskName(NLS.bind(MKInternational.MONITOR_TASKNAME_OPEN_FILE, iax.getName()));
		if (isOpen) {
			openIAX();
		}
	}

	/**
	 * syncExec makes build wait until the editor has opened.
	 */
	private void openIAX() {
		Activator.getDefault().getWorkbench().getDisplay()
				.syncExec(new Runnable() {
					public void run() {
						progressMonitor.worked(1);
						IWorkbench workbench = PlatformUI.getWorkbench();
						IWorkbenchWindow activeWorkbenchWindow = workbench
								.getActiveWorkbenchWindow();
						progressMonitor.worked(1);
						IWorkbenchPage page = activeWorkbenchWindow
								.getActivePage();
						try {
							progressMonitor.worked(1);
							IDE.openEditor(page, iax, FRAMEWORK_EDITOR_ID, true);
							progressMonitor.worked(2);
						} catch (PartInitException e) {
							Activator.getDefault().log(e);
						}
					}
				});
	}

	/**
	 * Matches editors whose name equals the IAX file name and closes them with save set to true,
	 * so pending edits are saved before the file is reread.
	 */
	private void closeBadEditor(IWorkbenchPage page) {
		IEditorReference[] editorReferences = page.getEditorReferences();
		for (int i = 0; i < editorReferences.length; i++) {
			if (editorReferences[i].getName().equals(iax.getName())) {
				isOpen = true;
				page.closeEditor(editorReferences[i].getEditor(false), true);
			}
		}
	}

	private String getApplicationID() {
		return javaEEResult.getApplicationId();
	}

	/**
	 * Scans only the direct members of the project root, not subfolders, and counts only files
	 * with the extension iax.
	 */
	private boolean isUpdate() throws CoreException {
		List<IFile> files = new ArrayList<IFile>();
		IResource[] members = null;
		members = project.members();
		int l = members.length;
		for (int i = 0; i < l; i++) {
			if (members[i].getType() == IResource.FILE
					&& Constant.IAX_EXTENSION.equals(((IFile) members[i])
							.getFileExtension())) {
				files.add((IFile) members[i]);
			}
		}
		if (!files.isEmpty()) {
			return checkApplicationExists(files);
		}
		return false;
	}

	/**
	 * Parses each candidate's application ID. A parse failure is logged and leaves the ID null, so
	 * that file does not match.
	 */
	private boolean checkApplicationExists(List<IFile> files)
			throws CoreException {
		String applicationID = getApplicationID();
		List<IFile> iaxs = new ArrayList<IFile>();
		Iterator<IFile> iter = files.iterator();
		while (iter.hasNext()) {
			IFile element = iter.next();
			String applicationID2 = null;
			try {
				applicationID2 = XMLParser.getApplicationID(element);
			} catch (ParserConfigurationException e) {
				Activator.getDefault().log(e);
			} catch (SAXException e) {
				Activator.getDefault().log(e);
			} catch (IOException e) {
				Activator.getDefault().log(e);
			}
			if (applicationID.equals(applicationID2)) {
				iaxs.add(element);
			}
			// Checked inside the loop, so the error is thrown as soon as a second match appears;
			// for example, app1.iax and copy.iax both declaring app1.
			if (iaxs.size() > 1) {
				String message = NLS.bind(
						MKInternational.MORE_THAN_ONE_APPID_IN_YOUR_PROJECT,
						applicationID);
				IStatus status = new Status(IStatus.ERROR,
						Activator.PLUGIN_ID, 0, message, null);
				throw new CoreException(status);
			}
		}
		// Takes the single match as iax; with no match, iax is left as it was.
		Iterator<IFile> iter1 = iaxs.iterator();
		while (iter1.hasNext()) {
			iax = iter1.next();
		}
		return iaxs.size() == 1;
	}

}
