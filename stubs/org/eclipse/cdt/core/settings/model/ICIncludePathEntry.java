// Stand-in for CDT's org.eclipse.cdt.core.settings.model.ICIncludePathEntry: an include path, whose value is its path.
package org.eclipse.cdt.core.settings.model;

public abstract class ICIncludePathEntry extends ICLanguageSettingEntry {

	ICIncludePathEntry(String path, int flags) {
		super(path, path, flags);
	}
}
