package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core;

import java.util.ArrayList;
import java.util.List;

/**
 * One JS file to generate, named by the component ID, with the functions it must hold. The name is
 * also its toString, which the JS page shows and hands back as the file to open.
 */
public class JSFile {

	private String name;

	private List<JSFunction> functions = new ArrayList<JSFunction>();

	public JSFile(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void addFunction(JSFunction function) {
		functions.add(function);
	}

	public List<JSFunction> getFunctions() {
		return functions;
	}

	/**
	 * True when no function is to be written, so no file is made for it.
	 */
	public boolean isEmpty() {
		return functions.isEmpty();
	}

	@Override
	public String toString() {
		return name;
	}
}
