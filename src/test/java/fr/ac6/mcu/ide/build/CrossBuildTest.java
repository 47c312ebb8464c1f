/*
 * Checks the compiler command line that the managed build composes for a project configured by the
 * plug-in, and the PATH that CrossEnvironmentVariableSupplier supplies. Each test creates and
 * configures a fresh project through TestProjects.configure and reads its default configuration;
 * some change one toolchain option with set first. The expected lines show the option order:
 * prefix and gcc, -mcpu, -mthumb, float ABI, the optional -mfpu, then optimisation, debug level,
 * output and source.
 */
package fr.ac6.mcu.ide.build;

import static fr.ac6.mcu.ide.TestProjects.configure;
import static fr.ac6.mcu.ide.TestProjects.errors;
import static host.NewProjectExample.OPTION;
import static host.NewProjectExample.compileCommandLine;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.ac6.mcu.ide.MCUIdePlugin;

import java.io.File;

import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.core.resources.IProject;
import org.junit.jupiter.api.Test;

class CrossBuildTest {

	private static IConfiguration debug(IProject project) {
		return ManagedBuildManager.getBuildInfo(project).getDefaultConfiguration();
	}

	/**
	 * Options are found by superclass id OPTION plus the short name, so set works only for option
	 * ids the toolchain defines under that prefix.
	 */
	private static void set(IConfiguration config, String option, String value) {
		ManagedBuildManager.setOption(config, config.getToolChain(),
				config.getToolChain().getOptionBySuperClassId(OPTION + option), value);
	}

	@Test
	void composesTheCrossCommandLine() throws Exception {
		// -mcpu=cortex-m4 comes from the target, and the fpu and float ABI given to configure
		// become -mfloat-abi=hard -mfpu=fpv4-sp-d16.
		IProject project = configure("CommandLine", "STM32F407VGTx", "STP84T5OHWNYIVRZ", "fpv4-sp-d16", "hard");

		assertEquals("arm-none-eabi-gcc -mcpu=cortex-m4 -mthumb -mfloat-abi=hard -mfpu=fpv4-sp-d16 -O0 -g3 -o main.o src/main.c",
				compileCommandLine(debug(project)));
	}

	@Test
	void mcuGivesTheCoreWhenThereIsNoBoardAndNoFpuGivesNoFlag() throws Exception {
		// With an empty board the MCU's core gives -mcpu=cortex-m3, and the fpu value no adds no
		// -mfpu flag.
		IProject project = configure("CommandLineMcu", "STM32F103RBTx", "", "no", "soft");

		assertEquals("arm-none-eabi-gcc -mcpu=cortex-m3 -mthumb -mfloat-abi=soft -O0 -g3 -o main.o src/main.c",
				compileCommandLine(debug(project)));
	}

	@Test
	void instructionSetOfMthumbIsEmittedAsIs() throws Exception {
		IConfiguration config = debug(configure("CommandLineThumb", "STM32F103RBTx", "", "no", "soft"));
		set(config, "instructionSet", "-mthumb");

		// An instruction set of "-mthumb" is written as given, so the line equals the one from the
		// configured default.
		assertEquals("arm-none-eabi-gcc -mcpu=cortex-m3 -mthumb -mfloat-abi=soft -O0 -g3 -o main.o src/main.c",
				compileCommandLine(config));
	}

	@Test
	void badToolchainValueShowsTheDialogAndStillGivesACommandLine() throws Exception {
		IConfiguration config = debug(configure("CommandLineBad", "STM32F103RBTx", "", "no", "soft"));
		set(config, "fpu", OPTION + "fpu.unknown");

		// A lambda cannot assign a local variable, so a one-element array carries the line out of
		// the Runnable.
		String[] line = new String[1];
		String errors = errors(() -> line[0] = compileCommandLine(config));
		assertTrue(errors.contains("Cannot set the toolchain default options"), errors);
		// The dialog text lands on the captured standard error, and a line still comes back, but
		// with no -mcpu, -mthumb, -mfloat-abi or -mfpu.
		assertEquals("arm-none-eabi-gcc -O0 -g3 -o main.o src/main.c", line[0]);
	}

	@Test
	void pathHasTheCompilerThenMake() throws Exception {
		IConfiguration config = debug(configure("BuildPath", "STM32F103RBTx", "", "no", "soft"));
		// MCU_TEST_GCC is the variable the wizard's path ${env_var:MCU_TEST_GCC} names, so its bin
		// folder is the compiler's.
		File gccBin = new File(System.getenv("MCU_TEST_GCC"), "bin");
		gccBin.mkdirs();

		CrossEnvironmentVariableSupplier supplier = new CrossEnvironmentVariableSupplier();
		// PATH is the compiler's bin folder, then the make location's bin, joined by the platform
		// path separator; a variable the supplier does not handle, such as HOME, gives null.
		assertEquals(gccBin.getAbsolutePath() + File.pathSeparator + new File(MCUIdePlugin.getMakeLocation(), "bin"),
				supplier.getVariable("PATH", config, null).getValue());
		assertNull(supplier.getVariable("HOME", config, null));
	}
}
