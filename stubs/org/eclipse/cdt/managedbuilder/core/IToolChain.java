// Stand-in for CDT's org.eclipse.cdt.managedbuilder.core.IToolChain: a configuration's toolchain and its options.
package org.eclipse.cdt.managedbuilder.core;

public class IToolChain implements IBuildObject {
	private final IOption[] options;

	public IToolChain(IOption... options) {
		this.options = options;
	}

	public IOption getOptionBySuperClassId(String id) {
		for (IOption option : options) {
			if (option.superClassId.equals(id))
				return option;
		}
		return null;
	}
}
