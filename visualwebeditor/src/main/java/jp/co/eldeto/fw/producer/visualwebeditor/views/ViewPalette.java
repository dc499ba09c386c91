package jp.co.eldeto.fw.producer.visualwebeditor.views;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.part.ViewPart;

/**
 * The palette of the page editor: one drawer per category of the extension point
 * elementActionSet, holding an entry per action. Opening an entry (double click or Enter) runs
 * its action on the active editor. Only the drawers set visible (by the editor's contributor) are
 * shown.
 */
public class ViewPalette extends ViewPart {

	/** The id of the view. */
	public static final String ID = "jp.co.eldeto.fw.producer.visualwebeditor.views.ViewPalette"; //$NON-NLS-1$

	/** The palette model shared by the views and the editor contributors. */
	private static PaletteRoot root;

	private TreeViewer viewer;

	private LocalResourceManager resources;

	/** Refreshes the tree when a drawer is shown or hidden. */
	private final PropertyChangeListener refresher = event -> {
		if (viewer != null && !viewer.getControl().isDisposed()) {
			viewer.getControl().getDisplay().asyncExec(() -> {
				if (!viewer.getControl().isDisposed()) {
					viewer.refresh();
				}
			});
		}
	};

	/**
	 * @return the palette model: a drawer per category, built on first use
	 */
	public static PaletteRoot getPlatteViewRoot() {
		if (root == null) {
			root = createPaletteRoot(ActionsFactory.createCategoriesMap());
		}
		return root;
	}

	private static PaletteRoot createPaletteRoot(Map categoriesMap) {
		PaletteRoot paletteRoot = new PaletteRoot();
		for (Iterator it = categoriesMap.entrySet().iterator(); it.hasNext();) {
			Map.Entry category = (Map.Entry) it.next();
			PaletteDrawer drawer = new PaletteDrawer((String) category.getKey());
			for (Iterator actions = ((List) category.getValue()).iterator(); actions.hasNext();) {
				drawer.add(new ActionEntry((IAction) actions.next()));
			}
			paletteRoot.add(drawer);
		}
		return paletteRoot;
	}

	public void createPartControl(Composite parent) {
		resources = new LocalResourceManager(JFaceResources.getResources(), parent);
		viewer = new TreeViewer(parent, SWT.SINGLE | SWT.V_SCROLL | SWT.H_SCROLL);
		viewer.setContentProvider(new PaletteContentProvider());
		viewer.setLabelProvider(new LabelProvider() {
			public String getText(Object element) {
				return ((PaletteEntry) element).getLabel();
			}

			public Image getImage(Object element) {
				ImageDescriptor icon = ((PaletteEntry) element).getSmallIcon();
				return (icon == null) ? null : resources.create(icon);
			}
		});
		viewer.addOpenListener(event -> {
			Object element = ((IStructuredSelection) event.getSelection()).getFirstElement();
			if (element instanceof ActionEntry) {
				IAction action = ((ActionEntry) element).getAction();
				run(action);
			} else if (element != null) {
				viewer.setExpandedState(element, !viewer.getExpandedState(element));
			}
		});
		PaletteRoot paletteRoot = getPlatteViewRoot();
		for (Iterator it = paletteRoot.getChildren().iterator(); it.hasNext();) {
			((PaletteEntry) it.next()).addPropertyChangeListener(refresher);
		}
		viewer.setInput(paletteRoot);
		viewer.expandAll();
	}

	/**
	 * Runs the action of a palette entry as its own delegate.
	 */
	private static void run(IAction action) {
		if (action instanceof IActionDelegate) {
			((IActionDelegate) action).run(action);
		} else {
			action.run();
		}
	}

	/**
	 * @return the tree showing the palette
	 */
	public TreeViewer getViewer() {
		return viewer;
	}

	public void setFocus() {
		viewer.getControl().setFocus();
	}

	public void dispose() {
		if (root != null) {
			for (Iterator it = root.getChildren().iterator(); it.hasNext();) {
				((PaletteEntry) it.next()).removePropertyChangeListener(refresher);
			}
		}
		super.dispose();
	}

	/**
	 * A palette entry that runs an action.
	 */
	public static class ActionEntry extends PaletteEntry {
		private final IAction action;

		public ActionEntry(IAction action) {
			super(action.getText(), action.getToolTipText(), action.getImageDescriptor(), action.getImageDescriptor(),
					PALETTE_TYPE_UNKNOWN);
			this.action = action;
		}

		/**
		 * @return the action the entry runs
		 */
		public IAction getAction() {
			return action;
		}
	}

	/**
	 * The visible drawers of the palette root and their visible entries.
	 */
	private static class PaletteContentProvider implements ITreeContentProvider {

		public Object[] getElements(Object inputElement) {
			return getChildren(inputElement);
		}

		public Object[] getChildren(Object parentElement) {
			if (!(parentElement instanceof PaletteContainer)) {
				return new Object[0];
			}
			List visible = new ArrayList();
			for (Iterator it = ((PaletteContainer) parentElement).getChildren().iterator(); it.hasNext();) {
				PaletteEntry entry = (PaletteEntry) it.next();
				if (entry.isVisible()) {
					visible.add(entry);
				}
			}
			return visible.toArray();
		}

		public Object getParent(Object element) {
			return ((PaletteEntry) element).getParent();
		}

		public boolean hasChildren(Object element) {
			return element instanceof PaletteContainer && !((PaletteContainer) element).getChildren().isEmpty();
		}

		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}
}
