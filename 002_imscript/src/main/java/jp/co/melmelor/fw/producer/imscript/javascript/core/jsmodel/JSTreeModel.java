/*
 * Adds getDataBind to the inherited JavaScript content element so it can serve as the tree node
 * that the dataclick extension's file list needs. No binding data is ever produced.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.core.jsmodel;

import java.util.Vector;

import org.eclipse.wst.javascript.ui.internal.common.JSContentElementImpl;

/**
 * dataclickエクステンションから利用されるモデルクラスです。
 * 具体的に言うとファイルリストに表示されるツリービューが無ければ
 * xmlの保存ができない為にこのモデルで実装されています。
 * 仕方ないのでdatabindされる値にはnullがかえされます。
 *
 */
public class JSTreeModel extends JSContentElementImpl {
	
	/**
	 * データバインドの為の値を取得します。
	 * 仕方ないのでdatabindされる値にはnullがかえされます。
	 */
	public Vector getDataBind(){
		return null;
	}
	
}
