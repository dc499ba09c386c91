package jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.api;

import java.util.Hashtable;

import org.eclipse.jface.text.ITextViewer;
import org.eclipse.wst.sse.core.internal.provisional.IndexedRegion;

/**
 * 補完候補をたどる際の文脈. 候補の作成ではどの値も読まれないため、何も保持しない.
 */
class FCContext {

	FCContext(CompletionStringNode node, IndexedRegion region, Hashtable attributes, ITextViewer viewer) {
	}

	/**
	 * The context one step further, through the given entry.
	 */
	FCContext(CompletionStringNode node, FCContext parent) {
	}
}
