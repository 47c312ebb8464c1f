// Stand-in for CDT's org.eclipse.cdt.managedbuilder.ui.wizards.MBSCustomPageManager: the values that wizard pages hold.
package org.eclipse.cdt.managedbuilder.ui.wizards;

import java.util.HashMap;
import java.util.Map;

public final class MBSCustomPageManager {
	private static final Map<String, Object> properties = new HashMap<String, Object>();

	public static synchronized void addPageProperty(String pageId, String key, Object value) {
		properties.put(pageId + "/" + key, value);
	}

	public static synchronized Object getPageProperty(String pageId, String key) {
		return properties.get(pageId + "/" + key);
	}
}
