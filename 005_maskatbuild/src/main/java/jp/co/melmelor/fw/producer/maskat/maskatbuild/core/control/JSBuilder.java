/*
 * Generates JavaScript handler stub files from the event and layout definitions. build creates
 * pages/<maskat>/<applicationId> under the project. For each non-empty JSFile in the IMSResult it
 * then either writes a new .js file of empty function stubs or appends stubs for the handlers
 * missing from the existing file. Finally it queues the requested files to open in the script
 * editor. The helpers read the project, monitor and result fields that build sets first.
 */
package jp.co.melmelor.fw.producer.maskat.maskatbuild.core.control;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;

import jp.co.melmelor.fw.producer.maskat.maskatbuild.Activator;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.core.Constant;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.core.IJSBuilder;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.resource.MKInternational;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.AbstractIMSResult;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.ILayoutDef;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.IMKContainer;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.JSFile;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.JSFunction;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.model.result.IMSResult;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

public class JSBuilder implements IJSBuilder {

	private IProject project;

	private IProgressMonitor progressMonitor;

	private AbstractIMSResult imsResult;
	
	private List<String> openNames;
	
	private String maskat;

	public void setOpenJsNames(List<String> jsNames) {
		openNames = jsNames;
	}

	public AbstractIMSResult getIMSResult() {
		return imsResult;
	}

	private static final String IMSCRIPT_EDITOR_ID = "jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.IMScriptEditor";

	/**
	 * maskat names the subfolder of pages where scripts go; jsNames lists base names without .js
	 * to open after a build, and null opens nothing.
	 */
	public JSBuilder(String maskat,List<String> jsNames) {
		super();
		openNames = jsNames;
		this.maskat = maskat;
	}

	/**
	 * Each call replaces the project, monitor and result of any earlier build. The monitor gets 1
	 * tick after the folders, 2 after the scripts, and up to 3 per opened file later on the UI
	 * thread.
	 */
	public void build(IProject project, final IMKContainer eventDef,ILayoutDef layoutDef, IProgressMonitor monitor) {
		this.project = project;
		progressMonitor = monitor;
		imsResult = new IMSResult(layoutDef, eventDef);

		IFolder appId = createFolder();
		// A null folder comes from a logged creation failure; nothing is written or opened.
		if (appId == null) {
			return;
		}
		progressMonitor.worked(1);
		createJS(appId);
		progressMonitor.worked(2);
		if (openNames != null) {
			Iterator<String> iter = openNames.iterator();
			while (iter.hasNext()) {
				String name = iter.next();
				openFile(name + Constant.JS, appId);
			}
		}
	}

