package fr.ac6.mcu.ide.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.eclipse.core.resources.IProject;

/**
 *
 * @category utils
 *
 *        	file copies for the generators
 */
public class FileUtils {

	/**
	 * A temporary copy of the file, deleted when the JVM exits. A missing file throws.
	 *
	 * @category utils
	 */
	public static File createTmpFile(File file) throws IOException {

		File tmpFile = File.createTempFile("mcu", "_" + file.getName());
		tmpFile.deleteOnExit();
		Files.copy(file.toPath(), tmpFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return tmpFile;
	}

	/**
	 * Copies the file into the project's folder under its own name, replacing any file there.
	 *
	 * @category utils
	 */
	public static void copyFileIntoProject(File file, IProject project) throws IOException {

		File target = new File(project.getLocation().toFile(), file.getName());
		Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
