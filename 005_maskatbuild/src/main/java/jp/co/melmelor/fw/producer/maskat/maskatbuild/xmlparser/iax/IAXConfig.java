/*
 * Holds a parsed IAX file's application ID, display name and service config container. The four
 * list getters pass through to the container. While no container is set, they give a new empty
 * list each time, so callers can loop without a null check, but anything added to that list is not
 * kept. The two add methods also pass through, so a container must be set before either is called.
 */
package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax;

import java.util.ArrayList;
import java.util.List;

import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.core.IIAXConfig;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.core.IService;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.core.IServiceConfig;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.core.IServiceConfigContainer;

/**
 * The parsed IAX file: application ID, display name and the service config container. The list
 * methods hand on to the container; without one (the file has no single service-configs) they
 * give empty lists.
 */
public class IAXConfig implements IIAXConfig {

	private String applicationId;

	private String displayName;

	/**
	 * Null from construction until setServiceConfigContainer is called.
	 */
	private IServiceConfigContainer serviceConfigContainer;

	/**
	 * Only the application ID is set here; the display name and the container start as null.
	 */
	public IAXConfig(String applicationId) {
		this.applicationId = applicationId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	public IServiceConfigContainer getServiceConfigContainer() {
		return serviceConfigContainer;
	}

	public void setServiceConfigContainer(IServiceConfigContainer serviceConfigContainer) {
		this.serviceConfigContainer = serviceConfigContainer;
	}

	public List<IService> getDefaultLocateServices() {
		// Each null check here is repeated in the next three getters, so all four behave alike
		// without a container.
		return serviceConfigContainer == null ? new ArrayList<IService>() : serviceConfigContainer.getDefaultLocateServices();
	}

	public List<IService> getOthersLocateServices() {
		return serviceConfigContainer == null ? new ArrayList<IService>() : serviceConfigContainer.getOthersLocateServices();
	}

	public List<IServiceConfig> getServiceConfigs() {
		return serviceConfigContainer == null ? new ArrayList<IServiceConfig>() : serviceConfigContainer.getServiceConfigs();
	}

	public List<IService> getServices() {
		return serviceConfigContainer == null ? new ArrayList<IService>() : serviceConfigContainer.getServices();
	}

	/**
	 * Adds all given configs to the container in list order; the container must already be set.
	 */
	public void addAll(List<IServiceConfig> serviceConfigs) {
		serviceConfigContainer.addAll(serviceConfigs);
	}

	public void addServiceConfig(IServiceConfig serviceConfig) {
		serviceConfigContainer.addServiceConfig(serviceConfig);
	}
}
