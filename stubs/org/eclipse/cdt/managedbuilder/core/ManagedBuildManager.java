// Stand-in for CDT's org.eclipse.cdt.managedbuilder.core.ManagedBuildManager: keeps each project's managed build in memory.
package org.eclipse.cdt.managedbuilder.core;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;

public class ManagedBuildManager {
	private static final Map<IProject, IManagedBuildInfo> buildInfos = new HashMap<IProject, IManagedBuildInfo>();

	/** Gives a project its configurations, as CDT does from the toolchain definition of a new project. */
	public static synchronized IManagedBuildInfo createBuildInfo(IProject project, IConfiguration... configurations) {
		IManagedBuildInfo info = new IManagedBuildInfo(configurations);
		buildInfos.put(project, info);
		return info;
	}

	/** Null for a project with no managed build. */
	public static synchronized IManagedBuildInfo getBuildInfo(IProject project) {
		return buildInfos.get(project);
	}

	public static IOption setOption(IConfiguration config, IToolChain toolChain, IOption option, String value) {
		option.value = value;
		return option;
	}

	/** The build info lives in memory here, so there is nothing to write. */
	public static boolean saveBuildInfo(IProject project, boolean force) {
		return getBuildInfo(project) != null;
	}
}
