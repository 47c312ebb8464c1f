// Stand-in for Eclipse's org.eclipse.core.resources.IProject: a folder of the workspace that keeps its nature ids.
package org.eclipse.core.resources;

import java.io.File;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public class IProject extends IResource {
	private String[] natureIds = new String[0];

	IProject(File folder) {
		super(folder);
	}

	public IFile getFile(String path) {
		return new IFile(new File(file, path));
	}

	public IProjectDescription getDescription() throws CoreException {
		IProjectDescription description = new IProjectDescription();
		description.setNatureIds(natureIds.clone());
		return description;
	}

	/**
	 * Keeps only the nature ids; Eclipse also configures added natures and saves the description.
	 */
	public void setDescription(IProjectDescription description, IProgressMonitor monitor) throws CoreException {
		natureIds = description.getNatureIds().clone();
	}
}
