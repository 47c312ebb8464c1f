/*
 * Holds the plugin's shared string constants: the plugin identifier and the prefix built from it,
 * directory and file names relative to a tools or resources root, build environment variable
 * names, and the title and message texts for error and overwrite-confirmation dialogs. Composite
 * paths are joined with File.separatorChar, so they use a backslash on Windows and a slash
 * elsewhere. All paths are relative, so callers must resolve them against a root directory before
 * use.
 */
package fr.ac6.mcu.ide;

import java.io.File;

/**
 * Fields of an interface are implicitly public, static and final, so every member here is a
 * constant that implementing or importing classes can read without qualification.
 */
public interface IMCUIdeConstants {
	
	/**
	 * This is not a compile-time constant because it comes from a method call. It is evaluated
	 * when the interface is first initialized, so MCUIdePlugin.getUniqueIdentifier() must already
	 * return a usable value by the time any class reads PLUGIN_ID or PREFIX.
	 */
	public static final String PLUGIN_ID = MCUIdePlugin.getUniqueIdentifier();
	
	/**
	 * The prefix for all mcu constants
	 */
	public static final String PREFIX = PLUGIN_ID + ".";
	
    /**
     * Tools Directory
     */
    public static final String TOOLS_DIRECTORY = "tools";
    
    /**
     * Resources and firmwares are plain folder names, with no separator, meant to be joined onto a
     * root chosen elsewhere.
     */
    public static final String RESOURCES_DIRECTORY = "resources";
    
    /**
     * Used alongside LOCAL_FIRMWARE_LIST_FILE, which names the file that lists locally stored
     * firmwares.
     */
    public static final String FIRMWARES_DIRECTORY = "firmwares";

    /**
     * Plugin roaming directory
     */
    public static final String ROAMING_DIRECTORY = "Ac6" + File.separatorChar +  "SW4STM32" ;
    
    /**
     * Tools directory per operating system
     */
    public final static String WINDOWS_TOOLS_DIR = "windows";

    /**
     * The three per-OS folder names sit under TOOLS_DIRECTORY; only the Windows one is composed
     * into the compiler and flasher paths below.
     */
    public final static String LINUX_TOOLS_DIR = "linux";

    /** MAC OS*/
    public final static String MAC_TOOLS_DIR = "mac";
    
    /*
     * Environment variables
     */
    public static final String VAR_COMPILER = "openstm32_compiler_path"; //$NON-NLS-1$
    /**
     * This and VAR_COMPILER are variable names rather than paths; the //$NON-NLS-1$ marker keeps
     * them out of externalization.
     */
    public static final String VAR_OPENOCD = "openstm32_openocd_path"; //$NON-NLS-1$
    
    /**
     * Path to the gcc compiler
     */
    public static final String COMPILER_WIN_x86_DIR = WINDOWS_TOOLS_DIR + File.separatorChar +  "compiler"  + File.separatorChar + "bin";
    
    /*
     * flasher
     */
    public static final String FLASHER_WIN_x86_DIR = WINDOWS_TOOLS_DIR + File.separatorChar +  "flasher";
    /**
     * Expands to windows/flasher/ac6_stm32flash.exe with a slash separator, or to the backslash
     * form on Windows.
     */
    public static final String FLASHER_WIN_x86_BIN = FLASHER_WIN_x86_DIR + File.separatorChar +  "ac6_stm32flash.exe";
    /**
     * This is a sibling of the executable inside the flasher folder, giving windows/flasher/algo
     * with a slash separator.
     */
    public static final String FLASHER_ALGO_WIN_x86_DIR = FLASHER_WIN_x86_DIR + File.separatorChar + "algo";
    
    /*
     * Local firmware list
     */
    public static final String LOCAL_FIRMWARE_LIST_FILE = "local_firmwares";
      
    /**
     * OpenOCD
     */
    public static final String OPENOCD_DIR = "openocd";
    public static final String SCRIPTS_DIR = "scripts";
    /**
     * Resolves to openocd/scripts, the parent of the board and st_board folders below, which must
     * be joined onto it separately.
     */
    public static final String OPENOCD_SCRIPTS_DIR = OPENOCD_DIR + File.separatorChar + SCRIPTS_DIR;
    public static final String OPENOCD_SCRIPTS_BOARD_DEFAULT_DIR = "board"; // contains cfg supported by openocd
    public static final String OPENOCD_SCRIPTS_BOARD_ST_DIR = "st_board"; // contains additional cfg not supported by openocd
    
