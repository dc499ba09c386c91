/*
 * Wraps a layout definition and an event container as an IMS result by passing both unchanged to
 * the AbstractIMSResult constructor, with no fields or methods of its own.
 */
package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.model.result;

import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.AbstractIMSResult;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.ILayoutDef;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.IMKContainer;

public class IMSResult extends AbstractIMSResult {

	public IMSResult(ILayoutDef layoutDef, IMKContainer eventDef) {
		super(layoutDef, eventDef);
	}
}
