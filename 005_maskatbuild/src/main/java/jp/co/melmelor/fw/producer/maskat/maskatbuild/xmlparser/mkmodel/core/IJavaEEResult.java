/*
 * Parser result that also supplies the service IDs derived from events.
 */
package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core;

import java.util.List;

public interface IJavaEEResult extends IParserResult{

	public List<String> getServiceIds();
}