    /*
     * Error
     */
    public static final String INTERNAL_ERROR_LOADING_BOARD = "Loading board definition error";
    public static final String INTERNAL_ERROR_LOADING_ADDITIONAL_BOARD = "Loading additional board definition error";
    public static final String INTERNAL_ERROR_LOADING_BOARD_MSG = "Board definition not found";
    
    public static final String INTERNAL_ERROR_LOADING_CMSIS = "Loadind board cmsis error";
    public static final String INTERNAL_ERROR_LOADING_CMSIS_MSG = "Cannot load board cmsis definition";
    public static final String INTERNAL_ERROR_LOADING_CMSIS_MSG0 = "Board cmsis definition not found";
    public static final String INTERNAL_ERROR_LOADING_CMSIS_MSG1 = "Cannot parse board cmsis definition";
    public static final String INTERNAL_ERROR_LOADING_CMSIS_MSG2 = "Cmsis definition format is not correct";
    
    /**
     * Each plain constant is a dialog title and its _MSG companion is the body.
     * CrossCommandLineGenerator passes this pair to MCUIdePlugin.errorDialog when reading a
     * toolchain option throws a BuildException.
     */
    public static final String INTERNAL_ERROR_TOOLCHAIN_VALUE = "Auto-set toolchain value error";
    public static final String INTERNAL_ERROR_TOOLCHAIN_VALUE_MSG = "Cannot set the toolchain default options";
    
    public static final String INTERNAL_ERROR_MAIN_TEMPLATE = "Creating main error";
    public static final String INTERNAL_ERROR_MAIN_TEMPLATE_MSG0 = "Add Main failure: cannot read main template source";
    public static final String INTERNAL_ERROR_MAIN_TEMPLATE_MSG1 = "Add Main failure: cannot copy main template";
    
    public static final String INTERNAL_ERROR_SCRIPT_TEMPLATE = "Creating script error";
    public static final String INTERNAL_ERROR_SCRIPT_TEMPLATE_MSG0 = "Create script failure: cannot read script template source";
    public static final String INTERNAL_ERROR_SCRIPT_TEMPLATE_MSG1 = "Create script failure: cannot copy script template";
    
    public static final String INTERNAL_ERROR_MINIMAL_TEMPLATE = "Creating minimal project error";
    public static final String INTERNAL_ERROR_MINIMAL_TEMPLATE_MSG0 = "Create minimal project failure: cannot read template source";
    public static final String INTERNAL_ERROR_MINIMAL_TEMPLATE_MSG1 = "Create minimal project failure: cannot copy template";
    
    public static final String INTERNAL_ERROR_DOWNLOAD_FIRMWARE = "Cannot download board firmware";
    public static final String INTERNAL_ERROR_DOWNLOAD_FIRMWARE_MSG0 = "Downloading firmware failure: firmware url invalid";
    public static final String INTERNAL_ERROR_DOWNLOAD_FIRMWARE_MSG1 = "Downloading firmware failure: proxy configuration or firmware link down";
    
    public static final String INTERNAL_ERROR_EXTRACT_FIRMWARE = "Cannot extract board firmware";
    public static final String INTERNAL_ERROR_EXTRACT_FIRMWARE_MSG0 = "Extracting firmware failure: firmware archive corrupted";
    
    public static final String INTERNAL_ERROR_PARENT_MCU_BOARD = "Not existing MCU";
    /**
     * The text ends with ": " so that a board name can be appended directly to it.
     */
    public static final String INTERNAL_ERROR_PARENT_MCU_BOARD_MSG = "The following board has an unknown MCU : ";
    
    /**
     * Existing duplicated item
     */
    public static final String INTERNAL_CONFIRM_DUPLICATED_BOARD = "This board already exists";
    /**
     * The three duplicate prompts end with a colon and no trailing space, so any appended item
     * name follows the colon directly.
     */
    public static final String INTERNAL_CONFIRM_DUPLICATED_BOARD_MSG = "Do you want to overwrite the board :";
    
    public static final String INTERNAL_CONFIRM_DUPLICATED_MCU = "This mcu already exists";
    public static final String INTERNAL_CONFIRM_DUPLICATED_MCU_MSG = "Do you want to overwrite the mcu :";
    
    public static final String INTERNAL_CONFIRM_DUPLICATED_FAMILY = "This serie already exists";
    public static final String INTERNAL_CONFIRM_DUPLICATED_FAMILY_MSG = "Do you want to overwrite the serie :";
}
