/*
 * Declares access to a single Location held by a page or a service.
 */
package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.core;

public interface ILocationContainer {

	public abstract Location getLocation();

	public abstract void setLocation(Location location);

}
