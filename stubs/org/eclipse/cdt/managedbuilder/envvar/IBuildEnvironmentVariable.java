// Stand-in for CDT's org.eclipse.cdt.managedbuilder.envvar.IBuildEnvironmentVariable.
package org.eclipse.cdt.managedbuilder.envvar;

public interface IBuildEnvironmentVariable {
	int ENVVAR_PREPEND = 3;

	String getName();

	String getValue();

	int getOperation();

	String getDelimiter();
}
