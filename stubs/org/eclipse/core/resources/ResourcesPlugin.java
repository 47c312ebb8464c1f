// Stand-in for Eclipse's org.eclipse.core.resources.ResourcesPlugin: the workspace is the folder named by osgi.instance.area.
package org.eclipse.core.resources;

import java.io.File;

public final class ResourcesPlugin {
	private static IWorkspace workspace;

	public static synchronized IWorkspace getWorkspace() {
		if (workspace == null)
			workspace = new IWorkspace(new File(System.getProperty("osgi.instance.area", "workspace")));
		return workspace;
	}
}
