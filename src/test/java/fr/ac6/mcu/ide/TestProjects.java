package fr.ac6.mcu.ide;

import host.NewProjectExample;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.settings.model.ICLanguageSetting;
import org.eclipse.cdt.core.settings.model.ICLanguageSettingEntry;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;

/** Projects in the test workspace, made as the example makes them. */
public final class TestProjects {

	/** A new project, as CDT's new-project wizard leaves it before the plug-in's operation. */
	public static IProject create(String name, boolean staticLibrary, String fpu, String floatAbi) throws IOException {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		File folder = project.getLocation().toFile();
		if (folder.exists()) {
			try (Stream<File> files = Files.walk(folder.toPath()).map(p -> p.toFile())) {
				files.sorted(Comparator.reverseOrder()).forEach(File::delete);
			}
		}
		NewProjectExample.newProject(project, staticLibrary, fpu, floatAbi);
		return project;
	}

	/** A new executable project configured by the plug-in for that MCU and board. */
	public static IProject configure(String name, String mcu, String board, String fpu, String floatAbi) throws Exception {
		IProject project = create(name, false, fpu, floatAbi);
		NewProjectExample.runWizard(name, "arm-none-eabi-", "${env_var:MCU_TEST_GCC}", mcu, board);
		return project;
	}

	public static String read(IProject project, String path) throws IOException {
		return Files.readString(new File(project.getLocation().toFile(), path).toPath());
	}

	/** The names of a language setting's entries of that kind, in a configuration. */
	public static List<String> entries(IProject project, int configuration, int language, int kind) {
		ICLanguageSetting setting = CoreModel.getDefault().getProjectDescription(project).getConfigurations()[configuration]
				.getRootFolderDescription().getLanguageSettings()[language];
		return setting.getSettingEntriesList(kind).stream().map(ICLanguageSettingEntry::getName).collect(Collectors.toList());
	}

	/** What the action wrote to standard error, where the error dialogs go. */
	public static String errors(Runnable action) {
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setErr(new PrintStream(out, true));
		try {
			action.run();
		} finally {
			System.setErr(err);
		}
		return out.toString();
	}
}
