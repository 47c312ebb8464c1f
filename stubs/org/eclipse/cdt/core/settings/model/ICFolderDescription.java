// Stand-in for CDT's org.eclipse.cdt.core.settings.model.ICFolderDescription: a folder's language settings, for C and for assembly.
package org.eclipse.cdt.core.settings.model;

public class ICFolderDescription {
	private final ICLanguageSetting[] languageSettings = { new ICLanguageSetting(), new ICLanguageSetting() };

	public ICLanguageSetting[] getLanguageSettings() {
		return languageSettings;
	}
}
