// Stand-in for CDT's org.eclipse.cdt.core.settings.model.ICProjectDescription: a project's C/C++ settings.
package org.eclipse.cdt.core.settings.model;

import org.eclipse.cdt.managedbuilder.core.IConfiguration;

public class ICProjectDescription {
	private final ICConfigurationDescription[] configurations;

	/** One configuration description per managed configuration, with the same id. */
	public ICProjectDescription(IConfiguration[] managed) {
		configurations = new ICConfigurationDescription[managed.length];
		for (int i = 0; i < managed.length; i++)
			configurations[i] = new ICConfigurationDescription(managed[i].getId());
	}

	public ICConfigurationDescription[] getConfigurations() {
		return configurations;
	}
}
