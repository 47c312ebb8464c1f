// Stand-in for CDT's org.eclipse.cdt.managedbuilder.buildproperties.IBuildPropertyValue: a named build property value.
package org.eclipse.cdt.managedbuilder.buildproperties;

public class IBuildPropertyValue {
	private final String name;

	public IBuildPropertyValue(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
