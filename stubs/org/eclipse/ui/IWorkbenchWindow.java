// Stand-in for Eclipse's org.eclipse.ui.IWorkbenchWindow.
package org.eclipse.ui;

import org.eclipse.swt.widgets.Shell;

public class IWorkbenchWindow {
	private final Shell shell = new Shell();

	public Shell getShell() {
		return shell;
	}
}
