// Stand-in for CDT's org.eclipse.cdt.core.templateengine.SharedDefaults: the template engine's shared default values, kept in memory.
package org.eclipse.cdt.core.templateengine;

import java.util.HashMap;
import java.util.Map;

public class SharedDefaults {
	private static final SharedDefaults instance = new SharedDefaults();
	private Map<String, String> sharedDefaultsMap = new HashMap<String, String>();

	public static SharedDefaults getInstance() {
		return instance;
	}

	public synchronized Map<String, String> getSharedDefaultsMap() {
		return sharedDefaultsMap;
	}

	public synchronized void updateShareDefaultsMap(Map<String, String> map) {
		sharedDefaultsMap = map;
	}
}
