// Stand-in for Eclipse's org.eclipse.core.variables.VariablesPlugin: hands out the string variable manager.
package org.eclipse.core.variables;

public class VariablesPlugin {
	private static final VariablesPlugin plugin = new VariablesPlugin();
	private final IStringVariableManager manager = new IStringVariableManager();

	public static VariablesPlugin getDefault() {
		return plugin;
	}

	public IStringVariableManager getStringVariableManager() {
		return manager;
	}
}
