/*
 * Configures a freshly created managed-build C project from values a wizard page stored under
 * "fr.ac6.mcu.ide.build.SetConfigWizardPage". run adds the MCU project nature and writes the
 * cross-toolchain prefix, path, MCU, board and instruction set into every build configuration. It
 * then turns off scanner auto discovery, adds include-path and macro entries built from the
 * selected target's define chain, sets indexer preferences and refreshes the project. The project
 * field is assigned in run and read by every private helper, so the helpers only work once run has
 * set it.
 */
package fr.ac6.mcu.ide.process;

import fr.ac6.mcu.ide.MCUIdeResources;
import fr.ac6.mcu.ide.core.CDefine;
import fr.ac6.mcu.ide.core.ITargetPart;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.eclipse.cdt.build.core.scannerconfig.CfgInfoContext;
import org.eclipse.cdt.build.core.scannerconfig.ICfgScannerConfigBuilderInfo2Set;
import org.eclipse.cdt.build.internal.core.scannerconfig2.CfgScannerConfigProfileManager;
import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.settings.model.CIncludePathEntry;
import org.eclipse.cdt.core.settings.model.CMacroEntry;
import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.core.settings.model.ICFolderDescription;
import org.eclipse.cdt.core.settings.model.ICIncludePathEntry;
import org.eclipse.cdt.core.settings.model.ICLanguageSetting;
import org.eclipse.cdt.core.settings.model.ICLanguageSettingEntry;
import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.core.settings.model.ICSettingEntry;
import org.eclipse.cdt.core.templateengine.SharedDefaults;
import org.eclipse.cdt.internal.core.pdom.indexer.IndexerPreferences;
import org.eclipse.cdt.make.core.scannerconfig.IScannerConfigBuilderInfo2;
import org.eclipse.cdt.managedbuilder.core.BuildException;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IManagedBuildInfo;
import org.eclipse.cdt.managedbuilder.core.IOption;
import org.eclipse.cdt.managedbuilder.core.IToolChain;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.cdt.managedbuilder.ui.wizards.MBSCustomPageManager;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Implements IRunnableWithProgress so it can be run under a progress monitor; the only state it
 * keeps is the project it configures.
 */
public class SetConfigOperation implements IRunnableWithProgress {

	private static final String PATH_SEPARATOR = "/";
	private static final String EXECUTABLE_EXTENSION = "elf";
	private static final String STATIC_LIB_EXTENSION = "a";
	private static final String DEFAULT_INSTRUCTION_SET_THUMBII_ID = "fr.ac6.managedbuild.option.gnu.cross.instructionSet.thumbII";

	private static final String INCLUDE_FOLDER = "inc";

	/**
	 * Null until run looks the project up by name; configurePathAndSymbols*, getSymbols and
	 * getDefines all dereference it.
	 */
	private IProject project;
	
	public SetConfigOperation() {}

	@Override
	public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
				
