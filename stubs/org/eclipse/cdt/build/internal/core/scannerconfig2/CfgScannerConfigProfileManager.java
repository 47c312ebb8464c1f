// Stand-in for CDT's org.eclipse.cdt.build.internal.core.scannerconfig2.CfgScannerConfigProfileManager: keeps each configuration's scanner discovery settings.
package org.eclipse.cdt.build.internal.core.scannerconfig2;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.cdt.build.core.scannerconfig.ICfgScannerConfigBuilderInfo2Set;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;

public class CfgScannerConfigProfileManager {
	private static final Map<IConfiguration, ICfgScannerConfigBuilderInfo2Set> infos = new HashMap<IConfiguration, ICfgScannerConfigBuilderInfo2Set>();

	public static synchronized ICfgScannerConfigBuilderInfo2Set getCfgScannerConfigBuildInfo(IConfiguration config) {
		return infos.computeIfAbsent(config, ICfgScannerConfigBuilderInfo2Set::new);
	}
}
