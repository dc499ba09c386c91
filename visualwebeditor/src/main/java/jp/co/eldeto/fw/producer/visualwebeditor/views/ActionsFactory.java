package jp.co.eldeto.fw.producer.visualwebeditor.views;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.VisualEditorPlugin;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;

/**
 * Reads what plug-ins contribute to the page editor: the element creation actions of the
 * extension point elementActionSet, by category, and the property view parts of the tags from
 * the extension point configuration.
 */
public class ActionsFactory {

	/** Extension point of the element creation actions. */
	private static final String ELEMENT_ACTION_EXTENSION_POINT_ID = "elementActionSet"; //$NON-NLS-1$

	/** Extension point of the tag configuration. */
	private static final String CONFIGURATION_EXTENSION_POINT_ID = "configuration"; //$NON-NLS-1$

	private static final String ACTIONSET_TAG = "actionSet"; //$NON-NLS-1$

	private static final String ACTION_TAG = "action"; //$NON-NLS-1$

	private static final String PROPERTY_TAG = "property"; //$NON-NLS-1$

	/** Tag name (lower case) -> class of its property view part. */
	private static HashMap propList;

	private ActionsFactory() {
	}

	/**
	 * @return the classes of the property view parts by tag name in lower case (an IMART tag as
	 *         "imscript:" + its type), from the property elements of the extension point
	 *         configuration
	 */
	public static HashMap getPropList() {
		if (propList == null) {
			HashMap list = new HashMap();
			IExtensionPoint point = Platform.getExtensionRegistry().getExtensionPoint(VisualEditorPlugin.ID,
					CONFIGURATION_EXTENSION_POINT_ID);
			if (point != null) {
				IExtension[] extensions = point.getExtensions();
				for (int i = 0; i < extensions.length; i++) {
					IConfigurationElement[] ces = extensions[i].getConfigurationElements();
					for (int j = 0; j < ces.length; j++) {
						if (ces[j].getName().equals(PROPERTY_TAG)) {
							try {
								Class clazz = Util.loadClass(ces[j].getNamespaceIdentifier(), ces[j].getAttribute("class")); //$NON-NLS-1$
								list.put(ces[j].getAttribute("tagName").toLowerCase(), clazz); //$NON-NLS-1$
							} catch (Exception e) {
								VisualEditorPlugin.getDefault().log(e);
							}
						}
					}
				}
			}
			propList = list;
		}
		return propList;
	}

	/**
	 * Builds the element creation actions of all plug-ins by category: each actionSet label is a
	 * category (labels differing only in case are one), in the order of the plug-ins' namespaces.
	 * 
	 * @return category label -> list of actions ({@link IAction})
	 */
	public static Map createCategoriesMap() {
		Map categoriesMap = new LinkedHashMap();
		IExtensionPoint point = Platform.getExtensionRegistry().getExtensionPoint(VisualEditorPlugin.ID,
				ELEMENT_ACTION_EXTENSION_POINT_ID);
		if (point == null) {
			return categoriesMap;
		}
		IExtension[] extensions = point.getExtensions();
		Arrays.sort(extensions, (a, b) -> a.getNamespaceIdentifier().compareTo(b.getNamespaceIdentifier()));
		for (int i = 0; i < extensions.length; i++) {
			IConfigurationElement[] ces = extensions[i].getConfigurationElements();
			for (int j = 0; j < ces.length; j++) {
				if (ces[j].getName().equals(ACTIONSET_TAG)) {
					addCategory(categoriesMap, ces[j]);
				}
			}
		}
		return categoriesMap;
	}

	private static void addCategory(Map categoriesMap, IConfigurationElement actionSet) {
		String label = actionSet.getAttribute("label"); //$NON-NLS-1$
		IConfigurationElement[] actionElements = actionSet.getChildren(ACTION_TAG);
		List actionList = new ArrayList();
		for (int i = 0; i < actionElements.length; i++) {
			try {
				Class clazz = Util.loadClass(actionSet.getNamespaceIdentifier(), actionElements[i].getAttribute("class")); //$NON-NLS-1$
				IAction action = (IAction) clazz.getDeclaredConstructor().newInstance();
				((AbstractCreateElementAction) action).setInitDataForPalette(getActionSetMap(actionElements[i]));
				actionList.add(action);
			} catch (Exception e) {
				VisualEditorPlugin.getDefault().log(e);
			}
		}
		for (Iterator it = categoriesMap.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			if (label.equalsIgnoreCase((String) entry.getKey())) {
				((List) entry.getValue()).addAll(actionList);
				return;
			}
		}
		categoriesMap.put(label, actionList);
	}

	/**
	 * @return the attributes class, icon, label, menubarPath and tooltip of an action element
	 *         (null when absent)
	 */
	private static Map getActionSetMap(IConfigurationElement action) {
		Map map = new HashMap();
		map.put("class", action.getAttribute("class")); //$NON-NLS-1$ //$NON-NLS-2$
		map.put("icon", action.getAttribute("icon")); //$NON-NLS-1$ //$NON-NLS-2$
		map.put("label", action.getAttribute("label")); //$NON-NLS-1$ //$NON-NLS-2$
		map.put("menubarPath", action.getAttribute("menubarPath")); //$NON-NLS-1$ //$NON-NLS-2$
		map.put("tooltip", action.getAttribute("tooltip")); //$NON-NLS-1$ //$NON-NLS-2$
		return map;
	}
}
