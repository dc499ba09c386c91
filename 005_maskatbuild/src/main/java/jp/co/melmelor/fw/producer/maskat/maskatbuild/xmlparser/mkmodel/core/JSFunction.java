package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core;

/**
 * One handler function of a JS file, named by the event ID.
 */
public class JSFunction {

	private String name;

	public JSFunction(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
