// Stand-in for SWT's org.eclipse.swt.widgets.Shell: a dialog parent, with no window behind it.
package org.eclipse.swt.widgets;

public class Shell {
}
