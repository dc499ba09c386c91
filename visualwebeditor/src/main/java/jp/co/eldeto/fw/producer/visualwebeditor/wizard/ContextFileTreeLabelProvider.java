package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import java.io.File;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/**
 * Labels of a tree of the file system: the name of each file or folder with the workbench's
 * file or folder image.
 */
public class ContextFileTreeLabelProvider extends LabelProvider {

	public String getText(Object element) {
		if (element instanceof File) {
			File file = (File) element;
			return (file.getName().length() == 0) ? file.getPath() : file.getName();
		}
		return super.getText(element);
	}

	public Image getImage(Object element) {
		if (!(element instanceof File)) {
			return null;
		}
		String key = ((File) element).isDirectory() ? ISharedImages.IMG_OBJ_FOLDER : ISharedImages.IMG_OBJ_FILE;
		return PlatformUI.getWorkbench().getSharedImages().getImage(key);
	}
}
