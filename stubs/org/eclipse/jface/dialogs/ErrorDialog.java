// Stand-in for JFace's org.eclipse.jface.dialogs.ErrorDialog: with no screen, the dialog is written to standard error.
package org.eclipse.jface.dialogs;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.widgets.Shell;

public class ErrorDialog {

	public static int openError(Shell parent, String title, String message, IStatus status) {
		System.err.println("[" + title + "] " + message);
		if (status.getException() != null)
			System.err.println("  " + status.getException());
		return 0;
	}
}
