/*
 * Action bar contributor for the multi-page im-script editor. When the page changes, the global
 * edit actions are pointed at the page's text editor, or cleared when the page is not a text
 * editor. When an editor becomes active, the shared component palette is filtered so that only the
 * HTML and im-* categories stay visible.
 */
package jp.co.melmelor.fw.producer.imscript.html.editor;

import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.views.ViewPalette;

import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.part.MultiPageEditorActionBarContributor;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.ITextEditorActionConstants;

public class ImscriptHTMLMultiPageEditorContributor extends
		MultiPageEditorActionBarContributor {
	/**
	 * The last page handled by setActivePage; it lets repeated calls for the same page return
	 * early.
	 */
	private IEditorPart activeEditorPart;


	protected IAction getAction(ITextEditor editor, String actionID) {
		// A null editor gives a null action, and setting a null global handler removes that
		// handler.
		return (editor == null ? null : editor.getAction(actionID));
	}

	/**
	 * Hooks the global text actions of the page's editor; the design page has none.
	 */
	public void setActivePage(IEditorPart part) {
		if (activeEditorPart == part)
			return;
		activeEditorPart = part;
		IActionBars actionBars = getActionBars();
		if (actionBars != null) {
			// A page that is not an ITextEditor yields null here, so every handler below is
			// cleared.
			ITextEditor editor = (part instanceof ITextEditor) ? (ITextEditor) part : null;
			actionBars.setGlobalActionHandler(ActionFactory.DELETE.getId(), getAction(editor, ITextEditorActionConstants.DELETE));
			actionBars.setGlobalActionHandler(ActionFactory.UNDO.getId(), getAction(editor, ITextEditorActionConstants.UNDO));
			actionBars.setGlobalActionHandler(ActionFactory.REDO.getId(), getAction(editor, ITextEditorActionConstants.REDO));
			actionBars.setGlobalActionHandler(ActionFactory.CUT.getId(), getAction(editor, ITextEditorActionConstants.CUT));
			actionBars.setGlobalActionHandler(ActionFactory.COPY.getId(), getAction(editor, ITextEditorActionConstants.COPY));
			actionBars.setGlobalActionHandler(ActionFactory.PASTE.getId(), getAction(editor, ITextEditorActionConstants.PASTE));
			actionBars.setGlobalActionHandler(ActionFactory.SELECT_ALL.getId(), getAction(editor, ITextEditorActionConstants.SELECT_ALL));
			actionBars.setGlobalActionHandler(ActionFactory.FIND.getId(), getAction(editor, ITextEditorActionConstants.FIND));
			// Refreshes menus and toolbars so they pick up the new handlers.
			actionBars.updateActionBars();
		}
	}

	private void createActions() {
	}

	public void contributeToMenu(IMenuManager manager) {
	}

	public void contributeToToolBar(IToolBarManager manager) {
	}

	public void setActiveEditor(IEditorPart part) {
		super.setActiveEditor(part);
		// Static palette root, which is null when no palette view exists yet; the filtering is
		// skipped in that case.
		PaletteRoot pRoot = ViewPalette.getPlatteViewRoot();

		if (pRoot != null) {
			List platteView = pRoot.getChildren();

			// Show only the palette categories that apply to im-script pages
			for (int i = 0; i < platteView.size(); i++) {
				// Every top-level palette child is assumed to be a PaletteContainer; any other
				// entry would throw ClassCastException.
				PaletteContainer catalog = (PaletteContainer) platteView
						.get(i);
				// Labels are trimmed and compared without regard to case, so " HTML " matches
				// "html".
				String catalogLabel = catalog.getLabel().trim();

				if (catalogLabel.equalsIgnoreCase("html")
						|| catalogLabel.equalsIgnoreCase("im-script")
						|| catalogLabel.equalsIgnoreCase("im-design")
						|| catalogLabel.equalsIgnoreCase("im-workflow")
						|| catalogLabel.equalsIgnoreCase("im-chart")) {
					catalog.setVisible(true);
				}
				else {
					// Any category not in the list above is hidden, including ones added later
					// under other labels.
					catalog.setVisible(false);
				}
			}
		}
	}
}
