package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax;

import java.util.ArrayList;
import java.util.List;

import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.core.IPage;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.core.IService;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.core.IServiceConfig;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.core.Location;

/**
 * One service-config element: its locale with the services and pages under it.
 */
public class ServiceConfig implements IServiceConfig {

	private String locale;

	private List<IService> services = new ArrayList<IService>();

	private List<IPage> pages = new ArrayList<IPage>();

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public void addService(IService service) {
		services.add(service);
	}

	public void addPage(IPage page) {
		pages.add(page);
	}

	public void addAll(List<IService> services) {
		this.services.addAll(services);
	}

	public List<IPage> getPage() {
		return pages;
	}

	public List<IService> getServices() {
		return services;
	}

	/**
	 * The locations taken in this config, those of the services first and then those of the
	 * pages. Boxes without a location are left out.
	 */
	public List<Location> getLocations() {
		List<Location> locations = new ArrayList<Location>();
		for (IService service : services) {
			if (service.getLocation() != null) {
				locations.add(service.getLocation());
			}
		}
		for (IPage page : pages) {
			if (page.getLocation() != null) {
				locations.add(page.getLocation());
			}
		}
		return locations;
	}
}
