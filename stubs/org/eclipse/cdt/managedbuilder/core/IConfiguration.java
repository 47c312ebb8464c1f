// Stand-in for CDT's org.eclipse.cdt.managedbuilder.core.IConfiguration: a build configuration.
package org.eclipse.cdt.managedbuilder.core;

import org.eclipse.cdt.managedbuilder.buildproperties.IBuildPropertyValue;

public class IConfiguration {
	private final String id;
	private final IBuildPropertyValue artefactType;
	private final IToolChain toolChain;
	private String artifactExtension;

	/** artefactTypeName is the build artefact's name, such as "Executable" or "Static Library". */
	public IConfiguration(String id, String artefactTypeName, IToolChain toolChain) {
		this.id = id;
		this.artefactType = new IBuildPropertyValue(artefactTypeName);
		this.toolChain = toolChain;
	}

	public String getId() {
		return id;
	}

	public IToolChain getToolChain() {
		return toolChain;
	}

	public IBuildPropertyValue getBuildArtefactType() {
		return artefactType;
	}

	public String getArtifactExtension() {
		return artifactExtension;
	}

	public void setArtifactExtension(String extension) {
		this.artifactExtension = extension;
	}
}
