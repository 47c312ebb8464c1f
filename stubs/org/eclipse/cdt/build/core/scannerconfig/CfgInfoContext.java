// Stand-in for CDT's org.eclipse.cdt.build.core.scannerconfig.CfgInfoContext: the configuration a scanner discovery setting belongs to.
package org.eclipse.cdt.build.core.scannerconfig;

import org.eclipse.cdt.managedbuilder.core.IConfiguration;

public class CfgInfoContext {
	private final IConfiguration configuration;

	public CfgInfoContext(IConfiguration configuration) {
		this.configuration = configuration;
	}
}
