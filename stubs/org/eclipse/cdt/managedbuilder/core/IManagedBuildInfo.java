// Stand-in for CDT's org.eclipse.cdt.managedbuilder.core.IManagedBuildInfo: a project's managed build; the first configuration is the default.
package org.eclipse.cdt.managedbuilder.core;

public class IManagedBuildInfo {
	private final IManagedProject managedProject;

	IManagedBuildInfo(IConfiguration[] configurations) {
		this.managedProject = new IManagedProject(configurations);
	}

	public IConfiguration getDefaultConfiguration() {
		return managedProject.getConfigurations()[0];
	}

	public IManagedProject getManagedProject() {
		return managedProject;
	}
}
