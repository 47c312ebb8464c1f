// The host's part, on the stand-in of stubs/: does what Eclipse with CDT does around the plug-in when a user creates an MCU project, then compiles in it.

package host;

import fr.ac6.mcu.ide.build.CrossCommandLineGenerator;
import fr.ac6.mcu.ide.build.CrossEnvironmentVariableSupplier;
import fr.ac6.mcu.ide.engine.MinimalProjectGenerator;
import fr.ac6.mcu.ide.process.SetConfigOperation;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.cdt.build.internal.core.scannerconfig2.CfgScannerConfigProfileManager;
import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.settings.model.ICLanguageSetting;
import org.eclipse.cdt.core.settings.model.ICLanguageSettingEntry;
import org.eclipse.cdt.core.settings.model.ICSettingEntry;
import org.eclipse.cdt.core.templateengine.SharedDefaults;
import org.eclipse.cdt.internal.core.pdom.indexer.IndexerPreferences;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IOption;
import org.eclipse.cdt.managedbuilder.core.ITool;
import org.eclipse.cdt.managedbuilder.core.IToolChain;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.cdt.managedbuilder.ui.wizards.MBSCustomPageManager;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Creates an MCU project from the command line, configures it the way the new-project wizard
 * would, then prints what was set up. The arguments are a workspace, a project name, a toolchain
 * prefix, a compiler path, an MCU, a board and, optionally, a project kind, an FPU and a float
 * ABI. The steps run in this order: newProject writes the folders and the debug and release
 * managed-build configurations, runWizard passes the wizard values to SetConfigOperation, and the
 * two generators add files. The main method then prints, for each configuration, its option
 * values, scanner discovery, include paths and macros, followed by the project files, a sample
 * compile command line and PATH.
 */
public class NewProjectExample {
	/**
	 * Every toolchain option id is this prefix plus a short name, for example OPTION + "fpu";
	 * enumerated option values add one more segment, such as OPTION + "fpu.no".
	 */
	public static final String OPTION = "fr.ac6.managedbuild.option.gnu.cross.";
	private static final String PAGE_ID = "fr.ac6.mcu.ide.build.SetConfigWizardPage";
	/**
	 * Each name here matches one of the seven options that newProject builds, so the loop in main
	 * can read all of them back.
	 */
	private static final String[] OPTIONS = { "prefix", "path", "mcu", "board", "instructionSet", "fpu", "floatabi" };

	public static void main(String[] args) throws Exception {
		// The first six arguments are required; arguments 6 to 8 are optional and take defaults.
		if (args.length < 6) {
			System.err.println("usage: WORKSPACE PROJECT PREFIX COMPILER_PATH MCU BOARD|- [executable|static] [FPU] [FLOAT_ABI]");
			return;
		}
		// Eclipse reads osgi.instance.area as the workspace location, so it is set before the
		// workspace is first requested.
		System.setProperty("osgi.instance.area", args[0]);
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(args[1]);
		// The program stops rather than reuse an existing project, so an earlier project is never
		// altered.
		if (project.exists()) {
			System.err.println("A project is already there: " + project.getLocation());
			return;
		}
		// Only an argument 6 starting with "static" gives a library; "executable" or anything else
		// gives an executable. FPU defaults to "no" and float ABI to "soft", so with no extra
		// arguments the fpu option holds OPTION + "fpu.no".
		newProject(project, args.length > 6 && args[6].startsWith("static"), args.length > 7 ? args[7] : "no",
				args.length > 8 ? args[8] : "soft");
		// "-" stands for the wizard's empty board field: no board.
		runWizard(args[1], args[2], args[3], args[4], args[5].equals("-") ? "" : args[5]);
		// These run after the wizard operation, once the MCU and board options are set.
		MinimalProjectGenerator.generateMinimal(project);
		MinimalProjectGenerator.generateCustomBoardDefinition(project);

		System.out.println("Project " + project.getLocation());
		System.out.println("Natures: " + String.join(", ", project.getDescription().getNatureIds()));
		IConfiguration[] configurations = ManagedBuildManager.getBuildInfo(project).getManagedProject().getConfigurations();
		// The same index i picks the matching configuration from CDT's project description further
		// down.
		for (int i = 0; i < configurations.length; i++) {
			IConfiguration config = configurations[i];
			System.out.println("Configuration " + config.getId());
			for (String name : OPTIONS)
				System.out.println("  " + name + " = " + config.getToolChain().getOptionBySuperClassId(OPTION + name).getValue());
			System.out.println("  artifact extension: " + config.getArtifactExtension());
			// Only the first entry of the scanner info map is shown.
			System.out.println("  scanner discovery: " + CfgScannerConfigProfileManager.getCfgScannerConfigBuildInfo(config)
					.getInfoMap().values().iterator().next().isAutoDiscoveryEnabled());
			// Only the first language setting of the root folder is shown.
			ICLanguageSetting c = CoreModel.getDefault().getProjectDescription(project).getConfigurations()[i]
					.getRootFolderDescription().getLanguageSettings()[0];
			System.out.println("  include paths: " + names(c.getSettingEntriesList(ICSettingEntry.INCLUDE_PATH)));
			System.out.println("  macros: " + names(c.getSettingEntriesList(ICSettingEntry.MACRO)));
		}
		System.out.println("Shared default prefix: " + SharedDefaults.getInstance().getSharedDefaultsMap().get("prefix"));
		System.out.println("Indexer " + IndexerPreferences.KEY_INDEX_UNUSED_HEADERS_WITH_DEFAULT_LANG + " = "
				+ IndexerPreferences.getProperties(project).getProperty(IndexerPreferences.KEY_INDEX_UNUSED_HEADERS_WITH_DEFAULT_LANG));
		Path folder = project.getLocation().toFile().toPath();
		// Paths are made relative to the project folder and sorted, so the list comes out in the
		// same order on every run.
		try (Stream<Path> files = Files.walk(folder)) {
			System.out.println("Files: " + files.filter(Files::isRegularFile).map(f -> folder.relativize(f).toString())
					.sorted().collect(Collectors.joining(", ")));
		}
		// Index 0 is the debug configuration, because newProject adds debug before release.
		System.out.println("Compile (" + configurations[0].getId() + "): " + compileCommandLine(configurations[0]));
		System.out.println("PATH: " + new CrossEnvironmentVariableSupplier().getVariable("PATH", configurations[0], null).getValue());
	}

