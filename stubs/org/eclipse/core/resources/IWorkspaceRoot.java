// Stand-in for Eclipse's org.eclipse.core.resources.IWorkspaceRoot: each project is a sub-folder of the workspace.
package org.eclipse.core.resources;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class IWorkspaceRoot extends IResource {
	private final Map<String, IProject> projects = new HashMap<String, IProject>();

	IWorkspaceRoot(File location) {
		super(location);
	}

	public synchronized IProject getProject(String name) {
		return projects.computeIfAbsent(name, n -> new IProject(new File(file, n)));
	}
}
