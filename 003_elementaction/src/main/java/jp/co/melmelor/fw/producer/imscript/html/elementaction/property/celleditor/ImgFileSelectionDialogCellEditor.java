/*
 * Lets a property cell pick an image file from one of two roots shown by a two-tree file dialog:
 * the project's web application folder or the parent of the server WEB-INF folder. openDialogBox
 * calls showImgFileSelectionDialog, whose validator keeps the dialog's latest selection in
 * selectionItem. After OK, that selection is turned into a path relative to its root. A non-blank
 * path is written to the table row and passed to the view part, which is committed between
 * setDirty(true) and setDirty(false).
 */
package jp.co.melmelor.fw.producer.imscript.html.elementaction.property.celleditor;

import java.io.File;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.basic.AbstractBasicViewPart;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.ContextFileTreeContentProvider;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.ContextFileTreeLabelProvider;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.FileSelectDialog;
import jp.co.melmelor.fw.producer.imscript.html.elementaction.resource.ImScriptInternational;
import jp.co.melmelor.fw.producer.imscript.project.manager.ImScriptCoreProject;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;

public class ImgFileSelectionDialogCellEditor extends DialogCellEditor {

	private IProject project;
	private String title = ImScriptInternational.Img_Dialog_SelectImage_Description;

	private String message = ImScriptInternational.Img_Dialog_SelectImage_Description;

	private IFile startingFile;
	/**
	 * Set by the validator on every selection change and read after the dialog closes with OK as
	 * the chosen elements.
	 */
	private Object[] selectionItem;

	private final TableItem item;

	private AbstractBasicViewPart viewPart;
	public static final int PROPERTY_NAME_COLUMN = 0;
	public static final int PROPERTY_VALUE_COLUMN = 1;
	public ImgFileSelectionDialogCellEditor(Composite parent, TableItem item, AbstractBasicViewPart viewPart,
			IProject project, IFile startingFile) {
		super(parent);
		this.item = item;
		this.viewPart = viewPart;
		this.project = project;
		this.startingFile = startingFile;
		viewPart.commit();
		setValue(item.getText(PROPERTY_VALUE_COLUMN));
	}
	protected Object openDialogBox(Control cellEditorWindow) {
		String value = (String) getValue();
		// Without both a project and a starting file, no dialog opens and the current value is
		// kept.
		if (project == null || startingFile == null){
			return value;
		}

		String path = showImgFileSelectionDialog(project,title,message,startingFile);
		// An empty path comes from a cancel, a missing core project or WEB-INF folder, or an
		// unusable selection; in each case the cell keeps its value.
		if (path != null && path.trim().length() > 0) {
			value = path;
			item.setText(PROPERTY_VALUE_COLUMN, value);
			viewPart.setPropName(item.getText(PROPERTY_NAME_COLUMN));
			viewPart.setPropValue(value);
			viewPart.setDirty(true);
			viewPart.commit();
			viewPart.setDirty(false);
		}
		return value;
	}

	public String showImgFileSelectionDialog(IProject project,String theTitle,String theMessage,IFile theStartingFile) {
		String imgPath = "";		
		IFile file = null;
		ILabelProvider lp = new WorkbenchLabelProvider();
		ITreeContentProvider cp = new WorkbenchContentProvider();

		ILabelProvider lp2 = new ContextFileTreeLabelProvider();
		ITreeContentProvider cp2 = new ContextFileTreeContentProvider();

		FileSelectDialog dialog = new FileSelectDialog(Util.getActiveShell(), lp, cp, lp2, cp2);
		dialog.setAllowMultiple(false);
		dialog.setTitle(theTitle);
		dialog.setMessage(theMessage);
		IJavaProject proj = Util.getJavaProject(project);
		ImScriptCoreProject cProject = ImScriptCoreProject.getCoreProject(proj);
		// Either early return gives an empty string, which openDialogBox treats as no choice.
		if (cProject == null) {
			return "";
		}
		IPath path = cProject.getServerWebInfFolder();
		if(path == null) {
			return "";
		}
		
		// Dropping the last segment gives the folder that holds WEB-INF, so a WEB-INF at
		// /srv/app/WEB-INF gives the root "/srv/app/".
		path = path.removeLastSegments(1);
		String debugServerDocPath = path.toPortableString() +  "/";

		dialog.setValidator(new ISelectionStatusValidator() {
			public IStatus validate(Object[] selection) {
				selectionItem = selection;
				if (selection != null && selection.length > 0) {
					// A selection is accepted only when it is a workspace IFile or a java.io.File
					// that passes the matching Util image check. Anything else, or an empty
					// selection, gives an ERROR status that keeps OK from counting.
					if ((!(selection[0] instanceof IFile))&&(!(selection[0] instanceof File))){

						return new StatusInfo(IStatus.ERROR,
								ImartMessages.getString("designer.dialog.createImageWizardPage.error.select"));
					}else if (selection[0] instanceof IFile){
						IFile file = (IFile)selection[0];
						if(!Util.isImageFile(file)) {
							return new StatusInfo(IStatus.ERROR,
									ImartMessages.getString("designer.dialog.createImageWizardPage.error.select"));
						}
					}else if (selection[0] instanceof File){
						File file = (File)selection[0];
						if(!Util.isImageIOFile(file)) {
							return new StatusInfo(IStatus.ERROR,
									ImartMessages.getString("designer.dialog.createImageWizardPage.error.select"));
						}
					}
					return Util.getOKStatus();
				}
				return new StatusInfo(IStatus.ERROR, "");
			}
		});
		// The first tree shows the workspace web app folder and the second shows the server
		// document folder on disk.
		dialog.setInput(cProject.getWebAppFolder(), new File(debugServerDocPath));
		File debugFile = null;
		String fullPath = "";
		
		if (dialog.open() == ElementTreeSelectionDialog.OK) {
			Object[] elements = selectionItem;
			String webAppPath = cProject.getWebAppFolder().getFullPath().toPortableString() + "/";

			if (elements != null && elements.length == 1 && elements[0] instanceof IFile) {
				try {
					file = (IFile) elements[0];
					
					fullPath = file.getFullPath().toPortableString();
					
					// The web app prefix is cut off, so /proj/WebContent/img/a.png with webAppPath
					// /proj/WebContent/ becomes img/a.png.
					if (fullPath.indexOf(webAppPath) != -1) {
						fullPath = fullPath.substring(webAppPath.length());
					}
					String projectPath = project.getLocation().removeLastSegments(1).toPortableString();
					projectPath = Util.flipPathSeparatorsForward(projectPath);
					imgPath = projectPath + webAppPath;
				} catch (Exception ex) {
					// On failure the error is printed and fullPath keeps whatever it held,
					// possibly still the full workspace path.
					ex.printStackTrace();
				}

			} else if (elements != null && elements.length == 1 && elements[0] instanceof File) {
				try {
					debugFile = (File)elements[0];
					
					fullPath = debugFile.getPath();
					
					// Backslashes become forward slashes so a Windows path can match
					// debugServerDocPath, which was built with portable separators.
					fullPath = Util.replaceString(fullPath, "\\", "/");
					
					if (fullPath.indexOf(debugServerDocPath) != -1) {
						fullPath = fullPath.substring(debugServerDocPath.length());
					}
					imgPath = debugServerDocPath;

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

		// The result is relative to the chosen root, or empty when nothing usable was picked.
		return fullPath;
	}
}
