// Stand-in for CDT's org.eclipse.cdt.managedbuilder.core.IBuildObject: what a tool can belong to.
package org.eclipse.cdt.managedbuilder.core;

public interface IBuildObject {
}
