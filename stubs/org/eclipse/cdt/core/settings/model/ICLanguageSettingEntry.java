// Stand-in for CDT's org.eclipse.cdt.core.settings.model.ICLanguageSettingEntry: a named setting entry with a value and flags.
package org.eclipse.cdt.core.settings.model;

public abstract class ICLanguageSettingEntry extends ICSettingEntry {
	private final String name;
	private final String value;
	private final int flags;

	ICLanguageSettingEntry(String name, String value, int flags) {
		this.name = name;
		this.value = value;
		this.flags = flags;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
