package jp.co.eldeto.fw.producer.visualwebeditor.core.util;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.Bundle;

/**
 * Helpers for plug-in locations, projects, paths and strings. Where the script plug-in's utilities
 * have the member, it is used.
 */
public class Util {

	/**
	 * @return the absolute path of the plug-in's folder
	 */
	public static IPath getPluginOSPath(Plugin plugin) {
		return jp.co.melmelor.fw.producer.imscript.javascript.utils.Util.getPluginOSPath(plugin);
	}

	/**
	 * @return the absolute path of the plug-in's folder
	 */
	public static String getPluginOSPathString(Plugin plugin) {
		return jp.co.melmelor.fw.producer.imscript.javascript.utils.Util.getPluginOSPathString(plugin);
	}

	/**
	 * @return the absolute path of the bundle's folder, with forward slashes
	 * @throws CoreException when the bundle has no folder on disk
	 */
	public static String getPluginOSPathString(Bundle bundle) throws CoreException {
		try {
			URL url = FileLocator.toFileURL(bundle.getEntry("/"));
			return new Path(new File(url.getPath()).getAbsolutePath()).toString();
		} catch (IOException e) {
			throw new CoreException(new Status(IStatus.ERROR, bundle.getSymbolicName(), e.getMessage(), e));
		}
	}

	/**
	 * @return the project of the file
	 */
	public static IProject getProject(IFile file) {
		return jp.co.melmelor.fw.producer.imscript.javascript.utils.Util.getProject(file);
	}

	/**
	 * @return the Java project of the project
	 */
	public static IJavaProject getJavaProject(IProject project) {
		return JavaCore.create(project);
	}

	public static String flipPathSeparatorsForward(String path) {
		return jp.co.melmelor.fw.producer.imscript.javascript.utils.Util.flipPathSeparatorsForward(path);
	}

	public static String flipPathSeparatorsBackward(String path) {
		return jp.co.melmelor.fw.producer.imscript.javascript.utils.Util.flipPathSeparatorsBackward(path);
	}

	public static String replaceString(String str, String match, String replace) {
		return jp.co.melmelor.fw.producer.imscript.javascript.utils.Util.replaceString(str, match, replace);
	}

	/**
	 * @return the class loaded by the bundle, or null when it is not found
	 */
	public static Class loadClass(String bundleName, String className) {
		return jp.co.melmelor.fw.producer.imscript.javascript.utils.Util.loadClass(bundleName, className);
	}

	/**
	 * @return whether the string is null or empty
	 */
	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * @return an OK status
	 */
	public static IStatus getOKStatus() {
		return Status.OK_STATUS;
	}

	/** The extensions of the image files a page may show. */
	private static final String[] IMAGE_EXTENSIONS = { "gif", "jpg", "jpeg", "png", "bmp" };

	/**
	 * @return whether the workspace file is an image file, by its extension
	 */
	public static boolean isImageFile(IFile file) {
		return file != null && isImageExtension(file.getFileExtension());
	}

	/**
	 * @return whether the file of the file system is an image file, by its extension
	 */
	public static boolean isImageIOFile(File file) {
		if (file == null || !file.isFile()) {
			return false;
		}
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		return dot >= 0 && isImageExtension(name.substring(dot + 1));
	}

	private static boolean isImageExtension(String extension) {
		if (extension == null) {
			return false;
		}
		for (int i = 0; i < IMAGE_EXTENSIONS.length; i++) {
			if (IMAGE_EXTENSIONS[i].equalsIgnoreCase(extension)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return the shell of the active workbench window, else the active shell of the display
	 */
	public static Shell getActiveShell() {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window != null) {
			return window.getShell();
		}
		return Display.getDefault().getActiveShell();
	}

	/**
	 * @return the active page of the active workbench window, or null
	 */
	public static IWorkbenchPage getActivePage() {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		return (window == null) ? null : window.getActivePage();
	}
}
