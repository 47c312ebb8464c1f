// Stand-in for Eclipse's org.eclipse.core.resources.IFile: a file of a project on disk.
package org.eclipse.core.resources;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class IFile extends IResource {

	IFile(File file) {
		super(file);
	}

	/** Writes the file; a null stream gives an empty file. It must not exist yet, and its folder must. */
	public void create(InputStream source, boolean force, IProgressMonitor monitor) throws CoreException {
		if (file.exists())
			throw error("Resource already exists: " + file, null);
		if (!file.getParentFile().isDirectory())
			throw error("Parent folder does not exist: " + file.getParent(), null);
		try (InputStream in = source != null ? source : new ByteArrayInputStream(new byte[0])) {
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			throw error(e.getMessage(), e);
		}
	}

	private static CoreException error(String message, Throwable e) {
		return new CoreException(new Status(IStatus.ERROR, "org.eclipse.core.resources", message, e));
	}
}
