/*
 * Parser result that also supplies the JavaScript files built from an event definition.
 */
package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core;

import java.util.List;

public interface IIMSResult extends IParserResult{

	public List<JSFile> getFiles();
}
