/*
 * Declares the configuration of one application: its display name, its application ID and a
 * container of per-locale service configs. The list getters and add methods mirror those of
 * IServiceConfigContainer, so an implementation can hand those calls on to the container it is
 * given through setServiceConfigContainer.
 */
package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.core;

import java.util.List;

public interface IIAXConfig{

	public String getDisplayName();

	public abstract void setDisplayName(String displayName);

	public abstract String getApplicationId();

	public abstract void setApplicationId(String applicationId);

	public abstract IServiceConfigContainer getServiceConfigContainer();

	public abstract void setServiceConfigContainer(
			IServiceConfigContainer interServiceConfigContainer);

	/**
	 * Services are split into default-located and others-located lists; the rule for the split
	 * belongs to the implementation.
	 */
	public abstract List<IService> getDefaultLocateServices();

	public abstract List<IService> getOthersLocateServices();

	public abstract List<IServiceConfig> getServiceConfigs();

	public abstract List<IService> getServices();

	public abstract void addAll(List<IServiceConfig> serviceConfigs);

	public abstract void addServiceConfig(IServiceConfig serviceConfig);

}
