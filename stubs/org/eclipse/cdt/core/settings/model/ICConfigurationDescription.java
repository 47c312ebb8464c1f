// Stand-in for CDT's org.eclipse.cdt.core.settings.model.ICConfigurationDescription: a configuration's C/C++ settings.
package org.eclipse.cdt.core.settings.model;

public class ICConfigurationDescription {
	private final String id;
	private final ICFolderDescription rootFolderDescription = new ICFolderDescription();

	ICConfigurationDescription(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public ICFolderDescription getRootFolderDescription() {
		return rootFolderDescription;
	}
}
