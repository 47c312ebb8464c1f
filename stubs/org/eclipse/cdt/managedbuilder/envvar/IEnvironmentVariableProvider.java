// Stand-in for CDT's org.eclipse.cdt.managedbuilder.envvar.IEnvironmentVariableProvider: handed to suppliers, unused by them.
package org.eclipse.cdt.managedbuilder.envvar;

public class IEnvironmentVariableProvider {
}
