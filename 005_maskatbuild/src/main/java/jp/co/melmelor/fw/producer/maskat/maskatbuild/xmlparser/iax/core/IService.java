/*
 * A service is identified by a service ID, carries a display name and holds a Location.
 */
package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.core;

public interface IService  extends ILocationContainer {


	public abstract String getDisplayName();

	public abstract void setDisplayName(String displayName);

	public abstract String getServiceId();

	public abstract void setServiceId(String serviceId);

}
