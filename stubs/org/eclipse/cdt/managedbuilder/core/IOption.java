// Stand-in for CDT's org.eclipse.cdt.managedbuilder.core.IOption: a toolchain option, its value and, when enumerated, each enum id's command.
package org.eclipse.cdt.managedbuilder.core;

import java.util.Map;

public class IOption {
	final String superClassId;
	private final Map<String, String> enumCommands;
	Object value;

	/** enumCommands maps each enum id to its command; null for an option that is not enumerated. */
	public IOption(String superClassId, Object value, Map<String, String> enumCommands) {
		this.superClassId = superClassId;
		this.value = value;
		this.enumCommands = enumCommands;
	}

	public Object getValue() {
		return value;
	}

	public String getStringValue() throws BuildException {
		if (!(value instanceof String))
			throw new BuildException("Bad value type for option " + superClassId);
		return (String) value;
	}

	public String getSelectedEnum() throws BuildException {
		if (enumCommands == null)
			throw new BuildException("Option " + superClassId + " is not enumerated");
		return getStringValue();
	}

	public String getCommand(String enumId) throws BuildException {
		if (enumCommands == null || !enumCommands.containsKey(enumId))
			throw new BuildException("Unknown enum id " + enumId + " for option " + superClassId);
		return enumCommands.get(enumId);
	}
}