	/**
	 * Creates the project as CDT's new-project wizard does: its folders, and a managed build of a
	 * debug and a release configuration on the cross toolchain.
	 */
	public static void newProject(IProject project, boolean staticLibrary, String fpu, String floatAbi) {
		for (String folder : new String[] { "src", "inc", "startup" })
			new File(project.getLocation().toFile(), folder).mkdirs();
		// kind becomes a segment of the configuration id; artefact is the label passed with that
		// id.
		String kind = staticLibrary ? "lib" : "exe";
		String artefact = staticLibrary ? "Static Library" : "Executable";
		List<IConfiguration> configurations = new ArrayList<IConfiguration>();
		// With an executable this gives the ids fr.ac6.managedbuild.config.gnu.cross.exe.debug and
		// ...exe.release. Both share the same option definitions, so they start with the same FPU
		// and float ABI.
		for (String build : new String[] { "debug", "release" })
			configurations.add(new IConfiguration("fr.ac6.managedbuild.config.gnu.cross." + kind + "." + build, artefact,
					new IToolChain(new IOption(OPTION + "prefix", "", null), new IOption(OPTION + "path", "", null),
							new IOption(OPTION + "mcu", "", null), new IOption(OPTION + "board", "", null),
							new IOption(OPTION + "instructionSet", "", Map.of(OPTION + "instructionSet.thumbII", "-mthumb")),
							new IOption(OPTION + "fpu", OPTION + "fpu." + fpu,
									enumerated("fpu", "-mfpu=", "no", "fpv4-sp-d16", "fpv5-sp-d16", "fpv5-d16")),
							new IOption(OPTION + "floatabi", OPTION + "floatabi." + floatAbi,
									enumerated("floatabi", "-mfloat-abi=", "soft", "softfp", "hard")))));
		// The configurations are registered with the project only here, after both have been
		// built.
		ManagedBuildManager.createBuildInfo(project, configurations.toArray(new IConfiguration[0]));
	}

	/** Puts the wizard page's values where CDT keeps them, and runs the page's operation. */
	public static void runWizard(String projectName, String prefix, String path, String mcu, String board) throws Exception {
		// All five values are stored under PAGE_ID before the operation runs. The board may be
		// empty when "-" was given.
		MBSCustomPageManager.addPageProperty(PAGE_ID, "crossProjectName", projectName);
		MBSCustomPageManager.addPageProperty(PAGE_ID, "crossCommandPrefix", prefix);
		MBSCustomPageManager.addPageProperty(PAGE_ID, "crossCommandPath", path);
		MBSCustomPageManager.addPageProperty(PAGE_ID, "targetMcu", mcu);
		MBSCustomPageManager.addPageProperty(PAGE_ID, "targetBoard", board);
		new SetConfigOperation().run(new NullProgressMonitor());
	}

	/** The command line of a compile of src/main.c, as a build asks the toolchain's generator for it. */
	public static String compileCommandLine(IConfiguration config) {
		// Asks for a gcc compile of src/main.c into main.o with -O0 -g3 and the "-o" output flag,
		// using a tool built on the configuration's toolchain.
		return new CrossCommandLineGenerator().generateCommandLineInfo(new ITool(config.getToolChain()), "gcc",
				new String[] { "-O0", "-g3" }, "-o", "", "main.o", new String[] { "src/main.c" }, null).getCommandLine();
	}

	/** The toolchain definition's enum ids: a value's command is the flag, then the value; "no" gives none. */
	private static Map<String, String> enumerated(String option, String flag, String... values) {
		// For example, enumerated("fpu", "-mfpu=", "no", "fpv4-sp-d16") maps OPTION + "fpu.no" to
		// "" and OPTION + "fpu.fpv4-sp-d16" to "-mfpu=fpv4-sp-d16".
		Map<String, String> commands = new HashMap<String, String>();
		for (String value : values)
			commands.put(OPTION + option + "." + value, value.equals("no") ? "" : flag + value);
		return commands;
	}

	private static String names(List<ICLanguageSettingEntry> entries) {
		// Prints the entry names in bracketed form, such as "[inc, src]", and "[]" when there are
		// none.
		return Arrays.toString(entries.stream().map(ICLanguageSettingEntry::getName).toArray());
	}
}
