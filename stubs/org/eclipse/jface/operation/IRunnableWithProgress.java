// Stand-in for JFace's org.eclipse.jface.operation.IRunnableWithProgress.
package org.eclipse.jface.operation;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IRunnableWithProgress {
	void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException;
}
