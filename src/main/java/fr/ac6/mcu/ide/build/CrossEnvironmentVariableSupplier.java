/*
 * Supplies CDT managed build with a PATH variable for each configuration, placing the cross
 * compiler directory and then the make directory ahead of the existing PATH. Both lookup methods
 * go through PathEnvironmentVariable.create. It reads the toolchain's path option and expands any
 * ${...} variables in it, prefers a "bin" subfolder where one exists, and asks the plugin for the
 * make location. getValue joins the two directories with the OS path delimiter.
 */
package fr.ac6.mcu.ide.build;

import fr.ac6.mcu.ide.MCUIdePlugin;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IOption;
import org.eclipse.cdt.managedbuilder.core.IToolChain;
import org.eclipse.cdt.managedbuilder.envvar.IBuildEnvironmentVariable;
import org.eclipse.cdt.managedbuilder.envvar.IConfigurationEnvironmentVariableSupplier;
import org.eclipse.cdt.managedbuilder.envvar.IEnvironmentVariableProvider;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.variables.VariablesPlugin;

@SuppressWarnings("restriction")
public class CrossEnvironmentVariableSupplier implements IConfigurationEnvironmentVariableSupplier {	
	
	@Override
	public IBuildEnvironmentVariable getVariable(String variableName, IConfiguration configuration, IEnvironmentVariableProvider provider) {
		// On Windows the match ignores case, so a request for "Path" also gets this variable. A
		// request for any other name returns null, meaning this supplier contributes nothing for
		// it.
		if (PathEnvironmentVariable.isVar(variableName))
			return PathEnvironmentVariable.create(configuration);
		return null;
	}

	@Override
	public IBuildEnvironmentVariable[] getVariables(IConfiguration configuration, IEnvironmentVariableProvider provider) {
		// A fresh set is built per call, so the PATH value reflects the configuration's current
		// options, and concurrent builds of other configurations don't share it.
		Set<IBuildEnvironmentVariable> envVars = new HashSet<IBuildEnvironmentVariable>();		
		envVars.add(PathEnvironmentVariable.create(configuration));
		return envVars.toArray(new IBuildEnvironmentVariable[envVars.size()]);
	}

	static private class PathEnvironmentVariable implements IBuildEnvironmentVariable {
		public static String name = "PATH"; //$NON-NLS-1$
		private File gccPath;
		private File makePath;

		private PathEnvironmentVariable(File gccPath, File makePath) {
			this.gccPath = gccPath;
			this.makePath = makePath;
		}

		public static PathEnvironmentVariable create(IConfiguration configuration) {
			// Gcc path
			IToolChain toolchain = configuration.getToolChain();			
			IOption option = toolchain.getOptionBySuperClassId("fr.ac6.managedbuild.option.gnu.cross.path");
			// The option value is cast to String. If it contains no ${ it is used exactly as
			// configured.
			String pathCompiler = (String)option.getValue(); 
			// check if path contains variable
			if(pathCompiler.contains("${")) {
				try {
					// If substitution throws, pathCompiler keeps its raw text and the build goes
					// on with that unexpanded path.
					pathCompiler = VariablesPlugin.getDefault().getStringVariableManager().performStringSubstitution(pathCompiler, false);
				} catch (CoreException e) {
					e.printStackTrace();
				}
			}
			File gccRoot = new File(pathCompiler);
			File bin = new File(gccRoot, "bin"); //$NON-NLS-1$
			// For example, an option of /opt/gcc with an existing /opt/gcc/bin gives /opt/gcc/bin.
			// Without that folder, the configured path is assumed to be the bin folder itself.
			if (bin.isDirectory()) {
				gccRoot = bin;
			}
						
			// Make path
			String makePath = null;
			try {
				// If either exception is thrown, makePath stays null and the PATH value carries
				// only the compiler directory.
				makePath = MCUIdePlugin.getMakeLocation();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			File makeRoot = null;
			if(makePath != null) {
				makeRoot = new File(makePath);
				File makeBin = new File(makeRoot, "bin"); //$NON-NLS-1$
				if (makeBin.isDirectory()) {
					makeRoot = makeBin;
				}
			}	
												
			return new PathEnvironmentVariable(gccRoot, makeRoot);
		}
		
		public static boolean isVar(String name) {
			return Platform.getOS().equals(Platform.OS_WIN32)?name.equalsIgnoreCase(PathEnvironmentVariable.name):name.equals(PathEnvironmentVariable.name);
		}
		
		@Override
		public String getDelimiter() {
			// This matches the OS rule used in isVar: a semicolon on Windows and a colon
			// everywhere else.
			return Platform.getOS().equals(Platform.OS_WIN32)?";":":";
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public int getOperation() {
			// Prepending puts these directories before the inherited PATH, so the toolchain's gcc
			// and make are found before any same-named tools already on the system.
			return ENVVAR_PREPEND;
		}

		@Override
		public String getValue() {
			// For example, on Linux a gcc path of /opt/gcc/bin and a make path of /opt/make/bin
			// give "/opt/gcc/bin:/opt/make/bin". With no make path the value is just
			// "/opt/gcc/bin".
			String value = "";
			if(gccPath != null) {
				value += gccPath.getAbsolutePath(); 
			}
			
			// Add the make directory
			if(makePath != null) {
				value += getDelimiter() + makePath.getAbsolutePath();
			}
			return value;
		}

	}
}
