package jp.co.eldeto.fw.producer.core;

import org.osgi.framework.Bundle;

/**
 * A framework library: the contributing bundle and the framework name.
 */
public class CoreExtensionItem {

	private Bundle bundle;
	private String name;

	public CoreExtensionItem(Bundle bundle, String name) {
		this.bundle = bundle;
		this.name = name;
	}

	/** The bundle that holds the framework's contents. */
	public Bundle getBundle() {
		return bundle;
	}

	/** The framework name. */
	public String getName() {
		return name;
	}
}