	/**
	 * Schedules the editor open with asyncExec, so it runs later on the UI thread and build
	 * returns without waiting. The task name is set on the calling thread first.
	 */
	private void openFile(final String name, final IFolder appId) {
		progressMonitor.setTaskName(MKInternational
				.bind(MKInternational.MONITOR_TASKNAME_OPEN_FILE, name));
		Activator.getDefault().getWorkbench().getDisplay()
				.asyncExec(new Runnable() {
					// This initializer runs when the Runnable is created on the calling thread, so
					// the file handle is resolved before scheduling.
					private IFile file = appId.getFile(name);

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
							IDE.openEditor(page, file, IMSCRIPT_EDITOR_ID,
									true);
						} catch (PartInitException e) {
							Activator.getDefault().log(e);
						}
					}
				});

	}

	/**
	 * Existing files are never overwritten: they are read whole, extended by
	 * appendMissingFunctions and written back, so the handler bodies already in them are kept. A
	 * CoreException on one file is logged and the loop continues with the next.
	 */
	private void createJS(IFolder appId) {
		List<JSFile> files = imsResult.getFiles();
		Iterator<JSFile> iter = files.iterator();
		while (iter.hasNext()) {
			JSFile jsFile = iter.next();
			String name = jsFile.getName();
			List<JSFunction> functions = getJSFunction(jsFile);
			// A file whose isEmpty is true produces no script file at all.
			if (jsFile.isEmpty()) {
				continue;
			}
			IFile file = appId.getFile(name + Constant.JS);
			try {
				if (!file.exists()) {
					String fileContent = getFileContent(jsFile);
					file.create(new ByteArrayInputStream(fileContent.getBytes()),false,
							progressMonitor);
					continue;
				}
				BufferedReader fileReader = getFileReader(file);
				String document;
				try {
					document = getDocument(fileReader);
				} finally {
					try {
						fileReader.close();
					} catch (IOException e) {
						Activator.getDefault().log(e);
					}
				}
				document = appendMissingFunctions(document, functions);
				file.setContents(new ByteArrayInputStream(document.getBytes()),
						false, false, progressMonitor);
			} catch (CoreException e) {
				Activator.getDefault().log(e);
			}
		}
	}

	/**
	 * Matching works on a copy with spaces removed, so an existing line such as function foo
	 * (data) becomes functionfoo(data) and counts as present. Only absent names get a stub,
	 * appended after the original text.
	 */
	private String appendMissingFunctions(String doc, List<JSFunction> functions) {
		StringBuilder result = new StringBuilder();
		result.append(doc);
		String docWithoutSpaces = doc.replaceAll(Constant.SPACE, Constant.EMPTY);
		Iterator<JSFunction> iter = functions.iterator();
		while (iter.hasNext()) {
			JSFunction function = iter.next();
			String name = function.getName();
			if (!docWithoutSpaces.contains(FUNCTION + name + DATA)) {
				result.append(START + name + END);
			}
		}
		return result.toString();
	}

	/**
	 * Each line gets a newline appended, so CRLF endings become LF and a last line without a
	 * newline gains one.
	 */
	private String getDocument(BufferedReader fileReader) {
		String document = Constant.EMPTY;
			try {
				String readLine;
				while ((readLine = fileReader.readLine()) != null) {
					document += readLine + Constant.CHANGE_LINE;
				}
			} catch (IOException e) {
				Activator.getDefault().log(e);
			}
		return document;
	}

	private BufferedReader getFileReader(IFile file) throws CoreException {
		InputStream contents = file.getContents();
		InputStreamReader inputStreamReader = new InputStreamReader(contents);
		BufferedReader fileReader = new BufferedReader(inputStreamReader);
		return fileReader;
	}

	/**
	 * For functions foo and bar, the content is the two stubs in list order, each starting with a
	 * newline, so the file begins with an empty line.
	 */
	private String getFileContent(JSFile jsFile) {
		String fileContent = Constant.EMPTY;
		List<JSFunction> functions = getJSFunction(jsFile);
		Iterator<JSFunction> iterator = functions.iterator();
		while (iterator.hasNext()) {
			JSFunction function = iterator.next();
			String functionName = function.getName();
			fileContent += START + functionName + END;
		}
		return fileContent;
	}

	private List<JSFunction> getJSFunction(JSFile jsFile) {
		return jsFile.getFunctions();
	}

	/**
	 * Builds pages/<maskat>/<applicationId> one level at a time, creating each missing folder. On
	 * a CoreException it logs the error and returns whatever handle was reached, which is null if
	 * the failure came before the last level.
	 */
	private IFolder createFolder() {
		String applicationId = imsResult.getApplicationId();
		IFolder pages = project.getFolder(Constant.PAGES);
		IFolder maskatf = null;
		IFolder appId = null;
		try {
			if (!pages.exists()) {
				pages.create(false, true, progressMonitor);
			}
			maskatf = pages.getFolder(maskat);
			if (!maskatf.exists()) {
				maskatf.create(false, true, progressMonitor);
			}
			appId = maskatf.getFolder(applicationId);
			if (!appId.exists()) {
				appId.create(false, true, progressMonitor);
			}
		} catch (CoreException e) {
			Activator.getDefault().log(e);
		}
		return appId;
	}

}
