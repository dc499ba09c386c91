/*
 * Stand-in for the WTP SSE UI bundle (org.eclipse.wst.sse.ui): a small working replacement
 * holding only the members the IM-Script plug-ins call.
 */
package org.eclipse.wst.sse.ui.internal.properties;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.PropertySheet;
import org.eclipse.ui.views.properties.PropertySheetPage;
import org.eclipse.wst.sse.ui.views.properties.PropertySheetConfiguration;

/**
 * A property sheet page whose property sources and input come from a configuration.
 */
public class ConfigurablePropertySheetPage extends PropertySheetPage {
	private PropertySheetConfiguration configuration;

	public ConfigurablePropertySheetPage() {
		super();
	}

	public void setConfiguration(PropertySheetConfiguration configuration) {
		this.configuration = configuration;
		if (configuration != null) {
			setPropertySourceProvider(configuration.getPropertySourceProvider(this));
		}
	}

	/**
	 * Shows the properties of the input the configuration makes of the selection; selections in
	 * the Properties view itself leave the page as it is.
	 */
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		if (part instanceof PropertySheet) {
			return;
		}
		if (configuration != null) {
			selection = configuration.getInputSelection(part, selection);
		}
		super.selectionChanged(part, selection);
	}
}
