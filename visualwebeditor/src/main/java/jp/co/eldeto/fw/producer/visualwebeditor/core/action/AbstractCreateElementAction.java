package jp.co.eldeto.fw.producer.visualwebeditor.core.action;

import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.IMultiEditor;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.MultiPageEditorPart;

/**
 * An action that creates an element in the page editor, contributed through the extension point
 * elementActionSet. The palette runs it through {@link #run(IAction)}; it acts on the active
 * editor of the workbench.
 */
public abstract class AbstractCreateElementAction extends Action implements IEditorActionDelegate {

	/** The editor given by the workbench when the action is an editor action. */
	private IEditorPart targetEditor;

	public AbstractCreateElementAction() {
		super();
	}

	/**
	 * Takes the palette data of the contributing action element (keys class, icon, label,
	 * menubarPath, tooltip).
	 */
	public abstract void setInitDataForPalette(Map map);

	/**
	 * @return the active editor of the workbench, else the editor last given to
	 *         {@link #setActiveEditor(IAction, IEditorPart)}; null if there is none
	 */
	public IEditorPart getActiveEditor() {
		if (PlatformUI.isWorkbenchRunning()) {
			IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			if (window != null) {
				IWorkbenchPage page = window.getActivePage();
				if (page != null && page.getActiveEditor() != null) {
					return page.getActiveEditor();
				}
			}
		}
		return targetEditor;
	}

	/**
	 * @return the manager of the active page editor, or null when the active editor is none
	 */
	public AbstractVisualWebEditorManager getManager() {
		IEditorPart editor = getActiveEditor();
		if (editor instanceof IMultiEditor) {
			return ((IMultiEditor) editor).getManager();
		}
		return null;
	}

	/**
	 * @return true when the active page editor shows its source page
	 */
	public boolean isSourceEditor() {
		return isSourceEditor(getManager());
	}

	/**
	 * @return true when the manager's multi-page editor shows its source editor
	 */
	public static boolean isSourceEditor(AbstractVisualWebEditorManager manager) {
		if (manager == null) {
			return false;
		}
		MultiPageEditorPart editor = manager.getMultiPageEditorPart();
		return editor != null && manager.getSourceEditor() != null
				&& editor.getSelectedPage() == manager.getSourceEditor();
	}

	/**
	 * Runs the action as its own delegate; subclasses that act only from the palette leave
	 * this empty.
	 */
	public void run() {
		run(this);
	}

	public void setActiveEditor(IAction action, IEditorPart targetEditor) {
		this.targetEditor = targetEditor;
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}
}
