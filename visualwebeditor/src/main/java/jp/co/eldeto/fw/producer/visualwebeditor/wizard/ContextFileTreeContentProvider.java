package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Content of a tree of the file system: the input is a folder ({@link File}), the elements are
 * its files and folders, folders first, each group by name.
 */
public class ContextFileTreeContentProvider implements ITreeContentProvider {

	private static final Object[] NO_CHILDREN = new Object[0];

	public Object[] getElements(Object inputElement) {
		return getChildren(inputElement);
	}

	public Object[] getChildren(Object parentElement) {
		if (!(parentElement instanceof File)) {
			return NO_CHILDREN;
		}
		File[] files = ((File) parentElement).listFiles();
		if (files == null) {
			return NO_CHILDREN;
		}
		Arrays.sort(files, new Comparator<File>() {
			public int compare(File a, File b) {
				if (a.isDirectory() != b.isDirectory()) {
					return a.isDirectory() ? -1 : 1;
				}
				return a.getName().compareToIgnoreCase(b.getName());
			}
		});
		return files;
	}

	public Object getParent(Object element) {
		return (element instanceof File) ? ((File) element).getParentFile() : null;
	}

	public boolean hasChildren(Object element) {
		return element instanceof File && ((File) element).isDirectory();
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
