// Stand-in for CDT's org.eclipse.cdt.internal.core.pdom.indexer.IndexerPreferences: each project's indexer properties, per scope, in memory.
package org.eclipse.cdt.internal.core.pdom.indexer;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.eclipse.core.resources.IProject;

public class IndexerPreferences {
	public static final int SCOPE_INSTANCE = 0;
	public static final int SCOPE_PROJECT_PRIVATE = 1;
	public static final String KEY_INDEX_UNUSED_HEADERS_WITH_DEFAULT_LANG = "indexUnusedHeadersWithDefaultLang";

	private static final Map<IProject, Integer> scopes = new HashMap<IProject, Integer>();
	private static final Map<String, Properties> properties = new HashMap<String, Properties>();

	public static synchronized void setScope(IProject project, int scope) {
		scopes.put(project, scope);
	}

	/** A copy of the properties in the project's scope. */
	public static synchronized Properties getProperties(IProject project) {
		Properties props = new Properties();
		Properties stored = properties.get(project.getLocation() + "#" + scopes.getOrDefault(project, SCOPE_INSTANCE));
		if (stored != null)
			props.putAll(stored);
		return props;
	}

	public static synchronized void setProperties(IProject project, int scope, Properties props) {
		// Kept only in memory, under the project location and scope, holding the caller's own
		// object; CDT writes these to preference stores.
		properties.put(project.getLocation() + "#" + scope, props);
	}
}
