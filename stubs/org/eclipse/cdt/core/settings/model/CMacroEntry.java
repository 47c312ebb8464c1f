// Stand-in for CDT's org.eclipse.cdt.core.settings.model.CMacroEntry: a macro name and its value.
package org.eclipse.cdt.core.settings.model;

public class CMacroEntry extends ICLanguageSettingEntry {

	public CMacroEntry(String name, String value, int flags) {
		super(name, value, flags);
	}
}
