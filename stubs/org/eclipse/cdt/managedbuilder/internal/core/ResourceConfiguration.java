// Stand-in for CDT's org.eclipse.cdt.managedbuilder.internal.core.ResourceConfiguration: a per-resource configuration on a base toolchain.
package org.eclipse.cdt.managedbuilder.internal.core;

import org.eclipse.cdt.managedbuilder.core.IBuildObject;
import org.eclipse.cdt.managedbuilder.core.IToolChain;

public class ResourceConfiguration implements IBuildObject {
	private final IToolChain baseToolChain;

	public ResourceConfiguration(IToolChain baseToolChain) {
		this.baseToolChain = baseToolChain;
	}

	public IToolChain getBaseToolChain() {
		return baseToolChain;
	}
}
