// Stand-in for Eclipse's org.eclipse.core.resources.IWorkspace: a folder on disk.
package org.eclipse.core.resources;

import java.io.File;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class IWorkspace {
	private final IWorkspaceRoot root;

	IWorkspace(File location) {
		root = new IWorkspaceRoot(location);
	}

	public IWorkspaceRoot getRoot() {
		return root;
	}

	/** The stand-in knows every nature, so any set is valid. */
	public IStatus validateNatureSet(String[] natureIds) {
		return Status.OK_STATUS;
	}
}
