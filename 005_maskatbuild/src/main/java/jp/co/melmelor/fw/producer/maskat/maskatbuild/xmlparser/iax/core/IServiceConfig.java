/*
 * Groups the services, pages and locations for one locale; services can be added one at a time or
 * as a whole list.
 */
package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.core;

import java.util.List;

public interface IServiceConfig {

	public abstract String getLocale();

	public abstract void setLocale(String locale);

	public abstract void addService(IService service);

	public abstract void addPage(IPage pages);

	public abstract void addAll(List<IService> services);

	public abstract List<IPage> getPage();

	public abstract List<IService> getServices();

	/**
	 * The relation between these locations and those of the services and pages is left to the
	 * implementation.
	 */
	public abstract List<Location> getLocations();

}
