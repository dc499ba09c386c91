/*
 * Gives the property sheet a property source for each selected XML element, and reuses one
 * IMPropertySource per element. The cache has weak keys and holds each source through a weak
 * reference, so it keeps neither alive; a collected source is rebuilt on the next request.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.properties;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.IPropertySourceProvider;
import org.eclipse.wst.sse.ui.views.properties.PropertySheetConfiguration;
import org.eclipse.wst.xml.core.internal.document.ElementImpl;

/**
 * Property sheet configuration of the page editors: the property source of an element is an
 * {@link IMPropertySource} over it.
 */
public class IMPropertySheetConfiguration extends PropertySheetConfiguration {

	/** One property source per element. */
	private final Map sources = new WeakHashMap();

	private final IPropertySourceProvider provider = new IPropertySourceProvider() {
		public IPropertySource getPropertySource(Object object) {
			// Anything other than an element, null included, gets no property source.
			if (!(object instanceof ElementImpl)) {
				return null;
			}
			WeakReference ref = (WeakReference) sources.get(object);
			IPropertySource source = ref == null ? null : (IPropertySource) ref.get();
			// No entry, or an entry whose source was collected, creates and caches a new source.
			if (source == null) {
				source = new IMPropertySource((ElementImpl) object);
				sources.put(object, new WeakReference(source));
			}
			return source;
		}
	};

	public IPropertySourceProvider getPropertySourceProvider(IPropertySheetPage page) {
		return provider;
	}

	public void unconfigure() {
		// Drops every cached source, so later requests build new ones.
		sources.clear();
	}
}
