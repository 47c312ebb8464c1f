// Stand-in for CDT's org.eclipse.cdt.make.core.scannerconfig.IScannerConfigBuilderInfo2: a scanner discovery setting, on until set off.
package org.eclipse.cdt.make.core.scannerconfig;

import org.eclipse.core.runtime.CoreException;

public class IScannerConfigBuilderInfo2 {
	private boolean autoDiscoveryEnabled = true;

	public boolean isAutoDiscoveryEnabled() {
		return autoDiscoveryEnabled;
	}

	public void setAutoDiscoveryEnabled(boolean enabled) {
		this.autoDiscoveryEnabled = enabled;
	}

	/** The setting lives in memory here, so there is nothing to write. */
	public void save() throws CoreException {
	}
}
