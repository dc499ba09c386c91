package jp.co.melmelor.fw.producer.imscript.javascript.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import jp.co.melmelor.fw.producer.imscript.javascript.JavaScriptPlugin;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaConventions;
import org.eclipse.jdt.internal.corext.util.Messages;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.NewWizardMessages;
import org.eclipse.jface.preference.IPreferencePage;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.Bundle;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Util
{
	/**
	 * This method is a shortcut to {@link #getPluginOSPath(Plugin)}. Invoking
	 * <code>getPluginOSPathString(plugin)</code> is exactly the same as doing
	 * <code>getPluginOSPath(plugin).toString()</code>.
	 *
	 * @param plugin the plugin which the path to is requested.
	 * @return the absolute OS-specific path to the plugin.
	 */
	public static String getPluginOSPathString(Plugin plugin)
	{
		// A null relative path resolves to the plugin's home directory itself.
		return Util.getPluginOSPathString(plugin, null);
	}

	/**
	 * Gets the IFolder on the Path passed
	 *
	 * @param path the path that locates the IFolder
	 * @return the folder for the path passed
	 */
	public static IFolder getFolder(IPath path)
	{
		// The workspace root returns a folder handle whether or not the folder exists; check
		// exists() before relying on its contents.
		return ResourcesPlugin.getWorkspace().getRoot().getFolder(path);
	}

	/**
	 * Gets the IResouce on the Path passed
	 *
	 * @param path the path that locates the IResource
	 * @return the resource for the path passed
	 */
	public static IResource getResource(IPath path)
	{
		// findMember returns null when no resource exists at the path.
		return ResourcesPlugin.getWorkspace().getRoot().findMember(path);
	}

	/**
	 * This method is a shortcut to {@link #getPluginOSPath(Plugin, IPath)}.
	 * Invoking <code>getPluginOSPathString(plugin, relativePath)</code> is
	 * exactly the same as doing
	 * <code>getPluginOSPath(plugin, new Path(relativePath)).toString()</code>.
	 *
	 * @param plugin	   the plugin which the path to is requested.
	 * @param relativePath the path, relative to the plugin, to create an
	 *                     absolute path to.
	 * @return the absolute OS-specific path to a path relative to the plugin.
	 */
	public static String getPluginOSPathString(Plugin plugin, String relativePath)
	{
		// A missing bundle or a failed resolution gives null here rather than an exception.
		IPath path = (relativePath == null) ? getPluginOSPath(plugin, null) : getPluginOSPath(plugin, new Path(relativePath));
		return (path == null) ? null : path.toString();
	}

	/**
	 * Creates an absolute OS-specific path to the home directory of the plugin.
	 * The given plugin is the one that is asked for the location; <b>not</b> the
	 * plugin class that invokes the method.
	 *
	 * @param plugin the plugin which the path to is requested.
	 * @return the absolute OS-specific path to the plugin.
	 */
	public static IPath getPluginOSPath(Plugin plugin)
	{
		return Util.getPluginOSPath(plugin, null);
	}

	public static IPath getPluginOSPathX(Plugin plugin, IPath relativePath)
	{
		Path retval = null;
		try
		{
			String location = plugin.getBundle().getLocation();

			URL loc = plugin.getBundle().getEntry("/");

			URL pfile = relativePath == null ? loc
					: new URL(loc, relativePath.toString());
			// Any IOException while resolving is logged and the method answers null.
			URL local_url = Platform.resolve(pfile);
			retval = new Path(local_url.getFile());

		} 
		catch (IOException e)
		{
			JavaScriptPlugin.logError(e);
			retval = null;
		}
		return retval;
	}

	/**
	 * Creates an absolute OS-specific path to a path relative to the plugin.
	 * The given plugin is the one that is asked for the location; <b>not</b> the
	 * plugin class that invokes the method.
	 *
	 * @param plugin	   the plugin which the path to is requested.
	 * @param relativePath the path, relative to the plugin, to create an
	 *					   absolute path to.
	 * @return the absolute OS-specific path to the plugin.
	 */
	public static IPath getPluginOSPath(Plugin plugin, IPath relativePath)
	{
		org.eclipse.core.runtime.Path retval = null;

		Bundle bundle = plugin.getBundle();

		// A plugin without a bundle yields null rather than a path.
		if (bundle == null)
			return null;

		URL loc = bundle.getEntry("/");
		File file = null;
		URL local_url = null;
		try
		{
			// asLocalURL turns the bundle entry into a file URL on the local disk, so the path can
			// be handed to java.io.File.
			local_url = Platform.asLocalURL(loc);

			// The base comes from the entry "/" and ends with a slash, so a relative path is
			// appended to it: "conf/a.xml" against file:/p/x/ gives file:/p/x/conf/a.xml. Under
			// java.net.URL rules, a relative path starting with "/" replaces the whole URL path
			// instead.
			URL pfile = relativePath == null ? local_url
					: new URL(local_url, relativePath.toString());
			local_url = pfile;
			file = new File(local_url.getPath());
			String location = file.getAbsolutePath();
			retval = new org.eclipse.core.runtime.Path(location);

		} 
		catch (Exception e)
		{
			// Every failure, checked or unchecked, is logged and reported as null.
			JavaScriptPlugin.logError(e);
			return null;
		}

		return retval;
	}

	/**
	 * Sets all backward slashes in path to forward slashes.
	 *
	 * @param path the path to be modified.
	 * @return the modified path.
	 */
	public static String flipPathSeparatorsForward(String path)
	{
		// Null and empty input come back unchanged. Path writes every separator as '/';
		// backslashes count as separators only where Path parses them so, which is on Windows.
		return (path == null || path.length() == 0) ? path : new Path(path).toString();
	}

	/**
	 * Sets all separators in path to the OS-specific separator.
	 *
	 * @param path the path to be modified.
	 * @return the modified path.
	 */
	public static String flipPathSeparatorsBackward(String path)
	{
		// toOSString uses the separator of the running system, so the same input gives different
		// text on Windows and elsewhere.
		return (path == null || path.length() == 0) ? path : new Path(path).toOSString();
	}

	/**
	 * Keeps the last name segment in the result.
	 */
	public static String convertClassname2FilePath(String className){
		return convertClassname2FilePath(className, true);
	}

	/**
	 * クラス名からファイルパスへの変更を行います
	 */
	public static String convertClassname2FilePath(String className, boolean classNameFullPath)
	{
		StringBuffer sb = new StringBuffer(className.length() + 10);
		char cs[] = className.toCharArray();
		// Every dot becomes '/'. For "a.b.C" the result is "a/b/C" with classNameFullPath and
		// "a/b" without. Without classNameFullPath the name must contain a dot, since len would
		// otherwise be -1.
		int index = className.lastIndexOf('.');
		for (int i = 0; i <= index; i++)
		{
			if (cs[i] == '.')
			{
				cs[i] = '/';
			} 
		}
		int len = index;
		if (classNameFullPath)
		{
			len = className.length();
		}
		return new String(cs, 0, len);
	}

	public static String convertFilePath2DoubleBackslashes(String src)
	{
		StringBuffer sb = new StringBuffer(src.length() + 10);
		int len = src.length();
		for (int i = 0; i < len; i++)
		{
			char chr = src.charAt(i);
			if (chr == '/')
			{
				// The literal is two backslash characters, so "a/b" becomes a\\b, which reads as
				// a\b once placed inside a string literal.
				sb.append("\\\\");
			} 
			else
			{
				sb.append(chr);
			}
		}
		return sb.toString();
	}

	/**
	 * Copies the source file into the destination file, which is overwritten.
	 *
	 * @param srcFile File to be opened.
	 * @param destFile Destination file.
	 * @exception java.io.IOException IO error
	 */
	public static void copyFile(File srcFile, File destFile) throws IOException
	{
		if (null == srcFile || false == srcFile.exists())
		{
			return;
		}

		BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(srcFile));
		try
		{
			BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(destFile));
			int chr;
			while ((chr = inputStream.read()) != -1)
			{
				outputStream.write(chr);
			}
			outputStream.close();
		}
		finally
		{
			inputStream.close();
		}
	}

	public static void createFile(final IFile file, final InputStream stream,
			final IProgressMonitor monitor) throws CoreException
	{
		try
		{
			try
			{
				// The existing file is removed first because create below passes force false and
				// fails on an existing file. A failed delete is logged, and creation still goes
				// ahead.
				file.delete(true, monitor);
			} 
			catch (Exception e)
			{
				JavaScriptPlugin.logError(e);
				// 何もしない。
			}
			// 新しくファイルを作成します
			file.create(stream, false, monitor);
		} 
		catch (CoreException ex)
		{
			// Only status code 374 is absorbed; the file is then refreshed from disk at depth zero
			// and the method carries on. Every other code is rethrown.
			if (ex.getStatus().getCode() == 374)
			{
				file.refreshLocal(0, null);
			} 
			else
				throw ex;
		}
		// A null monitor skips this check. Cancellation is checked only
		// after the file work is done.
		if (monitor != null && monitor.isCanceled())
			throw new OperationCanceledException();
	}

	/**
	 * 指定のファイルを読み込んで、文字列を返します
	 */
	public static String readFile(File file)
	{
		InputStreamReader in = null;

		StringBuffer buf = new StringBuffer(3096);

		// A null or missing file gives an empty string, never null.
		if (file == null || file.exists() == false)
		{
			// ファイルが見つからない場合は空文字を返します
			return "";
		}

		// Without a charset argument the reader decodes with the platform default encoding.
		try
		{
			// ファイルを読み込み用の StreamReader を作成し、読み込めなくなるまで処理を続ける
			in = new InputStreamReader(new FileInputStream(file));
			int ln = in.read();
			while (ln != -1)
			{
				buf.append((char) ln);
				ln = in.read();
			}
		} 
		catch (Exception e)
		{
			// On a read error the text read so far is returned.
			JavaScriptPlugin.logError(e);
		} 
		finally
		{
			// 後始末をします
			if (in != null)
			{
				try
				{
					in.close();
				} 
				catch (IOException e)
				{
					JavaScriptPlugin.logError(e);
				}
			}
		}
		// 内容を返す
		return buf.toString();
	}

	/**
	 * 指定のファイルに、文字列を書き出します
	 */
	public static void writeFile(File file, String content)
	{
		// A null file is a silent no-op.
		if (file == null)
		{
			return;
		}

		FileWriter out = null;

		// Opening the FileWriter truncates an existing file before anything is written, and the
		// text is encoded with the platform default charset.
		try
		{
			// ファイルの書き込み用の StreamWriter を作成します
			out = new FileWriter(file);

			// 文字を出力します
			out.write(content);
			out.flush();
			out.close();

		} 
		catch (Exception ex)
		{
			// Errors are logged only; nothing reaches the caller.
			JavaScriptPlugin.logError(ex);
		} 
		finally
		{
			// 終了処理をします
			if (out != null)
			{
				try
				{
					out.close();
				} 
				catch (IOException e)
				{
					JavaScriptPlugin.logError(e);
				}
			}
		}
	}

	/**
	 * This method serializes the specified document to the given file.
	 *
	 * @param doc Document
	 * @param filename name of the file to write
	 */
	public static void save(org.w3c.dom.Document doc, String filename)
	{
		try
		{
			FileWriter ps = new FileWriter(filename);
			try
			{
				saveDocument(doc, ps);
				ps.flush();
			}
			finally
			{
				ps.close();
			}
		} 
		catch (IOException ex)
		{
			JavaScriptPlugin.logError(ex);
		}

	}

	/**
	 * This method serializes the specified document to the given writer.
	 *
	 * @param document Document
	 * @param writer java.io.Writer
	 */
	public static void saveDocument(org.w3c.dom.Document document, Writer writer)
			throws IOException
	{
		serialize(document, writer);
	}

	private static void serialize(Document document, Writer writer) throws IOException
	{
		Source source = new DOMSource(document);
		Result result = new StreamResult(writer);
		Transformer transformer;

		try
		{
			// A transformer built without a stylesheet copies the DOM unchanged to the writer.
			transformer = TransformerFactory.newInstance().newTransformer();

			try
			{
				// The indent-amount key belongs to the Apache Xalan serializer. A processor that
				// rejects a property throws IllegalArgumentException, and the document is then
				// written without that indentation.
				transformer.setOutputProperty(OutputKeys.INDENT, "yes");
				transformer.setOutputProperty(
						"{http://xml.apache.org/xslt}indent-amount", "4");
			} 
			catch (IllegalArgumentException e)
			{
				// Ignore, if indentation can't be enabled.
				JavaScriptPlugin.logError(e);
			}

			transformer.transform(source, result);
		} 
		catch (TransformerConfigurationException e)
		{
			// All three transformer failures are folded into IOException; only the message carries
			// over.
			throw new IOException(e.getMessage());
		} 
		catch (TransformerFactoryConfigurationError e)
		{
			throw new IOException(e.getMessage());
		} 
		catch (TransformerException e)
		{
			throw new IOException(e.getMessage());
		}
	}

	public static Shell getActiveShell()
	{
		IWorkbenchWindow workbenchWindow = getActiveWorkbenchWindow();
		return workbenchWindow == null ? null : workbenchWindow.getShell();
	}

	public static IWorkbenchPage getActivePage()
	{
		if (getActiveWindow() == null)
		{
			return null;
		} 
		else
		{
			return getActiveWindow().getActivePage();
		}
	}

	public static IWorkbenchWindow getActiveWindow()
	{
		if (PlatformUI.getWorkbench() == null)
		{
			return null;
		} 
		else
		{
			return PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		}
	}

	public static IWorkbenchPart getActivePart()
	{
		// Without an active page there is no active part, and null is returned.
		IWorkbenchPage page = getActivePage();
		return page == null ? null : page.getActivePart();
	}

	public static IWorkbenchWindow getActiveWorkbenchWindow()
	{
		class WindowHolder implements Runnable
		{
			private IWorkbenchWindow window;

			public IWorkbenchWindow getWindow()
			{
				return window;
			}

			public void prepare()
			{

			}

			public void run()
			{
				window = PlatformUI.getWorkbench()
						.getActiveWorkbenchWindow();
			}
		}
		WindowHolder job = new WindowHolder();
		job.prepare();
		// run() is invoked on the display thread to fill in the holder's window
		PlatformUI.getWorkbench().getDisplay().syncExec(job);
		return job.getWindow();
	}

	public static IWorkbench getWorkbench(){
		IWorkbench bench = PlatformUI.getWorkbench();
		return bench;
	}

	/**
	 * Returns the workbench.
	 */
	public static IWorkbench getActiveWorkbench()
	{
		return Util.getWorkbench();
	}

	public static IWorkspace getWorkspace()
	{
		return ResourcesPlugin.getWorkspace();
	}

	public static IWorkspaceRoot getWorkspaceRoot()
	{
		return getWorkspace().getRoot();
	}

	public static IResource extractSelection(ISelection selection)
	{
		// Only the first selected element is considered; the instanceof test also rules out null.
		if (selection != null && selection instanceof IStructuredSelection)
		{
			IStructuredSelection sel = (IStructuredSelection) selection;
			Object first = sel.getFirstElement();
			if (first instanceof IResource)
				return (IResource) first;

			if (!(first instanceof IAdaptable))
				return null;

			IAdaptable adaptable = (IAdaptable) first;
			// An adaptable that offers no IResource adapter yields null.
			Object adapter = adaptable.getAdapter(IResource.class);
			return (IResource) adapter;
		}
		return null;
	}

	public static IProject getActiveProject()
	{
		IResource resource = getActiveResource();
		return resource == null ? null : resource.getProject();
	}

	public static IResource getActiveResource()
	{
		ISelection selection = getCurrentSelection();
		return selection == null ? null : extractSelection(selection);
	}

	public static ISelection getCurrentSelection()
	{
		IWorkbenchPage page = getActivePage();
		return page == null ? null : page.getSelection();
	}

	/**
	 * 指定のリソースが、指定のタイプに対応したものかどうかを検証します
	 */
	public static boolean areSelectedResourcesOfType(IStructuredSelection ss,
			Class clazz)
	{
		// ss must not be null. An empty selection counts as all of the type, and the scan stops at
		// the first mismatch.
		boolean ok = true;
		Iterator<?> it = ss.iterator();
		while (ok && it.hasNext())
		{
			Object next = it.next();
			if (!clazz.isInstance(next))
				ok = false;
		}
		return ok;
	}

	public static IProgressMonitor initProgressMonitorIfNull(IProgressMonitor monitor)
	{
		return monitor != null ? monitor
				: new NullProgressMonitor();
	}

	/**
	 * Returns an OK status with code 0
	 */
	public static IStatus getOKStatus()
	{
		// Created lazily and then shared; it carries code 0 and an empty message.
		if (okStatus == null)
		{
			okStatus = new Status(IStatus.OK, "com.genuitec.eclipse.core", 0, "", null);
		}
		return okStatus;
	}

	/**
	 * Returns the More Severe error between error 'a' in 'b'
	 */
	public static IStatus mostSevere(IStatus a, IStatus b)
	{
		// Ties go to a. Both arguments must be non-null.
		if (a.getSeverity() > b.getSeverity())
		{
			return a;
		} 
		else if (b.getSeverity() > a.getSeverity())
		{
			return b;
		} 
		else
		{
			return a;
		}
	}

	/**
	 * Returns the most severe Error in the array
	 */
	public static IStatus findMostSevere(IStatus list[])
	{
		// The search starts at OK, so an array of only OK entries returns the shared OK status,
		// not one of its elements. Among equally severe entries the earliest wins: for WARNING,
		// ERROR, ERROR the first ERROR is returned. Entries must be non-null.
		IStatus ret = getOKStatus();
		if (list == null || list.length == 0)
		{
			return ret;
		}
		for (int i = 0; i < list.length; i++)
		{
			if (list[i].getSeverity() > ret.getSeverity())
			{
				ret = list[i];
			}
		}
		return ret;
	}

	/**
	 * Returns a FilenameFilter for jar or zip files
	 */
	public static FilenameFilter getJarZipFilenameFilter()
	{
		FilenameFilter filter = new FilenameFilter()
		{
			public boolean accept(File dir, String name)
			{
				// The suffix is compared without a dot and ignoring case, so "LIB.JAR" matches, as
				// does any name ending in "jar". The directory argument is ignored.
				return name.toLowerCase().endsWith("jar")
						|| name.toLowerCase().endsWith("zip");
			}
		};
		return filter;
	}

	/**
	 * Returns a FilenameFilter for tld files
	 */
	public static FilenameFilter getTldFilenameFilter()
	{
		FilenameFilter filter = new FilenameFilter()
		{
			public boolean accept(File dir, String name)
			{
				return name.toLowerCase().endsWith("tld");
			}
		};
		return filter;
	}

	/**
	 * Checks if the builder is listed in the given project.
	 */
	public static boolean hasBuilder(IProject project, String builderId)
	{
		// A null project or an empty builder id answers false. So does a project whose description
		// cannot be read, after the error is logged.
		if (project == null || StringUtil.isNullOrEmpty(builderId))
		{
			return false;
		}
		boolean ret = false;
		try
		{
			ret = hasBuilder(project.getDescription(), builderId);
		} 
		catch (CoreException e)
		{
			JavaScriptPlugin.logError(e);
		}
		return ret;
	}

	/**
	 * Checks if the builder is listed
	 */
	public static boolean hasBuilder(IProjectDescription description,
			String builderId)
	{
		if (description == null || StringUtil.isNullOrEmpty(builderId))
		{
			return false;
		}
		boolean found = false;
		ICommand[] iCommands = description.getBuildSpec();
		// Stops at the first command whose builder name equals the id exactly, case included.
		for (int i = 0; i < iCommands.length && !found; i++)
		{
			found = iCommands[i].getBuilderName().equals(builderId);
		}
		return found;
	}

	public static void sleep(long timeUnits)
	{
		try
		{
			Thread.sleep(timeUnits);
		} catch (InterruptedException e)
		{
			JavaScriptPlugin.logError(e);
		}
	}

	/**
	 * Returns true for a resource marked as derived or team private, or for any
	 * resource inside a folder marked as derived or team private
	 */
	public static boolean isDerivedOrTeamPrivate(IResource resource)
	{
		boolean isDerivedOrPrivate = resource.isDerived()
				|| resource.isTeamPrivateMember();
		if (!isDerivedOrPrivate)
		{
			IContainer parent = resource.getParent();
			// Walks up through every ancestor; the workspace root has no parent, which ends the
			// loop.
			while (!isDerivedOrPrivate && parent != null)
			{
				isDerivedOrPrivate = parent.isDerived()
						|| parent.isTeamPrivateMember();
				parent = parent.getParent();
			}
		}
		return isDerivedOrPrivate;
	}

	/**
	 * Launch a url link to a Web browser
	 *
	 * @return success boolean - true on success, false on failure.
	 * @param url the url to launch
	 */

	public static boolean openLink(String url)
	{
		boolean success = true;
		String os = Platform.getOS();

		// Windows and macOS hand the URL to the system through SWT. Elsewhere a "mozilla"
		// executable must be on the search path, and true means only that the process started.
		if (os.equals(Platform.OS_WIN32) || os.equals(Platform.OS_MACOSX))
		{
			success = Program.launch(url);
		} 
		else
		{
			try
			{
				Runtime.getRuntime().exec(new String[] { "mozilla", url });
			} 
			catch (IOException e)
			{
				JavaScriptPlugin.logError(e);
				return false;
			}
			success = true;
		}

		return success;
	}

	public static void openPropertiesView()
	{
	}

	/**
	 * Prompts the user for a preference page.
	 * @param parent a shell.
	 * @param title the title of the preference page.
	 * @param page the preference page to be displayed.
	 * @return <code>true</code> if the user selected okay.
	 */
	public static boolean showPreferencePage(Shell parent, String title, final IPreferencePage page)
	{
		final PreferenceNode targetNode = new PreferenceNode(title, page);
		final PreferenceManager manager = new PreferenceManager();
		manager.addToRoot(targetNode);
		final PreferenceDialog dialog = new PreferenceDialog(parent, manager);
		// A one-element array lets the anonymous Runnable hand its result back.
		final boolean[] result = new boolean[1];
		// showWhile runs the Runnable on the calling thread before returning, so this must be
		// called on the display thread, and result[0] is set by the time it returns.
		BusyIndicator.showWhile(parent.getDisplay(), new Runnable()
		{
			public void run()
			{
				// The dialog's controls exist only after create, so setMessage has to follow it.
				dialog.create();
				dialog.setMessage(targetNode.getLabelText());
				// open blocks until the dialog closes, so the return code reflects the user's
				// choice.
				result[0] = dialog.open() == Window.OK;
			}
		});
		return result[0];
	}

	/** Not publicly constructable */
	private Util()
	{
	}

	/**
	 * Gets the home directory of the plugin.
	 *
	 * @return the OS-Specific absolute path to the home directory.
	 */
	public static IPath getPluginHome()
	{
		Plugin plugin = JavaScriptPlugin.getDefault();
		// If the location cannot be resolved, the relative path "." is returned.
		org.eclipse.core.runtime.IPath home = new org.eclipse.core.runtime.Path(".");

		try
		{
			URL loc = plugin.getBundle().getEntry(".");
			loc = Platform.asLocalURL(loc);
			File jarFile = new File(loc.getFile());
			home = new org.eclipse.core.runtime.Path(jarFile.getAbsolutePath());
		} catch (MalformedURLException e)
		{
			JavaScriptPlugin.logError(e);
		} catch (IOException e)
		{
			JavaScriptPlugin.logError(e);
		}

		return home;
	}

	protected static Node getNamedChild(Node node, String name)
	{
		if (node == null)
			return null;
		NodeList nodes = node.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++)
		{
			// The first child whose node name matches exactly wins. Text and comment children
			// carry names such as "#text" and never match element names.
			if (nodes.item(i).getNodeName().equals(name))
				return nodes.item(i);
		}
		return null;
	}

	public static Node getNode(Node node, String path)
	{
		// Missing elements along the path are created and appended, so this changes the document.
		// For "a/b" under a node with no <a>, it appends <a><b/></a> and returns the new b. Empty
		// segments are skipped, so "a//b" acts like "a/b", and an empty path returns the node
		// itself. When a child has to be created, the node must not be a Document, whose
		// getOwnerDocument is null.
		StringTokenizer stk = new StringTokenizer(path, "/");
		String name = null;
		while (stk.hasMoreTokens())
		{
			name = stk.nextToken();
			if (getNamedChild(node, name) == null)
			{
				Document doc = node.getOwnerDocument();
				node.appendChild(doc.createElement(name));
			}
			node = getNamedChild(node, name);
		}

		return node;
	}

	public static Point computeComponentSize(Control window)
	{
		// Create a paint object
		GC gc = new GC(window);

		// Set the font
		Font f = JFaceResources.getFontRegistry().get("org.eclipse.jface.defaultfont");
		gc.setFont(f);

		// Get the font metrics
		int w = Math.round(gc.getFontMetrics().getHeight());
		// Width and height both derive from the font height; for a height of 15 the result is (39,
		// 15).
		int h = Math.round(gc.getFontMetrics().getHeight());
		// Dispose the paint object
		gc.dispose();

		// Return the size derived from the font height
		return new Point(w * 3 - 6, h);
	}

	/**
	 * Shared instance of the okStatus
	 */
	private static IStatus okStatus = null;

	/**
	 * Method loads the class using the Bundle mechanisms
	 *
	 * @param bundleName Bundle from which loading should abe attempted
	 * @param className Name of the class to load
	 * @return Class being loaded
	 *
	 * @see Platform#getBundle(String)
	 */

	public static Class loadClass(String bundleName, String className)
	{
		Class clazz = null;
		try
		{
			Bundle bundle = Platform.getBundle(bundleName);
			clazz = bundle.loadClass(className);
		} 
		catch (ClassNotFoundException e)
		{
			// A class that is not found is logged and null is returned.
			JavaScriptPlugin.logError(e);
		}

		return clazz;
	}

	/**
	 * Method extracts the project from the given Object
	 *
	 * @param item Object from which project has to be extracted
	 * @return IProject Project extracted
	 */
	public static IProject getProject(Object item)
	{
		IProject project = null;

		// Projects are tested first, and any other resource maps to its own project. An adaptable
		// without a project adapter gives null, as does anything else.
		if (item instanceof IProject)
		{
			project = (IProject) item;
		} 
		else if (item instanceof IResource)
		{
			project = ((IResource) item).getProject();
		} 
		else if (item instanceof IAdaptable)
		{
			project = ((IAdaptable) item).getAdapter(IProject.class);
		}

		return project;
	}

	public static String getDebugserverPath(){
		String debugserverPath = "";
		String path = null;
		try
		{
			path = Util.getPluginOSPath(JavaScriptPlugin.getDefault()).toOSString();
			String confPath = path + "/conf/debugServerPath.xml" ;
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// 外部エンティティを読み込まないようにします
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);

			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(confPath.toString());

			doc.normalize();

			NodeList pathNodes = doc.getElementsByTagName("path");
			debugserverPath = pathNodes.item(0).getFirstChild().getNodeValue();

		} 
		catch (IOException e)
		{
			JavaScriptPlugin.logError(e);
		} 
		catch (ParserConfigurationException e)
		{
			JavaScriptPlugin.logError(e);
		} 
		catch (SAXException e)
		{
			JavaScriptPlugin.logError(e);
		}
		return debugserverPath;
	}

	/**
	 * データタイプを紛らわしい形式から、Class の形にします.
	 * 
	 * @param expression 元の入力値
	 * @param dataType タイプ。以下の値の場合は特殊変換が掛かります:
	 * int, byte, short, char, long, float, double, boolean
	 * @return 変換後のテキスト値
	 */
	public static String changeBaseDataType2Class(String expression, String dataType){

		// Builds source text, not a value: ("x", "int") gives "Integer.parseInt(x)" and ("x",
		// "char") gives "x.charAt(0)". Any other type returns the expression unchanged. dataType
		// must not be null.
		String returnText = expression;
		if(dataType.equals("int")){
			returnText = "Integer.parseInt(" +
			expression + ")";
		}else if(dataType.equals("byte")){
			returnText = "Byte.parseByte(" +
			expression + ")";

		}else if(dataType.equals("short")){
			returnText = "Short.parseShort(" +
			expression + ")";
		}else if(dataType.equals("char")){
			returnText = expression + ".charAt(0)";
		}




		else if(dataType.equals("long")){
			returnText = "Long.parseLong(" +
			expression + ")";
		}else if(dataType.equals("float")){
			returnText = "Float.parseFloat(" +
			expression + ")";
		}else if(dataType.equals("double")){
			returnText = "Double.parseDouble(" +
			expression + ")";
		}else if(dataType.equals("boolean")){
			returnText = "Boolean.parseBoolean(" +
			expression + ")";
		}
		return returnText;
	}

	/**
	 * Class の形の式から、元のデータタイプ名を返します.
	 *
	 * @param expression 元の入力値
	 * @return データタイプ名。該当しない場合は空文字
	 */
	public static String changeClass2BaseType(String expression){
		// Matches by prefix only. The char form ends in ".charAt(0)" and is not recognized, so it
		// yields "".
		if(expression.startsWith("Integer.parseInt")){
			return "int";
		}else if(expression.startsWith("Byte.parseByte")){
			return "byte";
		}else if(expression.startsWith("Short.parseShort")){
			return "short";
		}else if(expression.startsWith("Long.parseLong")){
			return "long";
		}else if(expression.startsWith("Float.parseFloat")){
			return "float";
		}else if(expression.startsWith("Double.parseDouble")){
			return "double";
		}else if(expression.startsWith("Boolean.getBoolean") || expression.startsWith("Boolean.parseBoolean")){
			return "boolean";
		}
		return "";
	}

	/**
	 * The class-name half of the mapping above; char and unknown names give "".
	 */
	public static String getChangePrifix1(String expression){
		String changePrifix1 = "";
		if(expression.equals("int")){
			changePrifix1 = "Integer";
		}else if(expression.equals("byte")){
			changePrifix1 = "Byte";
		}else if(expression.equals("short")){
			changePrifix1 = "Short";
		}else if(expression.equals("long")){
			changePrifix1 = "Long";
		}else if(expression.equals("float")){
			changePrifix1 = "Float";
		}else if(expression.equals("double")){
			changePrifix1 = "Double";
		}else if(expression.equals("boolean")){
			changePrifix1 = "Boolean";
		}
		return changePrifix1;
	}

	/**
	 * The method-name half; for the same input it pairs with getChangePrifix1.
	 */
	public static String getChangePrifix2(String expression){
		String changePrifix2 = "";
		if(expression.equals("int")){
			changePrifix2 = "parseInt";
		}else if(expression.equals("byte")){
			changePrifix2 = "parseByte";
		}else if(expression.equals("short")){
			changePrifix2 = "parseShort";
		}else if(expression.equals("long")){
			changePrifix2 = "parseLong";
		}else if(expression.equals("float")){
			changePrifix2 = "parseFloat";
		}else if(expression.equals("double")){
			changePrifix2 = "parseDouble";
		}else if(expression.equals("boolean")){
			changePrifix2 = "parseBoolean";
		}
		return changePrifix2;
	}

	/**
	 * char is not counted, matching the prefix helpers; null gives false.
	 */
	public static boolean isPrimitiveType(String expression){
		boolean returnValue = false;
		if(expression != null && (expression.equals("int")
				|| expression.equals("byte") || expression.equals("short")
				|| expression.equals("long") || expression.equals("float")
				|| expression.equals("double") || expression.equals("boolean"))){
			returnValue = true;
		}
		return returnValue;
	}

	/**
	 * タイプ名を検証します。
	 *
	 * @param text ユーザーから入力された名前
	 * @param pack パッケージの情報
	 * @return 検証結果
	 */
	public static IStatus typeNameChanged(String text, IPackageFragment pack)
	{
		// text must not be null; an empty string is the only blank input rejected.
		StatusInfo status = new StatusInfo();
		IType fCurrType = null;
		// field content
		String typeNameWithParameters = text;
		// must not be empty
		if (typeNameWithParameters.length() == 0)
		{
			status.setError(NewWizardMessages.NewTypeWizardPage_error_EnterTypeName);
			return status;
		}

		// Type parameters are dropped before validation, so "List<T>" is checked as "List".
		String typeName = getTypeNameWithoutParameters(text);
		if (typeName.indexOf('.') != -1)
		{
			status.setError(NewWizardMessages.NewTypeWizardPage_error_QualifiedName);
			return status;
		}
		IStatus val = JavaConventions.validateJavaTypeName(typeName);
		if (val.getSeverity() == IStatus.ERROR)
		{
			status.setError(Messages.format(NewWizardMessages.NewTypeWizardPage_error_InvalidTypeName, val.getMessage()));
			return status;
		} else if (val.getSeverity() == IStatus.WARNING)
		{
			// A discouraged name is only a warning; a later error replaces it.
			status.setWarning(Messages.format(NewWizardMessages.NewTypeWizardPage_warning_TypeNameDiscouraged, val.getMessage()));
			// continue checking
		}

		// must not exist
		if (pack != null)
		{

			// The handle for <typeName>.java is built whether or not such a unit exists. With a
			// null pack, these existence checks are skipped.
			ICompilationUnit cu = pack.getCompilationUnit(typeName + ".java");
			fCurrType = cu.getType(typeName);
			IResource resource = cu.getResource();
			if (resource.exists())
			{
				status.setError(NewWizardMessages.NewTypeWizardPage_error_TypeNameExists);
				return status;
			}
			// A resource absent from the workspace can still have a file at its location; on a
			// case-insensitive file system this catches a name that differs only in case.
			IPath path = resource.getLocation();
			if (path != null && path.toFile().exists())
			{
				status.setError(NewWizardMessages.NewTypeWizardPage_error_TypeNameExistsDifferentCase);
				return status;
			}
		}

		return status;
	}

	private static String getTypeNameWithoutParameters(String typeNameWithParameters)
	{
		int angleBracketOffset = typeNameWithParameters.indexOf('<');
		if (angleBracketOffset == -1)
		{
			return typeNameWithParameters;
		} else
		{
			return typeNameWithParameters.substring(0, angleBracketOffset);
		}
	}

	/**
	 * 指定された IFile が、画像ファイルかどうかを判定します.
	 *
	 * @param file 判定する IFile
	 * @return 画像ファイルの場合は true
	 */
	public static boolean isImageFile(IFile file)
	{
		// A file without an extension is not an image. The
		// comparison ignores case.
		if (file.getFileExtension() == null)
			return false;
		if (
				file.getFileExtension().equalsIgnoreCase("jpeg")
						|| file.getFileExtension().equalsIgnoreCase("gif")
						|| file.getFileExtension().equalsIgnoreCase("jpg")
						|| file.getFileExtension().equalsIgnoreCase("bmp")
						|| file.getFileExtension().equalsIgnoreCase("jpe")
						|| file.getFileExtension().equalsIgnoreCase("jfif")
						|| file.getFileExtension().equalsIgnoreCase("tif")
						|| file.getFileExtension().equalsIgnoreCase("tiff")
						|| file.getFileExtension().equalsIgnoreCase("png")
						|| file.getFileExtension().equalsIgnoreCase("dib")
		)
		{
			return true;
		}
		return false;
	}

	/**
	 * 指定された File が、画像ファイルかどうかを判定します.
	 *
	 * @param file 判定する File
	 * @return 画像ファイルの場合は true
	 */
	public static boolean isImageIOFile(File file)
	{
		if (file.isFile())
		{
			String fileName = file.getName();
			// The extension starts after the last dot, so "a.b.png" yields "png" and
			// matches. A name starting with a dot, like ".png", is not treated as an image, and
			// directories and missing files also give false.
			int index = fileName.lastIndexOf(".");
			if (index > 0)
			{
				fileName = fileName.substring(index + 1).trim();

				if (
						fileName.equalsIgnoreCase("jpeg")
								|| fileName.equalsIgnoreCase("gif")
								|| fileName.equalsIgnoreCase("jpg")
								|| fileName.equalsIgnoreCase("bmp")
								|| fileName.equalsIgnoreCase("jpe")
								|| fileName.equalsIgnoreCase("jfif")
								|| fileName.equalsIgnoreCase("tif")
								|| fileName.equalsIgnoreCase("tiff")
								|| fileName.equalsIgnoreCase("png")
								|| fileName.equalsIgnoreCase("dib")
				)
				{

					return true;

				}
			}
		}

		return false;
	}

	public static String replaceString(String str, String match, String replace)
	{
		StringBuffer sb = new StringBuffer(str);
		int ix = 0;
		int len = match.length();
		// The search resumes after the inserted text, so a replacement containing the match is not
		// replaced again: replacing "a" with "aa" in "aa" gives "aaaa". match must not be empty,
		// or the loop never ends.
		while ((ix = sb.indexOf(match, ix)) >= 0)
		{
			sb.replace(ix, ix + len, replace);
			ix += replace.length();
		}
		return sb.toString();
	}

	/**
	 * 大文字小文字を区別せずに、マップに指定のキーが含まれているかどうかを判定します.
	 * 
	 * @param key 探すキー
	 * @param ownerEntry 対象のマップ
	 * @return 含まれている場合は true
	 */
	public static boolean mapCotainsKey(String key,Map ownerEntry){

	    // Keys must be Strings, and a null key or map gives false. Lower-casing uses the default
	    // locale, and each call scans every key.
	    if(key!=null && ownerEntry!=null){
	    	Iterator it = ownerEntry.keySet().iterator();
	    	while(it.hasNext()){
	    		String data = (String)it.next();
	    		if( data.toLowerCase().equals(key.toLowerCase()) ){
	    			return true;
	    		}
	    	}
	    }
		return false;
	}

}
