// Stand-in for Eclipse's org.eclipse.core.runtime.Platform: the running OS, read from os.name.
package org.eclipse.core.runtime;

public final class Platform {
	public static final String OS_WIN32 = "win32";
	public static final String OS_LINUX = "linux";
	public static final String OS_MACOSX = "macosx";

	public static String getOS() {
		String os = System.getProperty("os.name").toLowerCase();
		if (os.startsWith("windows"))
			return OS_WIN32;
		return os.startsWith("mac") ? OS_MACOSX : OS_LINUX;
	}
}
