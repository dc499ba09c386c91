/*
 * Contract for a script builder that also takes the base names of files to open afterwards and
 * exposes its result. START, a function name and END join into an empty handler stub such as
 * function foo(data){}, and FUNCTION plus name plus DATA is the text searched for to find an
 * existing handler.
 */
package jp.co.melmelor.fw.producer.maskat.maskatbuild.core;

import java.util.List;

import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.AbstractIMSResult;

public interface IJSBuilder extends IBuilder {
	
	public void setOpenJsNames(List<String> jsNames);
	
	public AbstractIMSResult getIMSResult();
	
	public static final String FUNCTION = "function";

	public static final String DATA = "(data)";

	public static final String END = "(data){\n}";

	public static final String START = "\n" + FUNCTION + " ";

}
