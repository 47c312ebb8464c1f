// Stand-in for Eclipse's org.eclipse.ui.IWorkbench: a workbench with no window open.
package org.eclipse.ui;

public class IWorkbench {

	public IWorkbenchWindow getActiveWorkbenchWindow() {
		return null;
	}
}
