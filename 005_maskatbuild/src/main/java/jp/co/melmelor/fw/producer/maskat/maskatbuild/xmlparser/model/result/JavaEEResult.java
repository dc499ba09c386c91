/*
 * Wraps a layout definition and an event container as a Java EE result by passing both unchanged
 * to the AbstractJavaEEResult constructor, adding nothing of its own.
 */
package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.model.result;

import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.AbstractJavaEEResult;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.ILayoutDef;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.IMKContainer;

public class JavaEEResult extends AbstractJavaEEResult{

	public JavaEEResult(ILayoutDef layoutDef, IMKContainer eventDef) {
		super(layoutDef, eventDef);
	}
}
