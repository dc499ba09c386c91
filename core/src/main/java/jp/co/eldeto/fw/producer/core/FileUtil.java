package jp.co.eldeto.fw.producer.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;

/**
 * Copies files of the local file system into the workspace.
 */
public class FileUtil {

	/**
	 * Copies a file to a workspace file, replacing its contents when it exists.
	 * @param source the file to copy
	 * @param target the workspace file; its folder must exist
	 * @throws CoreException when the source can't be read or the target can't be written
	 */
	public static void copy(File source, IFile target) throws CoreException {
		try (InputStream in = new FileInputStream(source)) {
			if (target.exists()) {
				target.setContents(in, true, false, null);
			} else {
				target.create(in, true, null);
			}
		} catch (FileNotFoundException e) {
			throw new CoreException(new Status(IStatus.ERROR, CorePlugin.PLUGIN_ID, e.getMessage(), e));
		} catch (IOException e) {
			throw new CoreException(new Status(IStatus.ERROR, CorePlugin.PLUGIN_ID, e.getMessage(), e));
		}
	}

	/**
	 * Copies files and folders into a workspace folder. Folders are copied with their contents
	 * when recursive is true and skipped otherwise.
	 * @param files the files and folders to copy; null copies nothing
	 * @param target the workspace folder; it must exist
	 * @param recursive whether folders are copied
	 * @param monitor progress monitor, may be null
	 * @throws CoreException when a file can't be copied
	 */
	public static void copyDirs(File[] files, IFolder target, boolean recursive, IProgressMonitor monitor)
			throws CoreException {
		monitor = (monitor != null) ? monitor : new NullProgressMonitor();
		if (files == null) {
			return;
		}
		for (int i = 0; i < files.length; i++) {
			monitor.subTask(CoreConst.WIZARD_PROJECT_MONITOR_SUBTASK_FILECOPY_DESCRIPTION + " " + files[i].getName());
			if (files[i].isFile()) {
				copy(files[i], target.getFile(files[i].getName()));
			} else if (recursive && files[i].isDirectory()) {
				IFolder folder = target.getFolder(files[i].getName());
				if (!folder.exists()) {
					folder.create(true, true, null);
				}
				copyDirs(files[i].listFiles(), folder, recursive, monitor);
			}
		}
	}
}
