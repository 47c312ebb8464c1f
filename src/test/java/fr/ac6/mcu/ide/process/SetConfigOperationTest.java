/*
 * Checks what the plug-in's new-project operation, run through the example wizard, sets on a
 * project: its nature, each configuration's toolchain options and artifact extension, scanner
 * discovery, include paths, defines, shared defaults and indexer preferences. Projects come from
 * TestProjects.create or configure, after which runWizard applies the target. Language settings
 * are read by configuration index and language index 0 or 1. Configuration 0 is expected to be the
 * debug one, so index 1 is read where defines without DEBUG are wanted.
 */
package fr.ac6.mcu.ide.process;

import static fr.ac6.mcu.ide.TestProjects.configure;
import static fr.ac6.mcu.ide.TestProjects.create;
import static fr.ac6.mcu.ide.TestProjects.entries;
import static host.NewProjectExample.OPTION;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.NewProjectExample;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.cdt.build.internal.core.scannerconfig2.CfgScannerConfigProfileManager;
import org.eclipse.cdt.core.settings.model.ICSettingEntry;
import org.eclipse.cdt.core.templateengine.SharedDefaults;
import org.eclipse.cdt.internal.core.pdom.indexer.IndexerPreferences;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.junit.jupiter.api.Test;

class SetConfigOperationTest {

	private static IConfiguration[] configurations(IProject project) {
		return ManagedBuildManager.getBuildInfo(project).getManagedProject().getConfigurations();
	}

	private static Set<String> macros(IProject project, int configuration) {
		// Reads language 0 only; the first test checks that both languages carry the same entries.
		return new HashSet<String>(entries(project, configuration, 0, ICSettingEntry.MACRO));
	}

	@Test
	void configuresTheNewProject() throws Exception {
		IProject project = configure("SetConfig", "STM32F407VGTx", "STP84T5OHWNYIVRZ", "no", "soft");

		// The plug-in's nature is the project's only one.
		assertArrayEquals(new String[] { "fr.ac6.mcu.ide.core.MCUProjectNature" }, project.getDescription().getNatureIds());
		IConfiguration[] configurations = configurations(project);
		Set<String> defines = Set.of("STM32F4", "STM32F407xx", "STM32F407VGTx", "STP84T5OHWNYIVRZ");
		for (int i = 0; i < configurations.length; i++) {
			IConfiguration config = configurations[i];
			assertEquals("arm-none-eabi-", config.getToolChain().getOptionBySuperClassId(OPTION + "prefix").getValue());
			// The path is stored unexpanded, as the wizard was given it.
			assertEquals("${env_var:MCU_TEST_GCC}", config.getToolChain().getOptionBySuperClassId(OPTION + "path").getValue());
			assertEquals("STM32F407VGTx", config.getToolChain().getOptionBySuperClassId(OPTION + "mcu").getValue());
			assertEquals("STP84T5OHWNYIVRZ", config.getToolChain().getOptionBySuperClassId(OPTION + "board").getValue());
			// thumbII becomes the instruction set of every configuration.
			assertEquals(OPTION + "instructionSet.thumbII",
					config.getToolChain().getOptionBySuperClassId(OPTION + "instructionSet").getValue());
			assertEquals("elf", config.getArtifactExtension());
			// Automatic discovery is off in the first discovery setting of the configuration.
			assertFalse(CfgScannerConfigProfileManager.getCfgScannerConfigBuildInfo(config).getInfoMap().values().iterator()
					.next().isAutoDiscoveryEnabled());
			for (int language = 0; language < 2; language++) {
				// Both languages get the project's inc folder as their one include path.
				assertEquals(List.of("${ProjDirPath}/inc"), entries(project, i, language, ICSettingEntry.INCLUDE_PATH));
				Set<String> expected = new HashSet<String>(defines);
				// Only configurations whose id contains debug get the extra DEBUG define.
				if (config.getId().contains("debug"))
					expected.add("DEBUG");
				assertEquals(expected, new HashSet<String>(entries(project, i, language, ICSettingEntry.MACRO)));
			}
		}
		assertTrue(configurations[0].getId().contains("debug") && !configurations[1].getId().contains("debug"));
		// The prefix given to the wizard is also kept in the shared defaults, and indexing of
		// unused headers is turned off for the project.
		assertEquals("arm-none-eabi-", SharedDefaults.getInstance().getSharedDefaultsMap().get("prefix"));
		assertEquals("false", IndexerPreferences.getProperties(project)
				.getProperty(IndexerPreferences.KEY_INDEX_UNUSED_HEADERS_WITH_DEFAULT_LANG));
	}

	@Test
	void staticLibraryGetsItsExtensionAndNoIncludePath() throws Exception {
		IProject project = create("SetConfigLib", true, "no", "soft");
		NewProjectExample.runWizard("SetConfigLib", "arm-none-eabi-", "/opt/gcc", "STM32F103RBTx", "NUCLEO-F103RB");

		// A static library gets the extension a instead of elf, and no include path.
		assertEquals("a", configurations(project)[1].getArtifactExtension());
		assertEquals(List.of(), entries(project, 1, 0, ICSettingEntry.INCLUDE_PATH));
		// The board id NUCLEO-F103RB becomes the define NUCLEO_F103RB, hyphen turned into
		// underscore.
		assertEquals(Set.of("STM32F1", "STM32F103xB", "STM32F103RBTx", "NUCLEO_F103RB"), macros(project, 1));
	}

	@Test
	void projectThatDoesNotExistIsLeftAlone() throws Exception {
		// No project of this name exists: the wizard runs without adding a nature or throwing.
		NewProjectExample.runWizard("NoSuchProject", "arm-none-eabi-", "/opt/gcc", "STM32F103RBTx", "");

		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("NoSuchProject");
		assertEquals(0, project.getDescription().getNatureIds().length);
	}

	@Test
	void definesFollowTheTarget() throws Exception {
		// A board's define replaces its MCU's define of the same key.
		IProject custom = configure("SetConfigCustom", "STM32F103RBTx", "MyF103Board", "no", "soft");
		// MyF103Board's STM32F103xE takes the place of the MCU's STM32F103xB, and the board adds
		// MY_F103.
		assertEquals(Set.of("STM32F1", "STM32F103xE", "STM32F103RBTx", "MY_F103"), macros(custom, 1));

		// With no board, the MCU's defines are used.
		IProject mcuOnly = configure("SetConfigMcu", "STM32F103RBTx", "", "no", "soft");
		// Without a board no board define appears.
		assertEquals(Set.of("STM32F1", "STM32F103xB", "STM32F103RBTx"), macros(mcuOnly, 1));
	}
}
