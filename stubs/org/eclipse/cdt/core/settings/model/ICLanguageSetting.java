// Stand-in for CDT's org.eclipse.cdt.core.settings.model.ICLanguageSetting: a language's setting entries, by kind.
package org.eclipse.cdt.core.settings.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ICLanguageSetting {
	private final Map<Integer, List<ICLanguageSettingEntry>> entries = new HashMap<Integer, List<ICLanguageSettingEntry>>();

	/** A copy that the caller may change; setSettingEntries stores it. */
	public List<ICLanguageSettingEntry> getSettingEntriesList(int kind) {
		return new ArrayList<ICLanguageSettingEntry>(entries.getOrDefault(kind, new ArrayList<ICLanguageSettingEntry>()));
	}

	public void setSettingEntries(int kind, List<ICLanguageSettingEntry> list) {
		entries.put(kind, new ArrayList<ICLanguageSettingEntry>(list));
	}
}
