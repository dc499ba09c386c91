package jp.co.melmelor.fw.producer.imscript.javascript.ui.editor.api;

import java.util.Hashtable;

import org.eclipse.jface.text.ITextViewer;
import org.eclipse.wst.sse.core.internal.provisional.IndexedRegion;

/**
 * 補完候補をたどる際の文脈（たどってきた候補、ノード、属性、ビューア）
 */
class FCContext {
	/** たどってきた候補 */
	private final CompletionStringNode node;
	/** 親の文脈 */
	private final FCContext parent;
	/** 文書中のノード */
	private final IndexedRegion region;
	/** 属性 */
	private final Hashtable attributes;
	/** ビューア */
	private final ITextViewer viewer;

	FCContext(CompletionStringNode node, IndexedRegion region, Hashtable attributes, ITextViewer viewer) {
		this.node = node;
		this.parent = null;
		this.region = region;
		this.attributes = attributes;
		this.viewer = viewer;
	}

	/**
	 * The context one step further, through the given entry; the rest is the parent's.
	 */
	FCContext(CompletionStringNode node, FCContext parent) {
		this.node = node;
		this.parent = parent;
		this.region = parent.region;
		this.attributes = parent.attributes;
		this.viewer = parent.viewer;
	}
}
