// Stand-in for CDT's org.eclipse.cdt.managedbuilder.core.IManagedCommandLineInfo: a generated command line.
package org.eclipse.cdt.managedbuilder.core;

public class IManagedCommandLineInfo {
	private final String commandLine;

	public IManagedCommandLineInfo(String commandLine) {
		this.commandLine = commandLine;
	}

	public String getCommandLine() {
		return commandLine;
	}
}
