// Stand-in for Eclipse's org.eclipse.ui.PlatformUI: hands out the workbench.
package org.eclipse.ui;

public final class PlatformUI {
	private static final IWorkbench workbench = new IWorkbench();

	public static IWorkbench getWorkbench() {
		return workbench;
	}
}
