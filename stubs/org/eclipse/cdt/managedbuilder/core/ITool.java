// Stand-in for CDT's org.eclipse.cdt.managedbuilder.core.ITool: a tool of a toolchain or of a resource configuration.
package org.eclipse.cdt.managedbuilder.core;

public class ITool {
	private final IBuildObject parent;

	public ITool(IBuildObject parent) {
		this.parent = parent;
	}

	public IBuildObject getParent() {
		return parent;
	}
}
