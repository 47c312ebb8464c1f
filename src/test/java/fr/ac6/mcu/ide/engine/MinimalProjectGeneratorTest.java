/*
 * Checks the files MinimalProjectGenerator writes into a configured project: the linker script,
 * the startup assembly, sysmem.c and, for custom boards, the board definition and its debug
 * script. Each test starts from a fresh project made by TestProjects.configure, so the generator
 * reads the MCU and board from that project's toolchain options. Failures are expected on standard
 * error, read through TestProjects.errors. One test moves a shipped template aside and must put it
 * back, since the other tests read the same resource folder.
 */
package fr.ac6.mcu.ide.engine;

import static fr.ac6.mcu.ide.TestProjects.configure;
import static fr.ac6.mcu.ide.TestProjects.errors;
import static fr.ac6.mcu.ide.TestProjects.read;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.ac6.mcu.ide.MCUIdePlugin;
import fr.ac6.mcu.ide.MCUIdeResources;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.resources.IProject;
import org.junit.jupiter.api.Test;

class MinimalProjectGeneratorTest {

	/**
	 * True when the path, taken relative to the project's folder, exists on disk.
	 */
	private static boolean has(IProject project, String path) {
		return new File(project.getLocation().toFile(), path).exists();
	}

	@Test
	void generatesLinkerScriptStartupAndSysmem() throws Exception {
		IProject project = configure("Minimal", "STM32F103RBTx", "MyF103Board", "no", "soft");
		MinimalProjectGenerator.generateMinimal(project);

		String linker = read(project, "LinkerScript.ld");
		// MyF103Board gives its own memories here: 126K of flash and 20K of RAM.
		assertTrue(linker.contains("FLASH (rx)  : ORIGIN = 0x08000000, LENGTH = 126K"), linker);
		assertTrue(linker.contains("RAM (xrw)   : ORIGIN = 0x20000000, LENGTH = 20K"));
		// The stack top is the end of RAM: 0x20000000 + 20K (0x5000) = 0x20005000.
		assertTrue(linker.contains("_estack = 0x20005000;"));
		assertTrue(linker.contains("MyF103Board board, STM32F103RBTx MCU of the STM32F1 family"));
		// The .cpu line uses the MCU's core option, cortex-m3 for this F103.
		assertTrue(read(project, "startup/startup_stm32.s").contains(".cpu cortex-m3\n"));
		assertTrue(read(project, "startup/sysmem.c").contains("_sbrk"));
	}

	@Test
	void memoriesComeFromTheMcuWhenTheBoardHasNone() throws Exception {
		IProject project = configure("MinimalMcuMemories", "STM32F407VGTx", "STP84T5OHWNYIVRZ", "no", "soft");
		MinimalProjectGenerator.generateMinimal(project);

		String linker = read(project, "LinkerScript.ld");
		// STM32F4DISCOVERY defines no memories, so the MCU's 1024K flash and 128K RAM are used;
		// 128K is 0x20000, giving a stack top of 0x20020000.
		assertTrue(linker.contains("LENGTH = 1024K") && linker.contains("LENGTH = 128K"), linker);
		assertTrue(linker.contains("_estack = 0x20020000;"));
	}

	@Test
	void incompleteFirmwareProjectGetsNoSysmem() throws Exception {
		IProject project = configure("MinimalIncomplete", "STM32F407VGTx", "STP84T5OHWNYIVRZ", "no", "soft");
		// For an incomplete firmware the script and startup are written but sysmem.c is left out.
		MinimalProjectGenerator.generateIncompletFirwareMinimal(project);

		assertTrue(has(project, "LinkerScript.ld") && has(project, "startup/startup_stm32.s"));
		assertFalse(has(project, "startup/sysmem.c"));
	}

	@Test
	void missingTemplateShowsTheDialogAndWritesNoFile() throws Exception {
		IProject project = configure("MinimalNoTemplate", "STM32F407VGTx", "STP84T5OHWNYIVRZ", "no", "soft");
		File template = new File(MCUIdePlugin.getResourceLocation(), "bare_project/template_startup_stm32.s");
		File aside = new File(template.getPath() + ".aside");
		// The rename must succeed, or the template would not really be missing during the call.
		assertTrue(template.renameTo(aside));
		String errors;
		try {
			errors = errors(() -> MinimalProjectGenerator.generateStartup(project,
					MCUIdeResources.getInstance().getMcu("STM32F407VGTx")));
		} finally {
			// Done in finally so the template is back even if the call throws; later tests read it
			// from the same folder.
			assertTrue(aside.renameTo(template));
		}

		// The failure is reported and no partial startup file is left behind.
		assertTrue(errors.contains("Create minimal project failure: cannot read template source"), errors);
		assertFalse(has(project, "startup/startup_stm32.s"));
	}

	@Test
	void customBoardBringsItsDefinitionAndScript() throws Exception {
		// Custom definitions and scripts are read from this folder under the user's home; the
		// project's copies must equal them as text.
		File roaming = new File(System.getProperty("user.home"), "Ac6/SW4STM32");

		// A script lies beside the definition: it is copied.
		IProject withScript = configure("CustomWithScript", "STM32F407VGTx", "MyF4Board", "no", "soft");
		MinimalProjectGenerator.generateCustomBoardDefinition(withScript);
		assertEquals(Files.readString(new File(roaming, "custom_boards.xml").toPath()), read(withScript, "custom_boards.xml"));
		assertEquals(Files.readString(new File(roaming, "MyF4Board.cfg").toPath()), read(withScript, "MyF4Board.cfg"));

		// None lies there: one is generated.
		IProject generated = configure("CustomGenerated", "STM32F103RBTx", "MyF103Board", "no", "soft");
		// The generated script for an F1 MCU sources the F1 target script.
		MinimalProjectGenerator.generateCustomBoardDefinition(generated);
		assertTrue(has(generated, "custom_boards.xml"));
		assertTrue(read(generated, "MyF103Board.cfg").contains("source [find target/stm32f1x.cfg]"));
	}

	@Test
	void shippedBoardGetsNoDefinitionCopied() throws Exception {
		IProject project = configure("ShippedBoard", "STM32F407VGTx", "STP84T5OHWNYIVRZ", "no", "soft");
		// A board that is not custom gets nothing copied, so only the folders the example creates
		// remain.
		MinimalProjectGenerator.generateCustomBoardDefinition(project);

		assertEquals(3, project.getLocation().toFile().list().length); // src, inc, startup
	}
}
