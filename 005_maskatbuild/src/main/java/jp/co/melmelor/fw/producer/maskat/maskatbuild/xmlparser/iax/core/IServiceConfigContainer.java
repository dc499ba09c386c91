/*
 * Holds every per-locale service config and gives flattened views of their services, split into
 * default-located and others-located lists.
 */
package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.core;

import java.util.List;

public interface IServiceConfigContainer {

	public abstract void addServiceConfig(IServiceConfig serviceConfig);

	public abstract void addAll(List<IServiceConfig> serviceConfigs);

	public abstract List<IServiceConfig> getServiceConfigs();

	public abstract List<IService> getOthersLocateServices();

	public abstract List<IService> getDefaultLocateServices();

	public abstract List<IService> getServices();

	/**
	 * Looks up the service config whose locale matches the given string.
	 */
	public abstract IServiceConfig getServiceConfig(String locale);

}
