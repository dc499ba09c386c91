/*
 * Design page of the im-script visual editor; it shows the page in a browser inside a grid
 * composite that fills its parent. The constructor reads the manager's source editor, so the
 * manager must already hold it when the designer is built.
 */
package jp.co.melmelor.fw.producer.imscript.html.editor;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractWebDesigner;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class ImscriptDesigner extends AbstractWebDesigner {

	private ImscriptStructuredTextEditor textEditor;

	public ImscriptDesigner(ImscriptEditorManager manager) {
		super(manager);

		// The cast requires the manager's source editor to be an ImscriptStructuredTextEditor; any
		// other type throws ClassCastException.
		textEditor = (ImscriptStructuredTextEditor) manager.getSourceEditor();
	}

	public void createControl(Composite theParent) {

		Composite composite = new Composite(theParent, SWT.NULL);

		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL
				| GridData.FILL_BOTH);

		composite.setLayoutData(gd);
		GridLayout grid = new GridLayout();
		grid.marginRight = 22;
		composite.setLayout(grid);

		this.createBrowser(composite, SWT.NONE);
	}

	public ImscriptStructuredTextEditor getTextEditor() {
		return textEditor;
	}
}
