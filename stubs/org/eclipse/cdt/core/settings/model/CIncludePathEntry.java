// Stand-in for CDT's org.eclipse.cdt.core.settings.model.CIncludePathEntry.
package org.eclipse.cdt.core.settings.model;

public class CIncludePathEntry extends ICIncludePathEntry {

	public CIncludePathEntry(String path, int flags) {
		super(path, flags);
	}
}
