package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax;

import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.core.IPage;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.core.Location;

/**
 * A page element of a service-config; only its location is kept.
 */
public class Page implements IPage {

	private Location location;

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}
}
