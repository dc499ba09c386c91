/*
 * A page is a location holder that re-declares ILocationContainer's location accessors.
 */
package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.core;

public interface IPage extends ILocationContainer{

	public abstract Location getLocation();

	public abstract void setLocation(Location location);
}