		// Each value is read from the wizard page's property store by key and cast to String; they
		// are used unchanged as option values below.
		String projectName = (String) MBSCustomPageManager.getPageProperty("fr.ac6.mcu.ide.build.SetConfigWizardPage", "crossProjectName"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		String prefix = (String) MBSCustomPageManager.getPageProperty("fr.ac6.mcu.ide.build.SetConfigWizardPage", "crossCommandPrefix"); //$NON-NLS-1$ //$NON-NLS-2$
		String path = (String) MBSCustomPageManager.getPageProperty("fr.ac6.mcu.ide.build.SetConfigWizardPage", "crossCommandPath"); //$NON-NLS-1$ //$NON-NLS-2$
		String mcuName = (String) MBSCustomPageManager.getPageProperty("fr.ac6.mcu.ide.build.SetConfigWizardPage", "targetMcu"); //$NON-NLS-1$ //$NON-NLS-2$
		String boardName = (String) MBSCustomPageManager.getPageProperty("fr.ac6.mcu.ide.build.SetConfigWizardPage", "targetBoard"); //$NON-NLS-1$ //$NON-NLS-2$
		boolean isExec = false;		
		
		
		// Stores the prefix under the key "prefix" in the template engine's shared defaults and
		// writes the updated map back.
		SharedDefaults.getInstance().getSharedDefaultsMap().put("prefix", prefix);
		SharedDefaults.getInstance().updateShareDefaultsMap(SharedDefaults.getInstance().getSharedDefaultsMap());
		
		// getProject returns a handle even for a missing project, so the exists check is what
		// stops the run early, silently, with nothing changed.
		project = ResourcesPlugin.getWorkspace().getRoot().getProject(projectName);
		if (!project.exists()) {
			return;
		}
		
		monitor.subTask("Create new Ac6 MCU project ..."); //$NON-NLS-1$
		// Add the new project nature
		try {
			IProjectDescription description = project.getDescription();
			String[] natures = description.getNatureIds();

			// The new array is one longer than the old one and the MCU nature goes in the last
			// slot; with two existing natures it lands at index 2.
			String[] newNatures = new String[natures.length + 1];
			System.arraycopy(natures, 0, newNatures, 0, natures.length);
			newNatures[natures.length] = "fr.ac6.mcu.ide.core.MCUProjectNature";

			// If the workspace rejects the nature set, the description is left untouched and
			// configuration continues anyway.
			IStatus status = ResourcesPlugin.getWorkspace().validateNatureSet(newNatures);

			// check the status and decide what to do
			if (status.getCode() == IStatus.OK) {
				description.setNatureIds(newNatures);
				project.setDescription(description, null);
			}
			
		} catch (CoreException e) {
			e.printStackTrace();
		}
		
		monitor.subTask("Setting up project toolchain ..."); //$NON-NLS-1$
		
		// Tool chain configuration
		IManagedBuildInfo buildinfo = ManagedBuildManager.getBuildInfo(project);
		// Without managed build info the nature may already be added, but no toolchain, symbol or
		// indexer settings are written.
		if (buildinfo == null) {
			return;
		}
		
		// Every configuration gets the same five toolchain option values, including the fixed
		// Thumb-II instruction set ID.
		for (IConfiguration config : buildinfo.getManagedProject().getConfigurations()) {
			IToolChain toolchain = config.getToolChain();
			IOption opt = toolchain.getOptionBySuperClassId("fr.ac6.managedbuild.option.gnu.cross.prefix");
			ManagedBuildManager.setOption(config, toolchain, opt, prefix);
			opt = toolchain.getOptionBySuperClassId("fr.ac6.managedbuild.option.gnu.cross.path");
			ManagedBuildManager.setOption(config, toolchain, opt, path);
			opt = toolchain.getOptionBySuperClassId("fr.ac6.managedbuild.option.gnu.cross.mcu");
			ManagedBuildManager.setOption(config, toolchain, opt, mcuName);
			opt = toolchain.getOptionBySuperClassId("fr.ac6.managedbuild.option.gnu.cross.board");
			ManagedBuildManager.setOption(config, toolchain, opt, boardName);
			opt = toolchain.getOptionBySuperClassId("fr.ac6.managedbuild.option.gnu.cross.instructionSet");
			ManagedBuildManager.setOption(config, toolchain, opt, DEFAULT_INSTRUCTION_SET_THUMBII_ID);
			
			// isExec ends up reflecting the last configuration whose artefact type name matched; a
			// name containing neither "exe" nor "static" leaves the previous value. The name is
			// lowercased first, so "Executable" counts as exe and gets the "elf" extension.
			if (config.getBuildArtefactType() != null) { 
				if (config.getBuildArtefactType().getName().toLowerCase().contains("exe")) { //$NON-NLS-1$
					isExec = true;
					config.setArtifactExtension(EXECUTABLE_EXTENSION);
				} else if (config.getBuildArtefactType().getName().toLowerCase().contains("static")) { //$NON-NLS-1$
					isExec = false;
					config.setArtifactExtension(STATIC_LIB_EXTENSION);
				}
			}
			
			// Disable scanner auto discovery
			ICfgScannerConfigBuilderInfo2Set	cbi= CfgScannerConfigProfileManager.getCfgScannerConfigBuildInfo(config);
			// Auto discovery is switched off for every scanner-config context of the
			// configuration; a failed save is ignored and the loop moves on.
			Map<CfgInfoContext, IScannerConfigBuilderInfo2> map = cbi.getInfoMap();
			for(CfgInfoContext cfgInfoContext : map.keySet()){
				IScannerConfigBuilderInfo2 bi = map.get(cfgInfoContext);
				bi.setAutoDiscoveryEnabled(false);
				try {
					bi.save();
				} catch (CoreException e) {
				}
			}		
		}
		
		// Persists the toolchain options and artefact extensions set in the loop above.
		ManagedBuildManager.saveBuildInfo(project, true);
		
		monitor.subTask("Add the target symbols ..."); //$NON-NLS-1$
		// handles paths and symbols
		try {
			// Executable projects get an include path plus macros; any other case, including no
			// matching artefact type, gets only macros.
			if(isExec)
				configurePathAndSymbolsExe();
			else
				configurePathAndSymbolsLib();
		} catch (CoreException e1) {
			e1.printStackTrace();
		}
		
		// Makes indexer settings project-private, then stores them with the
		// index-unused-headers-with-default-language property set to "false".
		IndexerPreferences.setScope(project, IndexerPreferences.SCOPE_PROJECT_PRIVATE);
		Properties props = IndexerPreferences.getProperties(project);
		props.setProperty(IndexerPreferences.KEY_INDEX_UNUSED_HEADERS_WITH_DEFAULT_LANG, "false");
		IndexerPreferences.setProperties(project, IndexerPreferences.SCOPE_PROJECT_PRIVATE, props);

		try {
			// Refreshes the whole resource tree so files and settings changed above are picked up.
			project.refreshLocal(IResource.DEPTH_INFINITE, new NullProgressMonitor());
		} catch (CoreException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * For every configuration and every language setting of its root folder, adds the inc include
	 * path, appends the target macros, clears macro files, and then saves the whole description
	 * once at the end.
	 */
	private void configurePathAndSymbolsExe() throws CoreException {
		ICProjectDescription des = CoreModel.getDefault().getProjectDescription(project);

		// The defines are computed once, from the default configuration's options, and reused for
		// every configuration and language.
		ICLanguageSettingEntry[] projectDefines = getDefines().toArray(new ICLanguageSettingEntry[0]);
		
		for (ICConfigurationDescription confDes : des.getConfigurations()) {
			ICFolderDescription folderDescription = confDes.getRootFolderDescription();
			ICLanguageSetting[] languageSettings = folderDescription.getLanguageSettings();

			// Resolves to the project directory followed by "/inc", e.g. "${ProjDirPath}/inc".
			ICIncludePathEntry entry = new CIncludePathEntry("${ProjDirPath}" + PATH_SEPARATOR + INCLUDE_FOLDER, ICSettingEntry.LOCAL);
			
			for (int idx = 0; idx < languageSettings.length; ++idx) {
				ICLanguageSetting lang = languageSettings[idx];
				
				List<ICLanguageSettingEntry> projectIncludePaths = lang.getSettingEntriesList(ICSettingEntry.INCLUDE_PATH);
				
				boolean duplicated = false;
				// Duplicates are detected by comparing entry values as strings only, so an
				// existing entry with the same path but other flags still blocks the add.
				for (ICLanguageSettingEntry pathEntry : projectIncludePaths) {
					if (pathEntry.getValue().equals(entry.getValue())) {
						duplicated = true;
						break;
					}
				}
				if (!duplicated) {
					projectIncludePaths.add(entry);
				}
				// The list returned above is a working copy that is edited, so it has to be
				// written back for the change to take effect.
				lang.setSettingEntries(ICSettingEntry.INCLUDE_PATH, projectIncludePaths);
				
				List<ICLanguageSettingEntry> listMacro = lang.getSettingEntriesList(ICSettingEntry.MACRO);
				for (ICLanguageSettingEntry define : projectDefines) {
					listMacro.add(define);
				}
				// The check is case-sensitive: an ID containing "debug" gets a DEBUG macro with an
				// empty value, while one containing only "Debug" does not.
				if(confDes.getId().contains("debug")) //$NON-NLS-1$
					listMacro.add(new CMacroEntry("DEBUG", "", ICSettingEntry.BUILTIN | ICSettingEntry.READONLY)); //$NON-NLS-1$ //$NON-NLS-2$
				lang.setSettingEntries(ICSettingEntry.MACRO, listMacro);
				
				// clear macro file entries
				lang.setSettingEntries(ICLanguageSettingEntry.MACRO_FILE, new ArrayList<ICLanguageSettingEntry>());
			}
			
		}
		CoreModel.getDefault().setProjectDescription(project, des, true, null);
	}
	
	
	/**
	 * Same as configurePathAndSymbolsExe except that no include-path entry is added.
	 */
	private void configurePathAndSymbolsLib() throws CoreException {
		ICProjectDescription des = CoreModel.getDefault().getProjectDescription(project);

		ICLanguageSettingEntry[] projectDefines = getDefines().toArray(new ICLanguageSettingEntry[0]);
		
		for (ICConfigurationDescription confDes : des.getConfigurations()) {
			ICFolderDescription folderDescription = confDes.getRootFolderDescription();
			ICLanguageSetting[] languageSettings = folderDescription.getLanguageSettings();

			
			for (int idx = 0; idx < languageSettings.length; ++idx) {
				ICLanguageSetting lang = languageSettings[idx];
				
				List<ICLanguageSettingEntry> listMacro = lang.getSettingEntriesList(ICSettingEntry.MACRO);
				for (ICLanguageSettingEntry define : projectDefines) {
					listMacro.add(define);
				}
				if(confDes.getId().contains("debug")) //$NON-NLS-1$
					listMacro.add(new CMacroEntry("DEBUG", "", ICSettingEntry.BUILTIN | ICSettingEntry.READONLY)); //$NON-NLS-1$ //$NON-NLS-2$
				lang.setSettingEntries(ICSettingEntry.MACRO, listMacro);

				
				// clear macro file entries
				lang.setSettingEntries(ICLanguageSettingEntry.MACRO_FILE, new ArrayList<ICLanguageSettingEntry>());
			}
			
		}
		CoreModel.getDefault().setProjectDescription(project, des, true, null);
	}

	
	/**
	 * Builds one built-in, read-only macro per map entry, named by the entry's value (the define
	 * value) with an empty macro value; the order follows HashMap iteration.
	 */
	private ArrayList<ICLanguageSettingEntry> getDefines() {
		ArrayList<ICLanguageSettingEntry> listDefines = new ArrayList<>();
		Map<String, String> includeList = getSymbols();
		
		Iterator<Map.Entry<String, String>> iter = includeList.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> def = iter.next();
			
			listDefines.add(new CMacroEntry(def.getValue(), "", ICSettingEntry.BUILTIN | ICSettingEntry.READONLY)); //$NON-NLS-1$
		}
		
		return listDefines;
	}
	
	/**
	 * Collects the target's defines keyed by define name, so when a name repeats, the entry met
	 * later wins.
	 */
	private Map<String, String> getSymbols() {
		Map<String, String> symbolsMap = new HashMap<>();
		String targetName = ""; //$NON-NLS-1$
		
		// Do I have a board definition? If so, it has priority over the CPU
		IOption boardOption = ManagedBuildManager.getBuildInfo(project).getDefaultConfiguration().getToolChain().getOptionBySuperClassId("fr.ac6.managedbuild.option.gnu.cross.board");
		try {
			// If reading an option throws BuildException, the trace is printed and an empty or
			// partly filled map is returned.
			if(boardOption != null && !boardOption.getStringValue().isEmpty())
				targetName = ManagedBuildManager.getBuildInfo(project).getDefaultConfiguration().getToolChain().getOptionBySuperClassId("fr.ac6.managedbuild.option.gnu.cross.board").getValue().toString();
			else
				targetName = ManagedBuildManager.getBuildInfo(project).getDefaultConfiguration().getToolChain().getOptionBySuperClassId("fr.ac6.managedbuild.option.gnu.cross.mcu").getValue().toString(); //$NON-NLS-1$
			
			// An empty target name yields an empty map, and then no target macros are added.
			if (!targetName.isEmpty()) {
				for (CDefine cdef : getListSymbols(MCUIdeResources.getInstance().getTarget(targetName))) {
					symbolsMap.put(cdef.getcDefine(), cdef.getDefineValue());	
				}
			}
		} catch (BuildException e) {
			e.printStackTrace();
		}

		
		return symbolsMap;
	}
	
	/**
	 * Walks up the parent chain recursively and returns the root ancestor's defines first and the
	 * given target's last; for family, then MCU, then board, a board define overrides an MCU
	 * define with the same name in getSymbols.
	 */
	private ArrayList<CDefine> getListSymbols(ITargetPart target) {
		ArrayList<CDefine> listSymbols = new ArrayList<>();

		if (target.getParent() != null) {
			listSymbols.addAll(getListSymbols(target.getParent()));
		}

		listSymbols.addAll(target.getListCDefines());
		
		return listSymbols;
	}
}
