/*
 * Runs a whole-document format on the IMScript editor's JavaScript text. run reads the document
 * through the editor's adapter and passes its full text to FormatterUtil.format. It writes the
 * result back in one replace over the old text. Offset or Rhino failures are logged and leave the
 * document as it was.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.format;

import jp.co.melmelor.fw.producer.imscript.javascript.JavaScriptPlugin;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.IMScriptEditor;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;

/**
 * format用アクション
 */
public class FormatAction extends Action {
	
	/**
	 * The editor is kept so run can fetch its current document each time the action runs.
	 */
	private final IMScriptEditor editor;

	/**
	 * コンストラクタ
	 * @param editor エディタ
	 */
	public FormatAction(IMScriptEditor editor) {
		super("Format Document");
		// Ties the action to this command id, so a key binding for that command can invoke run.
		setActionDefinitionId("org.eclipse.wst.sse.ui.format.document");
		this.editor = editor;
	}

	@Override
	public void run() {
		IDocument document = editor.getAdapter(IDocument.class);
		String doc = document.get();		
		try {			
			String formatDocument = FormatterUtil.format(doc, doc);			
			// Skipping the replace when nothing changed keeps the document from receiving an edit
			// that alters no text.
			if (!formatDocument.equals(doc)) {
				document.replace(0, doc.length(), formatDocument);
			}			
		} catch (BadLocationException e) {
			JavaScriptPlugin.logError(e);
		} catch (JSFormattingException e) {
			JavaScriptPlugin.logError(e);
		}
	}
}
