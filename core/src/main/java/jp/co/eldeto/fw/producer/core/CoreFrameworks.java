package jp.co.eldeto.fw.producer.core;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/**
 * Framework libraries contributed to the extension point jp.co.eldeto.fw.producer.core.frameworks
 * (elements with the attributes id and name).
 */
public class CoreFrameworks {

	/** Extension point of the framework libraries. */
	public static final String EXTENSION_POINT = "jp.co.eldeto.fw.producer.core.frameworks";

	/**
	 * Returns the framework library with the given id, or null when none is contributed.
	 */
	public CoreExtensionItem getlib(String frameworkId) {
		IConfigurationElement[] elements =
			Platform.getExtensionRegistry().getConfigurationElementsFor(EXTENSION_POINT);
		for (int i = 0; i < elements.length; i++) {
			if (elements[i].getAttribute("id").equals(frameworkId)) {
				return new CoreExtensionItem(
						Platform.getBundle(elements[i].getContributor().getName()),
						elements[i].getAttribute("name"));
			}
		}
		return null;
	}
}
