// Stand-in for Eclipse's org.eclipse.core.resources.IProjectDescription: the project's nature ids.
package org.eclipse.core.resources;

public class IProjectDescription {
	private String[] natureIds;

	public String[] getNatureIds() {
		return natureIds;
	}

	public void setNatureIds(String[] natureIds) {
		this.natureIds = natureIds;
	}
}
