// Stand-in for CDT's org.eclipse.cdt.managedbuilder.core.IManagedProject: the configurations of a project.
package org.eclipse.cdt.managedbuilder.core;

public class IManagedProject {
	private final IConfiguration[] configurations;

	IManagedProject(IConfiguration[] configurations) {
		this.configurations = configurations;
	}

	public IConfiguration[] getConfigurations() {
		return configurations;
	}
}
