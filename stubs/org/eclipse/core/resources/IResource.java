// Stand-in for Eclipse's org.eclipse.core.resources.IResource: a file or folder on disk.
package org.eclipse.core.resources;

import java.io.File;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;

public abstract class IResource {
	public static final int DEPTH_ONE = 1;
	public static final int DEPTH_INFINITE = 2;

	protected final File file;

	IResource(File file) {
		this.file = file.getAbsoluteFile();
	}

	public IPath getLocation() {
		return new Path(file.getPath());
	}

	public boolean exists() {
		return file.exists();
	}

	/** Resources are read from disk on each use, so there is nothing to refresh. */
	public void refreshLocal(int depth, IProgressMonitor monitor) throws CoreException {
	}
}
