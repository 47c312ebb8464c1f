// Stand-in for CDT's org.eclipse.cdt.build.core.scannerconfig.ICfgScannerConfigBuilderInfo2Set: one scanner discovery setting for its configuration.
package org.eclipse.cdt.build.core.scannerconfig;

import java.util.Collections;
import java.util.Map;

import org.eclipse.cdt.make.core.scannerconfig.IScannerConfigBuilderInfo2;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;

public class ICfgScannerConfigBuilderInfo2Set {
	private final Map<CfgInfoContext, IScannerConfigBuilderInfo2> infoMap;

	public ICfgScannerConfigBuilderInfo2Set(IConfiguration configuration) {
		// Always one entry, keyed by the whole configuration; CDT can also key entries per tool.
		infoMap = Collections.singletonMap(new CfgInfoContext(configuration), new IScannerConfigBuilderInfo2());
	}

	public Map<CfgInfoContext, IScannerConfigBuilderInfo2> getInfoMap() {
		return infoMap;
	}
}
