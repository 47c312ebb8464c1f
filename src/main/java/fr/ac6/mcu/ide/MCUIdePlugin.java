package fr.ac6.mcu.ide;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 *
 * @category plug-in
 *
 *        	the plug-in's identity, its installed folders and its error dialog
 */
public class MCUIdePlugin {

	private static String UNIQUE_IDENTIFIER = "fr.ac6.mcu.ide";
	private static String MAKE_DIRECTORY = "make";

	/**
	 * Must not read IMCUIdeConstants: its PLUGIN_ID is initialised from this.
	 *
	 * @category plug-in
	 * @return the plug-in's id
	 */
	public static String getUniqueIdentifier() {

		return UNIQUE_IDENTIFIER;
	}

	/**
	 * Shows an error dialog with an error status of this plug-in that carries the message and the
	 * exception.
	 *
	 * @category dialogs
	 */
	public static void errorDialog(Shell shell, String title, String message, Throwable t) {

		IStatus status = new Status(IStatus.ERROR, getUniqueIdentifier(), IStatus.ERROR, message, t);
		ErrorDialog.openError(shell, title, message, status);
	}

	/**
	 *
	 * @category dialogs
	 * @return the active workbench window's shell, or null when no window is active
	 */
	public static Shell getActiveWorkbenchShell() {

		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		return window != null ? window.getShell() : null;
	}

	/**
	 *
	 * @category locations
	 * @return the absolute path of the plug-in's resources folder
	 */
	public static String getResourceLocation() throws URISyntaxException, IOException {

		File resources = getPluginEntry(IMCUIdeConstants.RESOURCES_DIRECTORY);
		if (resources == null)
			throw new IOException("Plug-in folder not found: " + IMCUIdeConstants.RESOURCES_DIRECTORY);
		return resources.getAbsolutePath();
	}

	/**
	 *
	 * @category locations
	 * @return the absolute path of the plug-in's make folder for the running OS, or null when the
	 *         plug-in has none
	 */
	public static String getMakeLocation() throws URISyntaxException, IOException {

		String osDirectory = IMCUIdeConstants.LINUX_TOOLS_DIR;
		if (Platform.getOS().equals(Platform.OS_WIN32))
			osDirectory = IMCUIdeConstants.WINDOWS_TOOLS_DIR;
		else if (Platform.getOS().equals(Platform.OS_MACOSX))
			osDirectory = IMCUIdeConstants.MAC_TOOLS_DIR;
		File make = getPluginEntry(IMCUIdeConstants.TOOLS_DIRECTORY + "/" + osDirectory + "/" + MAKE_DIRECTORY);
		return make != null ? make.getAbsolutePath() : null;
	}

	/**
	 * Looks the entry up through the loader of the plug-in's own classes.
	 *
	 * @category locations
	 * @return the entry's folder, or null when the plug-in has no such entry
	 */
	private static File getPluginEntry(String path) throws URISyntaxException {

		URL url = MCUIdePlugin.class.getResource("/" + path);
		return url != null ? new File(url.toURI()) : null;
	}
}
