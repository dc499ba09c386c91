/*
 * Holds a factory whose getJSModel method currently hands callers null for every call.
 */
package jp.co.melmelor.fw.producer.imscript.javascript.core;

import jp.co.melmelor.fw.producer.imscript.javascript.core.jsmodel.JSTreeModel;

public class ModelFactory {

	public ModelFactory (){
	}

	public JSTreeModel getJSModel(){
		return null;
	}
	

}
