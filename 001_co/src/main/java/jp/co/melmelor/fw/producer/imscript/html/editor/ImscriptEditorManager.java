/*
 * Wires the parts of the im-script visual editor: the source editor, synchronizer, designer and
 * HTML format processor. The order matters because ImscriptDesigner reads the source editor in its
 * constructor, so setSourceEditor has to come first.
 */
package jp.co.melmelor.fw.producer.imscript.html.editor;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;

import org.eclipse.wst.html.core.internal.format.HTMLFormatProcessorImpl;
import org.eclipse.wst.sse.core.internal.format.IStructuredFormatProcessor;

public class ImscriptEditorManager extends AbstractVisualWebEditorManager {

	public ImscriptEditorManager() {
		super();

		ImscriptStructuredTextEditor structuredTextEditorHTML = new ImscriptStructuredTextEditor();

		// Gives the text editor a back-reference to this manager.
		structuredTextEditorHTML.setManager(this);

		setSourceEditor(structuredTextEditorHTML);

		getTextViewer();

		ImscriptSynchronizer htmlSynchronizer = new ImscriptSynchronizer(this);
		setSynchronizer(htmlSynchronizer);

		// Must stay after setSourceEditor, because the designer takes its text editor from the
		// manager.
		ImscriptDesigner htmlDesigner = new ImscriptDesigner(this);
		setDesigner(htmlDesigner);

		IStructuredFormatProcessor formatProcessor = null;
		formatProcessor = new HTMLFormatProcessorImpl();
		setFormatProcessor(formatProcessor);
	}

}
