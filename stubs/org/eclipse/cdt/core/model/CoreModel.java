// Stand-in for CDT's org.eclipse.cdt.core.model.CoreModel: keeps each project's C/C++ settings in memory.
package org.eclipse.cdt.core.model;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.managedbuilder.core.IManagedBuildInfo;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public class CoreModel {
	private static final CoreModel model = new CoreModel();
	private final Map<IProject, ICProjectDescription> descriptions = new HashMap<IProject, ICProjectDescription>();

	public static CoreModel getDefault() {
		return model;
	}

	/** The project's settings, first made with one configuration per managed configuration; null without a managed build. */
	public synchronized ICProjectDescription getProjectDescription(IProject project) {
		IManagedBuildInfo info = ManagedBuildManager.getBuildInfo(project);
		if (!descriptions.containsKey(project) && info != null)
			descriptions.put(project, new ICProjectDescription(info.getManagedProject().getConfigurations()));
		return descriptions.get(project);
	}

	public synchronized void setProjectDescription(IProject project, ICProjectDescription des, boolean force,
			IProgressMonitor monitor) throws CoreException {
		descriptions.put(project, des);
	}
}
