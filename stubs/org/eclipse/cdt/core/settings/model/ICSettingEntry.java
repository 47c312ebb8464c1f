// Stand-in for CDT's org.eclipse.cdt.core.settings.model.ICSettingEntry: setting entry kinds and flags.
package org.eclipse.cdt.core.settings.model;

public abstract class ICSettingEntry {
	public static final int INCLUDE_PATH = 1;
	public static final int MACRO = 1 << 2;
	public static final int MACRO_FILE = 1 << 3;

	public static final int BUILTIN = 1;
	public static final int READONLY = 1 << 1;
	public static final int LOCAL = 1 << 2;
}
