// Stand-in for CDT's org.eclipse.cdt.managedbuilder.internal.core.ManagedCommandLineGenerator: fills a command line pattern.
package org.eclipse.cdt.managedbuilder.internal.core;

import org.eclipse.cdt.managedbuilder.core.IManagedCommandLineInfo;
import org.eclipse.cdt.managedbuilder.core.ITool;

public class ManagedCommandLineGenerator {
	private static final String DEFAULT_PATTERN = "${COMMAND} ${FLAGS} ${OUTPUT_FLAG} ${OUTPUT_PREFIX}${OUTPUT} ${INPUTS}";

	public IManagedCommandLineInfo generateCommandLineInfo(ITool tool, String commandName, String[] flags,
			String outputFlag, String outputPrefix, String outputName, String[] inputResources, String commandLinePattern) {
		String pattern = commandLinePattern == null || commandLinePattern.isEmpty() ? DEFAULT_PATTERN : commandLinePattern;
		String line = pattern.replace("${COMMAND}", commandName).replace("${FLAGS}", String.join(" ", flags))
				.replace("${OUTPUT_FLAG}", outputFlag).replace("${OUTPUT_PREFIX}", outputPrefix)
				.replace("${OUTPUT}", outputName).replace("${INPUTS}", String.join(" ", inputResources));
		return new IManagedCommandLineInfo(line.trim().replaceAll("\\s+", " "));
	}
}
