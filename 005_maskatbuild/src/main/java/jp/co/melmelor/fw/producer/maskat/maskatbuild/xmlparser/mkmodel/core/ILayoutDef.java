/*
 * Gives read and write access to one layout element of a layout definition.
 */
package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core;

public interface ILayoutDef {
	void setLayout(AbstractElement layout);
	AbstractElement getLayout();
}
