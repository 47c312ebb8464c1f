/*
 * Creates the linker script, startup assembly file and sysmem.c for an Eclipse CDT managed-build
 * project, using templates from the plugin's bare_project resource directory. The public entry
 * points read the board and MCU ids from the default configuration's toolchain options and resolve
 * them through MCUIdeResources. They then call generateLinker, generateStartup and generateOthers
 * as needed. Each template is copied to a temporary file and read. Its macros are expanded from a
 * name-to-value map built from the board memories or the MCU core option, and the result is
 * created as a workspace file before the project is refreshed. Caught I/O and resource errors open
 * an error dialog and do not stop the generator calls that follow.
 */
package fr.ac6.mcu.ide.engine;

import fr.ac6.mcu.ide.MCUIdePlugin;
import fr.ac6.mcu.ide.MCUIdeResources;
import fr.ac6.mcu.ide.core.Board;
import fr.ac6.mcu.ide.core.ITargetObject;
import fr.ac6.mcu.ide.core.Mcu;
import fr.ac6.mcu.ide.core.Memory;
import fr.ac6.mcu.ide.utils.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.cdt.core.templateengine.process.ProcessHelper;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.widgets.Shell;

/**
 * Class that handle generation of a tiny project specific to the underlying
 * physical MCU.
 */
@SuppressWarnings("restriction")
public class MinimalProjectGenerator {
	/**
	 * Names the generated files inside the project and the template files in the bare_project
	 * directory that produce them.
	 */
	private static String LINKERSCRIPT_FILENAME = "LinkerScript.ld";
	private static String STARTUP_FILENAME = "startup_stm32.s";
	private static String LINKERSCRIPT_TEMPLATE = "template_linker_stm32.ld";
	private static String STARTUP_TEMPLATE = "template_startup_stm32.s";
	
	private static String SYSMEM_FILE = "sysmem.c";
	private static String STM32_IT_FILE = "stm32_it.h";	
	private static String STM32_SYSTEM_FILE = "system_stm32.c";
	
	/**
	 * Keys of the macro map; a template macro is replaced only when its name equals one of these
	 * keys.
	 */
	private static String TEMPLATE_VAR_BOARD_NAME = "board";
	private static String TEMPLATE_VAR_MCU_NAME = "mcu";
	private static String TEMPLATE_VAR_FAMILY_NAME = "family";
	private static String TEMPLATE_VAR_ROM_SIZE = "rom_size";
	private static String TEMPLATE_VAR_ROM_ADDR = "rom_addr";
	private static String TEMPLATE_VAR_RAM_SIZE = "ram_size";
	private static String TEMPLATE_VAR_RAM_ADDR = "ram_addr";
	private static String TEMPLATE_VAR_STACK_ADDR = "stack_addr";
	private static String TEMPLATE_VAR_CPU_NAME = "cpu";
	
	/**
	 * Sub-directory of the plugin resource location that holds both templates and sysmem.c.
	 */
	private static String BARE_PROJECT_DIRECTORY = "bare_project";

	/**
	 * Generates the minimal files for the specified project (i.e.
	 * linkerscript, startup, sysmem.c). This will not include skeleton main.c
	 * 
	 * @param project
	 */
	public static void generateMinimal(IProject project) {
		// récupération des infos de la board par défaut
		Board board = MCUIdeResources.getInstance()
				.getBoard(ManagedBuildManager.getBuildInfo(project)
						.getDefaultConfiguration().getToolChain()
						.getOptionBySuperClassId("fr.ac6.managedbuild.option.gnu.cross.board")
						.getValue().toString());
		
		// récupération des infos du MCU de la board par défaut
		Mcu mcu = MCUIdeResources.getInstance()
				.getMcu(ManagedBuildManager.getBuildInfo(project)
						.getDefaultConfiguration().getToolChain()
						.getOptionBySuperClassId("fr.ac6.managedbuild.option.gnu.cross.mcu")
						.getValue().toString());
		
		// The three calls are independent: a failure or early return in one leaves the others to
		// run. A null board or MCU makes generateLinker skip its work, and a null MCU does the
		// same for generateStartup, but generateOthers still copies sysmem.c.
		generateLinker(project, board, mcu);
		generateStartup(project, mcu);
		generateOthers(project);
	}
	
