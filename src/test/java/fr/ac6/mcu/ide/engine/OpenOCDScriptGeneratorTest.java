/*
 * Checks the debug script OpenOCDScriptGenerator writes for a shipped board, into a file named
 * after the board with a .cfg suffix. JUnit gives each test a fresh temporary folder, so no script
 * carries over from one test to another.
 */
package fr.ac6.mcu.ide.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.ac6.mcu.ide.MCUIdeResources;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OpenOCDScriptGeneratorTest {

	@TempDir
	Path folder;

	/**
	 * Generates into the temporary folder and reads back the file named board id plus .cfg.
	 */
	private String generate(String board) throws Exception {
		OpenOCDScriptGenerator.generate(MCUIdeResources.getInstance().getBoard(board), folder.toString());
		return Files.readString(folder.resolve(board + ".cfg"));
	}

	@Test
	void fillsTheBoardScript() throws Exception {
		// Sections come in this order: a header naming board and chip, the probe interface, the
		// transport, the work-area size and TAP id, then the target script.
		assertEquals("# This is a STM32F4DISCOVERY board with a single STM32F407VGTx chip.\n"
				+ "# Generated from the board's definition: debug probe, transport and target.\n\n"
				+ "source [find interface/stlink.cfg]\n\n"
				+ "transport select hla_swd\n\n"
				+ "set WORKAREASIZE 0x20000\n"
				+ "set CPUTAPID 0x2ba01477\n\n"
				+ "source [find target/stm32f4x.cfg]\n", generate("STM32F4DISCOVERY"));
	}

	@Test
	void probeWithNoTargetLineGetsTheDefaultOne() throws Exception {
		// This board's probe names no target line, so the default target script for its family is
		// written.
		String script = generate("NUCLEO-F103RB");
		assertTrue(script.contains("source [find target/stm32f1x.cfg]"), script);
		assertTrue(script.contains("set CPUTAPID 0x1ba01477"), script);
	}

	@Test
	void missingFolderGetsNothing() {
		File missing = folder.resolve("missing").toFile();
		// generate declares no checked exception, as this test has no throws clause; a folder that
		// does not exist is not created.
		OpenOCDScriptGenerator.generate(MCUIdeResources.getInstance().getBoard("NUCLEO-F103RB"), missing.getPath());
		assertFalse(missing.exists());
	}
}
