package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax;

import java.util.ArrayList;
import java.util.List;

import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.core.IIAXConfig;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.core.IResultComputer;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.core.IService;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.core.IServiceConfig;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.core.Location;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.mkmodel.core.AbstractJavaEEResult;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.model.result.JavaEECompareResult;

/**
 * Lays the new services out as boxes of one size: as wide as the longest service name at
 * ONE_WORD per character, placed left to right from X_DEFAULT with one ONE_WORD between boxes,
 * in rows Y_STEP apart starting at Y_STEP, a new row when a box would pass X_MAX. A place is
 * skipped while a box of that size there would overlap a location already taken in the default
 * service config or by a service placed before.
 */
public class ResultComputerLocationSameSize implements IResultComputer {

	/**
	 * デフォルトのロケール
	 */
	private static final String DEFAULT_LOCALE = "";

	private AbstractJavaEEResult javaEEResult;

	/**
	 * 既存のIAX、無い場合はnull
	 */
	private IIAXConfig config;

	private List<String> serviceIds;

	private List<Location> taken = new ArrayList<Location>();

	private JavaEECompareResult compareResult = new JavaEECompareResult();

	public ResultComputerLocationSameSize(AbstractJavaEEResult javaEEResult, IIAXConfig config) {
		this.javaEEResult = javaEEResult;
		this.config = config;
		this.serviceIds = new ArrayList<String>(javaEEResult.getServiceIds());
		compareResult.setAppID(javaEEResult.getApplicationId());
	}

	/**
	 * Without an existing IAX every service is new and only needs a location.
	 */
	public boolean isOnlyComputeLocation() {
		return config == null;
	}

	/**
	 * Drops from the service IDs those the default service config already has.
	 */
	public void computeService() {
		List<IService> services = config.getDefaultLocateServices();
		for (IService service : services) {
			serviceIds.remove(service.getServiceId());
		}
	}

	/**
	 * Gives each service ID not yet placed the first free place.
	 */
	public void computeLocation() {
		int width = getWidth();
		for (String serviceId : serviceIds) {
			if (compareResult.containsKey(serviceId)) {
				continue;
			}
			Location location = getFreeLocation(width);
			taken.add(location);
			compareResult.put(serviceId, location);
		}
	}

	/**
	 * Takes the locations of the default service config's services and pages, then places the new
	 * services around them.
	 */
	public void computeLocationWithExistService() {
		for (IServiceConfig serviceConfig : config.getServiceConfigs()) {
			if (DEFAULT_LOCALE.equals(serviceConfig.getLocale())) {
				taken.addAll(serviceConfig.getLocations());
			}
		}
		computeLocation();
	}

	public JavaEECompareResult getJavaEECompareResult() {
		return compareResult;
	}

	public List<String> getServiceIds() {
		return serviceIds;
	}

	/**
	 * Box width: the longest name among the new services and the default config's services.
	 */
	private int getWidth() {
		int length = 1;
		for (String serviceId : serviceIds) {
			length = Math.max(length, serviceId.length());
		}
		if (config != null) {
			for (IService service : config.getDefaultLocateServices()) {
				if (service.getDisplayName() != null) {
					length = Math.max(length, service.getDisplayName().length());
				}
			}
		}
		return length * ONE_WORD;
	}

	private Location getFreeLocation(int width) {
		int x = X_DEFAULT;
		int y = Y_STEP;
		while (!isFree(x, y, width)) {
			x += width + ONE_WORD;
			if (x + width > X_MAX) {
				x = X_DEFAULT;
				y += Y_STEP;
			}
		}
		return new Location(x, y);
	}

	private boolean isFree(int x, int y, int width) {
		for (Location location : taken) {
			if (Math.abs(location.getX() - x) < width + ONE_WORD && Math.abs(location.getY() - y) < Y_STEP) {
				return false;
			}
		}
		return true;
	}
}
