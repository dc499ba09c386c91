package jp.co.eldeto.fw.producer.visualwebeditor.properties;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.basic.AbstractBasicViewPart;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateImageWizardPage;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IEditorPart;

/**
 * Cell editor of a URL row (href, src): its button lets the user choose a file of the project,
 * whose path relative to the edited page is written to the row and committed through the view
 * part.
 */
public class UrlSelectionCellEditorForHTML extends DialogCellEditor {

	private final TableItem item;

	private final AbstractBasicViewPart viewPart;

	private final IProject project;

	private final String title;

	private final String description;

	/**
	 * @param parent the table
	 * @param item the row edited
	 * @param viewPart the view part that commits the value
	 * @param project the project whose files are offered
	 * @param title the dialog title
	 * @param description the dialog message
	 */
	public UrlSelectionCellEditorForHTML(Composite parent, TableItem item, AbstractBasicViewPart viewPart,
			IProject project, String title, String description) {
		super(parent);
		this.item = item;
		this.viewPart = viewPart;
		this.project = project;
		this.title = title;
		this.description = description;
		viewPart.commit();
		setValue(item.getText(1));
	}

	protected Object openDialogBox(Control cellEditorWindow) {
		String value = (String) getValue();
		IEditorPart editor = Util.getActivePage().getActiveEditor();
		IFile page = (editor == null) ? null : editor.getEditorInput().getAdapter(IFile.class);
		if (page == null || project == null) {
			return value;
		}
		IFile chosen = viewPart.showProjectFileSelectionDialog(title, description, page);
		if (chosen != null) {
			value = CreateImageWizardPage.getRelativePath(chosen, page);
			item.setText(1, value);
			viewPart.setPropName(item.getText(0));
			viewPart.setPropValue(value);
			viewPart.setDirty(true);
			viewPart.commit();
		}
		return value;
	}
}
