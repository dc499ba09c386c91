/*
 * Source-page editor used by the HTML multi-page editor: it keeps a reference to its manager and
 * supplies a property-sheet page of its own type, leaving other behaviour to the structured text
 * editor base.
 */
package jp.co.melmelor.fw.producer.imscript.html.editor;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.IMPropertySheetConfiguration;
import jp.co.eldeto.fw.producer.visualwebeditor.sourceeditor.AbstractStructuredTextEditor;
import jp.co.melmelor.fw.producer.imscript.html.property.ImscriptWebDesignerPropertySheet;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.views.properties.IPropertySheetPage;

public class ImscriptStructuredTextEditor extends AbstractStructuredTextEditor {
	private ImscriptEditorManager manager;

	public ImscriptStructuredTextEditor() {
		super();
	}

	protected void createActions() {
        super.createActions();
	}

    protected void addContextMenuActions(IMenuManager menu) {
        super.addContextMenuActions(menu);
    }

	/**
	 * Returns null until setManager has been called.
	 */
	public AbstractVisualWebEditorManager getManager() {
		return manager;
	}

	public void setManager(ImscriptEditorManager manager) {
		this.manager = manager;
	}

	public int getStartIndexByHTML() {
		return super.getStartIndexByHTML();
	}

	public int getEndIndexByHTML() {
		return super.getEndIndexByHTML();
	}

	private IPropertySheetPage fPropertySheetPage;
	/**
	 * For IPropertySheetPage on an editable editor, one cached sheet page is returned and rebuilt
	 * only when it is missing or its control is gone or disposed, so reopening the sheet reuses a
	 * live page; all other requests, and any request while not editable, go to the base class.
	 */
	public Object getAdapter(Class required) {
        if (IPropertySheetPage.class.equals(required) && isEditable()) {

            if ((fPropertySheetPage == null) || (fPropertySheetPage.getControl() == null) || (fPropertySheetPage.getControl().isDisposed())) {
            	IMPropertySheetConfiguration cfg = new IMPropertySheetConfiguration();

            	if (cfg != null) {
                    ImscriptWebDesignerPropertySheet propertySheetPage = new ImscriptWebDesignerPropertySheet(this);
                    propertySheetPage.setConfiguration(cfg);
                    fPropertySheetPage = propertySheetPage;
                }
            }

            return fPropertySheetPage;

        }

        return super.getAdapter(required);
    }

}
