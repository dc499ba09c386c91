package jp.co.eldeto.fw.producer.visualwebeditor.core;

import jp.co.eldeto.fw.producer.visualwebeditor.core.synchronization.AbstractSynchronizer;
import jp.co.eldeto.fw.producer.visualwebeditor.sourceeditor.AbstractStructuredTextEditor;

import org.eclipse.ui.part.MultiPageEditorPart;
import org.eclipse.wst.sse.core.internal.format.IStructuredFormatProcessor;
import org.eclipse.wst.sse.ui.internal.StructuredTextViewer;

/**
 * Holds the parts of one visual page editor: the source editor, the designer, the synchronizer
 * between them, the formatter and the multi-page editor.
 */
public abstract class AbstractVisualWebEditorManager {
	private AbstractStructuredTextEditor sourceEditor;
	private AbstractWebDesigner designer;
	private AbstractSynchronizer synchronizer;
	private IStructuredFormatProcessor formatProcessor;
	private MultiPageEditorPart multiPageEditorPart;

	public AbstractVisualWebEditorManager() {
		super();
	}

	public AbstractStructuredTextEditor getSourceEditor() {
		return sourceEditor;
	}

	public void setSourceEditor(AbstractStructuredTextEditor sourceEditor) {
		this.sourceEditor = sourceEditor;
	}

	/**
	 * @return the text viewer of the source editor, or null before its control exists
	 */
	public StructuredTextViewer getTextViewer() {
		return (sourceEditor == null) ? null : sourceEditor.getTextViewer();
	}

	public AbstractWebDesigner getDesigner() {
		return designer;
	}

	public void setDesigner(AbstractWebDesigner designer) {
		this.designer = designer;
	}

	public AbstractSynchronizer getSynchronizer() {
		return synchronizer;
	}

	public void setSynchronizer(AbstractSynchronizer synchronizer) {
		this.synchronizer = synchronizer;
	}

	public IStructuredFormatProcessor getFormatProcessor() {
		return formatProcessor;
	}

	public void setFormatProcessor(IStructuredFormatProcessor formatProcessor) {
		this.formatProcessor = formatProcessor;
	}

	public MultiPageEditorPart getMultiPageEditorPart() {
		return multiPageEditorPart;
	}

	public void setMultiPageEditorPart(MultiPageEditorPart multiPageEditorPart) {
		this.multiPageEditorPart = multiPageEditorPart;
	}

	/**
	 * Drops the design view's temporary file and the references to the parts.
	 */
	public void dispose() {
		if (designer != null && designer.getBrowser() != null) {
			designer.getBrowser().deleteTempfile();
		}
		designer = null;
		synchronizer = null;
		sourceEditor = null;
		multiPageEditorPart = null;
	}
}
