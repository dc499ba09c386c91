package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;

/**
 * Path helpers of the image selection.
 */
public class CreateImageWizardPage {

	private CreateImageWizardPage() {
	}

	/**
	 * @param target the file linked to
	 * @param from the page that links to it
	 * @return the path of the target relative to the folder of the page, e.g.
	 *         <code>../images/a.gif</code>
	 */
	public static String getRelativePath(IFile target, IFile from) {
		IPath targetPath = target.getFullPath();
		IPath fromFolder = from.getFullPath().removeLastSegments(1);
		return targetPath.makeRelativeTo(fromFolder).toString();
	}
}
