/*
 * Plain holder for one service box of an IAX service config: its display name, service ID and
 * location, each null until its setter is called.
 */
package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax;

import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.core.IService;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.core.Location;

/**
 * A service element of a service-config: display name, service ID and location.
 */
public class Service implements IService {

	private String displayName;

	private String serviceId;

	/**
	 * Where the box sits; ServiceConfig.getLocations leaves a service out while this is null.
	 */
	private Location location;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}
}
