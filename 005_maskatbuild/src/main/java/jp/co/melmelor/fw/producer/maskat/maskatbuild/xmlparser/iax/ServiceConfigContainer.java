package jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax;

import java.util.ArrayList;
import java.util.List;

import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.core.IService;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.core.IServiceConfig;
import jp.co.melmelor.fw.producer.maskat.maskatbuild.xmlparser.iax.core.IServiceConfigContainer;

/**
 * The service-configs element. The default config is the one whose locale is empty text, the
 * one new services are written to.
 */
public class ServiceConfigContainer implements IServiceConfigContainer {

	/**
	 * デフォルトのロケール
	 */
	private static final String DEFAULT_LOCALE = "";

	private List<IServiceConfig> serviceConfigs = new ArrayList<IServiceConfig>();

	public void addServiceConfig(IServiceConfig serviceConfig) {
		serviceConfigs.add(serviceConfig);
	}

	public void addAll(List<IServiceConfig> serviceConfigs) {
		this.serviceConfigs.addAll(serviceConfigs);
	}

	public List<IServiceConfig> getServiceConfigs() {
		return serviceConfigs;
	}

	/**
	 * The services of every config whose locale is not the default one.
	 */
	public List<IService> getOthersLocateServices() {
		List<IService> services = new ArrayList<IService>();
		for (IServiceConfig config : serviceConfigs) {
			if (!DEFAULT_LOCALE.equals(config.getLocale())) {
				services.addAll(config.getServices());
			}
		}
		return services;
	}

	/**
	 * The services of the default config, empty when there is none.
	 */
	public List<IService> getDefaultLocateServices() {
		IServiceConfig config = getServiceConfig(DEFAULT_LOCALE);
		return config == null ? new ArrayList<IService>() : config.getServices();
	}

	public List<IService> getServices() {
		List<IService> services = new ArrayList<IService>();
		for (IServiceConfig config : serviceConfigs) {
			services.addAll(config.getServices());
		}
		return services;
	}

	/**
	 * The first config with this locale, or null.
	 */
	public IServiceConfig getServiceConfig(String locale) {
		for (IServiceConfig config : serviceConfigs) {
			if (locale == null ? config.getLocale() == null : locale.equals(config.getLocale())) {
				return config;
			}
		}
		return null;
	}
}