	/**
	 * Generates only the linkerscript and the startup file for the specified project
	 * 
	 * @param project
	 */
	public static void generateCustomMinimal(IProject project) {
		// récupération des infos de la board par défaut
		Board board = MCUIdeResources.getInstance()
				.getBoard(ManagedBuildManager.getBuildInfo(project)
						.getDefaultConfiguration().getToolChain()
						.getOptionBySuperClassId("fr.ac6.managedbuild.option.gnu.cross.board")
						.getValue().toString());
		
		// récupération des infos du MCU de la board par défaut
		Mcu mcu = MCUIdeResources.getInstance()
				.getMcu(ManagedBuildManager.getBuildInfo(project)
						.getDefaultConfiguration().getToolChain()
						.getOptionBySuperClassId("fr.ac6.managedbuild.option.gnu.cross.mcu")
						.getValue().toString());
		
		generateLinker(project, board, mcu);
		generateStartup(project, mcu);
	}
	
	/**
	 * Generates custom board files if a custom board was selected
	 */
	public static void generateCustomBoardDefinition(IProject project) {
		// récupération des infos de la board par défaut
		Board board = MCUIdeResources.getInstance()
				.getBoard(ManagedBuildManager.getBuildInfo(project)
						.getDefaultConfiguration().getToolChain()
						.getOptionBySuperClassId("fr.ac6.managedbuild.option.gnu.cross.board")
						.getValue().toString());
		// A null board, from an id that did not resolve, is skipped the same way as a non-custom
		// board.
		if (board != null && board.isCustom()) {
			// copy the file to the user project
			try {
				FileUtils.copyFileIntoProject(board.getDefFile(), project);
				// An existing OpenOCD script for the project is copied as is; otherwise one is
				// generated from the board into the project's file-system location.
				File script = MCUIdeResources.getInstance().getOpenOCDScriptFile(project);
				if (script != null && script.exists()) {
					FileUtils.copyFileIntoProject(script, project);
				} else {
					OpenOCDScriptGenerator.generate(board, project.getLocation().toOSString());
				}
			} catch (IOException e) {
				MCUIdePlugin.errorDialog(new Shell(), "Creating minimal project error", "Create minimal project failure: cannot copy board definition", e);
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Generates the files of an incomplete firmware project (i.e. linkerscript,
	 * startup), same as {@link #generateCustomMinimal(IProject)}
	 * 
	 * @param project
	 */
	public static void generateIncompletFirwareMinimal(IProject project) {
		// Produces exactly the linker script and startup file, without sysmem.c.
		generateCustomMinimal(project);
	}
	
	public static void generateStartup(IProject project, Mcu mcu) {
		// Resolved before the MCU check; a resource-location failure has already shown a dialog
		// and returns null here.
		String filePath = getStartupTemplateLocation();
		if (mcu != null) {
			Map<String, String> mapRemplace = new HashMap<String, String>();
			// The startup template needs only the cpu macro, taken from the MCU's core option.
			mapRemplace.put(TEMPLATE_VAR_CPU_NAME,  mcu.getCoreOption());
			
			// On crée le fichier (copie remplace)
			InputStream contents = null;
			try {
				// The template is copied to a temporary file and opened through a URL, because
				// ProcessHelper.readFromFile reads from a URL.
				File templateFile = FileUtils.createTmpFile(new File(filePath));
				URL path = templateFile.toURI().toURL();
				String fileContents = ProcessHelper.readFromFile(path);
				fileContents = ProcessHelper.getValueAfterExpandingMacros(fileContents, ProcessHelper.getReplaceKeys(fileContents), mapRemplace);
				// getBytes() encodes with the platform default charset.
				contents = new ByteArrayInputStream(fileContents.getBytes());
			} catch (IOException e1) {
				// After this dialog no startup file is created.
				MCUIdePlugin.errorDialog(new Shell(), "Creating minimal project error", "Create minimal project failure: cannot read template source", e1);
				e1.printStackTrace();
				// Returning here keeps create from being called with a null stream.
				return;
			}

			try {
				// The path is relative to the project root, so the file lands at
				// startup/startup_stm32.s.
				IFile iFile  = project.getFile("startup"+File.separatorChar+ STARTUP_FILENAME);
				// Create fails with a CoreException if the file already exists or the "startup"
				// folder does not exist yet.
				iFile.create(contents, true, null);
				// Both refreshes make the new file visible to the workspace and the build before
				// the next generator runs.
				iFile.refreshLocal(IResource.DEPTH_ONE, null);
				project.refreshLocal(IResource.DEPTH_INFINITE, null);
			} catch (CoreException e) {
				MCUIdePlugin.errorDialog(new Shell(), "Creating minimal project error", "Create minimal project failure: cannot copy template", e);
				e.printStackTrace();
			}
		}
	}
	
	public static void generateOthers(IProject project) {
		ArrayList<File> listFile = new ArrayList<File>();
		// On génère les starter file dont on a besoin
		File sysmemFile = new File(getBareProjectLocation(), SYSMEM_FILE);
		// Only sysmem.c from bare_project is copied, and only if it exists on disk.
		if (sysmemFile != null && sysmemFile.exists()) {
			listFile.add(sysmemFile);
		}

		for (File f : listFile) {
			InputStream contents = null;
			
			try {
				contents = new FileInputStream(f);
				
				String parentDir = "";
				// The extension picks the target folder: .c goes to src, .h to inc, .s to startup;
				// any other extension leaves parentDir empty.
				if( f.getName().endsWith(".c"))
					parentDir = "src";
				else  if( f.getName().endsWith(".h"))
					parentDir = "inc";
				else  if( f.getName().endsWith(".s"))
					parentDir = "startup";
				// sysmem.c overrides the extension rule: ".c" first sets "src", then this check
				// resets it to "startup".
				if (f.getName().equals(SYSMEM_FILE))
					parentDir = "startup";
	
				IFile iFile  = project.getFile(parentDir+ File.separatorChar + f.getName());
				// As with the startup file, create fails with a CoreException if the file or its
				// parent folder state does not allow it, and the dialog is shown.
				iFile.create(contents, true, null);
				iFile.refreshLocal(IResource.DEPTH_ONE, null);
				project.refreshLocal(IResource.DEPTH_INFINITE, null);
			} catch (CoreException e1) {
				MCUIdePlugin.errorDialog(new Shell(), "Creating minimal project error", "Create minimal project failure: cannot copy template", e1);
				e1.printStackTrace();
			} catch (FileNotFoundException e1) {
				// A missing source file is only printed; no dialog is shown.
				e1.printStackTrace();
			}
		}
	}

	public static void generateLinker(IProject project, Board board, Mcu mcu) {
		// On utilise le template pour créer le LinkerScript
		String filePath = getLinkerScriptTemplateLocation();
		if (board != null && mcu != null) {
			// Memories come from the board, or from the nearest ancestor that lists any.
			ArrayList<Memory> listMem = getMemories(board);
			Memory ramMemory = null;
			Memory romMemory = null;
			// Only the first RAM entry and the first ROM entry in list order are used; later
			// entries of the same type are ignored.
			for (Memory mem : listMem) {
				if (mem.getType().equals(Memory.MEMORY_TYPE_RAM)) {
					ramMemory = mem;
					break;
				}
			}
			for (Memory mem : listMem) {
				if (mem.getType().equals(Memory.MEMORY_TYPE_ROM)) {
					romMemory = mem;
					break;
				}
			}
			
			Map<String, String> mapRemplace = new HashMap<String, String>();
			mapRemplace.put(TEMPLATE_VAR_BOARD_NAME,  board.getName());
			mapRemplace.put(TEMPLATE_VAR_MCU_NAME,  mcu.getName());
			mapRemplace.put(TEMPLATE_VAR_FAMILY_NAME,  mcu.getParent().getName());
			
			// Sizes are written in kilobytes, addresses as the memory's address string unchanged.
			mapRemplace.put(TEMPLATE_VAR_ROM_SIZE,  Integer.toString(romMemory.getKBytesSize()));
			mapRemplace.put(TEMPLATE_VAR_ROM_ADDR,  romMemory.getAddress());
			mapRemplace.put(TEMPLATE_VAR_RAM_SIZE,  Integer.toString(ramMemory.getKBytesSize()));
			mapRemplace.put(TEMPLATE_VAR_RAM_ADDR,  ramMemory.getAddress());
			// The stack top is the RAM start plus the RAM size in bytes, in lower-case hex.
			// Integer.decode accepts the "0x" prefix. For example, RAM at 0x20000000 (536870912)
			// with 20480 bytes gives 536891392, written as 0x20005000.
			mapRemplace.put(TEMPLATE_VAR_STACK_ADDR,  "0x"+Integer.toHexString(Integer.decode(ramMemory.getAddress()) + ramMemory.getBytesSize()));
			
			// On crée le fichier (copie remplace)
			InputStream contents = null;
			try {
				File templateFile = FileUtils.createTmpFile(new File(filePath));
				URL path = templateFile.toURI().toURL();
				String fileContents = ProcessHelper.readFromFile(path);
				fileContents = ProcessHelper.getValueAfterExpandingMacros(fileContents, ProcessHelper.getReplaceKeys(fileContents), mapRemplace);
				contents = new ByteArrayInputStream(fileContents.getBytes());
			} catch (IOException e1) {
				MCUIdePlugin.errorDialog(new Shell(), "Creating minimal project error", "Create minimal project failure: cannot read template source", e1);
				e1.printStackTrace();
				return;
			}

			try {
				// The linker script is created at the project root rather than in a sub-folder.
				IFile iFile  = project.getFile(LINKERSCRIPT_FILENAME);
				iFile.create(contents, true, null);
				iFile.refreshLocal(IResource.DEPTH_ONE, null);
				project.refreshLocal(IResource.DEPTH_INFINITE, null);
			} catch (CoreException e) {
				MCUIdePlugin.errorDialog(new Shell(), "Creating minimal project error", "Create minimal project failure: cannot copy template", e);
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns the location of the LinkerScript template
	 * @return
	 */
	private static String getLinkerScriptTemplateLocation() {
		// Builds <resource location>/bare_project/template_linker_stm32.ld; either lookup
		// exception shows a dialog and falls through to return null.
		try {
			File bareProjResources = new File(
					MCUIdePlugin.getResourceLocation()+File.separatorChar+BARE_PROJECT_DIRECTORY);
			
			File scriptTemplate = new File(bareProjResources, LINKERSCRIPT_TEMPLATE);
			return scriptTemplate.getAbsolutePath();
			
		} catch (URISyntaxException e) {
			MCUIdePlugin.errorDialog(new Shell(), "Creating minimal project error", "Create minimal project failure: cannot read template source", e);
		} catch (IOException e) {
			MCUIdePlugin.errorDialog(new Shell(), "Creating minimal project error", "Create minimal project failure: cannot read template source", e);
		}
		return null;
	}
	
	/**
	 * Same resolution as the linker template, for template_startup_stm32.s.
	 */
	private static String getStartupTemplateLocation() {
		try {
			File bareProjResources = new File(
					MCUIdePlugin.getResourceLocation()+File.separatorChar+BARE_PROJECT_DIRECTORY);
			
			File scriptTemplate = new File(bareProjResources, STARTUP_TEMPLATE);
			return scriptTemplate.getAbsolutePath();
			
		} catch (URISyntaxException e) {
			MCUIdePlugin.errorDialog(new Shell(), "Creating minimal project error", "Create minimal project failure: cannot read template source", e);
		} catch (IOException e) {
			MCUIdePlugin.errorDialog(new Shell(), "Creating minimal project error", "Create minimal project failure: cannot read template source", e);
		}
		return null;
	}

	/**
	 * Returns the bare_project directory itself, or null after a dialog if the resource location
	 * cannot be found.
	 */
	private static String getBareProjectLocation() {
		try {
			File bareProjResources = new File(
					MCUIdePlugin.getResourceLocation()+File.separatorChar+BARE_PROJECT_DIRECTORY);
			return bareProjResources.getAbsolutePath();
			
		} catch (URISyntaxException e) {
			MCUIdePlugin.errorDialog(new Shell(), "Creating minimal project error", "Create minimal project failure: cannot read template source", e);
		} catch (IOException e) {
			MCUIdePlugin.errorDialog(new Shell(), "Creating minimal project error", "Create minimal project failure: cannot read template source", e);
		}
		return null;
	}
	
	/**
	 * Recursively try to get memories of lowest level
	 * @param target
	 * @return a list of memories, or null if none is found
	 */
	private static ArrayList<Memory> getMemories(ITargetObject target) {
		// A non-empty list on this object wins; for example, a board with an empty list falls back
		// to its parent's memories.
		ArrayList<Memory> listMem = target.getListMemories();
		if (listMem.size() > 0) return listMem;

		// instanceof is false for a null parent, so the recursion stops at the top of the
		// hierarchy and returns null.
		if (target.getParent() instanceof ITargetObject) {
			return getMemories((ITargetObject)target.getParent());
		}

		return null;
	}
}
