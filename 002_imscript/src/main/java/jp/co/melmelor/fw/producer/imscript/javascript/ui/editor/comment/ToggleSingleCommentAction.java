/*
 * Toggles "//" line comments over every line touched by the editor's text selection. The affected
 * lines are rebuilt into one string and replace the original span in one document edit, after
 * which a shifted selection is set. A line whose trimmed text starts with "//" has its first "//"
 * replaced by two spaces, so its length stays the same. Any other line gets a "//" prefix, using
 * up a leading two-space indent when there is one, so commenting again after uncommenting keeps
 * the line length.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.comment;

import jp.co.melmelor.fw.producer.imscript.javascript.JavaScriptPlugin;
import jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.IMScriptEditor;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.viewers.ISelection;

public final class ToggleSingleCommentAction extends Action {

    private final IMScriptEditor editor;

    public ToggleSingleCommentAction(IMScriptEditor editor) {
        super("Toggle Comment");
        // The command ID through which key bindings reach this action.
        setActionDefinitionId("jp.co.melmelor.fw.producer.imscript.javascript.toggle.comment");
        this.editor=editor;
    }
 
    public void run() {
        final ISelection selection;

        selection= editor.getSelectionProvider().getSelection();
        final IDocument document= editor.getAdapter(IDocument.class);

        if (selection instanceof TextSelection) {
            final TextSelection sel= (TextSelection) selection;

            int length = sel.getLength();
            int offset = sel.getOffset();
            int repOffset = 0;
            int repLength = 0;

            final int start= sel.getStartLine();
            final int end= sel.getEndLine();

            try {
            	repOffset = document.getLineOffset(start);
            	// getLineLength includes the delimiter, so the span covers the whole lines, e.g.
            	// two 10-character lines starting at 0 give repOffset 0 and repLength 20.
            	repLength = document.getLineOffset(end) + document.getLineLength(end) 
            					- repOffset;
            	
            	final StringBuffer newDoc = new StringBuffer();
				for (int i = start; i < end + 1; i++) {
					final IRegion lineInformation = document.getLineInformation(i);
					final int lineOffset = lineInformation.getOffset();
					final int lineLength = lineInformation.getLength();
					String doc = document.get(lineOffset,lineLength);
					String delim = document.getLineDelimiter(i);
					if (delim == null) {
						delim = "";
					}
					
					// trim lets indented comments be found; the two spaces keep columns and line
					// length, so the selection is not moved.
					if(doc.trim().startsWith("//")){
						newDoc.append(doc.replaceFirst("//", "  ")+delim);
					} else {
						// Replacing the two-space indent with "//" keeps the length; otherwise the
						// text grows by two, which moves the selection start on the first line and
						// widens it on each later line.
						if(doc.startsWith("  ")){
							doc = doc.replaceFirst("  ", "");
						}else {
							if(i==start){
								offset = offset + 2;
							} else {
								length= length + 2;
							}
						}
						// Every rebuilt line keeps the delimiter it had in the document, if any.
						newDoc.append("//"+doc+delim);
					}
				}
				
				document.replace(repOffset,repLength,newDoc.toString());
            } catch (BadLocationException e) {
                JavaScriptPlugin.logError(e);
            }
            // Runs outside the try, so the adjusted selection is also set after a logged
            // BadLocationException.
            editor.getSelectionProvider().setSelection(
                    new TextSelection(offset, length) );
        }
    }

}
