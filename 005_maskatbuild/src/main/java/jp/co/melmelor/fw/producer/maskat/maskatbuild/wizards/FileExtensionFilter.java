/*
 * Viewer filter that shows only event definition files under the project's webapp folder that have
 * a matching layout file next to them, plus the folders that lead to such files.
 */
package jp.co.melmelor.fw.producer.maskat.maskatbuild.wizards;

import jp.co.melmelor.fw.producer.maskat.maskatbuild.Activator;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public class FileExtensionFilter extends ViewerFilter {

	public FileExtensionFilter(String str) {
	}

	/**
	 * A folder is kept when any member, checked recursively, passes. For example,
	 * webapp/menu/top_e.xml is shown, with its folders, only when webapp/menu/top.xml exists.
	 */
	public boolean select(Viewer viewer, Object parent, Object element) {
		if(element instanceof IFile){
			IFile file = (IFile) element;
			IPath path = file.getProjectRelativePath();
			// A file outside webapp falls through to the final false and is hidden.
			if(path.toString().startsWith("webapp/")){
				String filename = file.getName();
				boolean isEvent = filename.endsWith("_e.xml");
				String layoutName = filename.replace("_e.xml", ".xml");
				String name = file.getParent().getName();
				IFile layoutFile = file.getParent().getFile(new Path(layoutName));
				return isEvent && layoutFile.exists();
			}
		}else if(element instanceof IContainer){
			try {
				IResource[] members = ((IContainer) element).members();
				for (int i = 0; i < members.length; i++) {
					if(select(viewer, parent, members[i]))return true;
				}
			} catch (CoreException e) {
				// A folder whose members cannot be read is logged and then hidden.
				Activator.getDefault().getLog().log(e.getStatus());
			}
		}
		return false;
	}
}
