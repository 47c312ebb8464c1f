/*
 * Builds an OpenOCD .cfg script for a board by filling placeholders in a template file with values
 * taken from the board, its MCU and four mapping files. MappingResources loads the mapping files
 * once from the plugin's openocd resource folder and holds them in shared maps. generate gathers
 * each value through the lookup helpers and writes the expanded text into the target directory as
 * the board name plus .cfg. The target script and CPU TAP id lookups start at the board's
 * grandparent and climb its ancestors until a key matches. Failures show a dialog and print a
 * stack trace; nothing is thrown to the caller.
 */
package fr.ac6.mcu.ide.engine;

import fr.ac6.mcu.ide.MCUIdePlugin;
import fr.ac6.mcu.ide.MCUIdeResources;
import fr.ac6.mcu.ide.core.Board;
import fr.ac6.mcu.ide.core.ITargetPart;
import fr.ac6.mcu.ide.core.Mcu;
import fr.ac6.mcu.ide.core.Memory;
import fr.ac6.mcu.ide.utils.FileUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.cdt.core.templateengine.process.ProcessHelper;
import org.eclipse.swt.widgets.Shell;

public class OpenOCDScriptGenerator {

	//	Script generator constants
	private static String SCRIPT_EXT = ".cfg";
	private static String SCRIPT_TEMPLATE = "template_script_openocd";

	//	WARNING: variables must have the same name in the template script
	private static String TEMPLATE_VAR_BOARD_NAME = "BOARD_NAME";
	private static String TEMPLATE_VAR_MCU_NAME = "MCU_NAME";
	private static String TEMPLATE_VAR_RAM_SIZE = "RAM_SIZE";
	private static String TEMPLATE_VAR_SCRIPT_DBGDEV = "SCRIPT_DBGDEV";
	private static String TEMPLATE_VAR_SCRIPT_FAMILY = "SCRIPT_FAMILY";
	private static String TEMPLATE_VAR_TRANSPORT = "TRANSPORT";
	private static String TEMPLATE_VAR_CPUTAPID = "CPUTAPID";

	//	mappings file name
	private static String DEFAULT_DEV = "Default";
	private static String INTERFACE_MAPPING_FILE = "interface_mapping";
	private static String SCRIPTS_MAPPING_FILE = "scripts_mapping";
	private static String TRANSPORT_MAPPING_FILE = "transport_mapping";
	private static String CPUTAPID_MAPPING_FILE = "cputapid_mapping";

	//	mapping folder
	private static String OPENOCD_DIRECTORY = "openocd";

	/**
	 * Singleton holding the four lookup tables. Each key is the lowercased text before "::" on a
	 * mapping line, and each value is the text after it.
	 */
	public static final class MappingResources {
		/**
		 * Volatile so that a thread skipping the lock in getInstance sees a fully built instance,
		 * not one still being constructed.
		 */
		private static volatile MappingResources resource = null;
		public Map<String, String> mapInterface;
		public Map<String, String> mapTargetScript;
		public Map<String, String> mapTransport;
		public Map<String, String> mapCputapid;

		/**
		 * The maps must exist before loadMapping runs, because the loaders put entries straight
		 * into them.
		 */
		private MappingResources() {
			mapInterface = new HashMap<String, String>();
			mapTargetScript = new HashMap<String, String>();
			mapTransport = new HashMap<String, String>();
			mapCputapid = new HashMap<String, String>();
			loadMapping();
		}

		/**
		 * Double-checked locking: the second null test stops two threads that both passed the
		 * first test from building two instances. The lock is MCUIdeResources.class, so it is
		 * shared with any other code that synchronizes on that class.
		 */
		public static final MappingResources getInstance() {
			if (resource == null) {
				synchronized (MCUIdeResources.class) {
					if (resource == null) {
						resource = new MappingResources();
					}
				}
			}
			return resource;
		}

		/**
		 * If the resource location cannot be resolved, the exception is printed and all maps stay
		 * empty, so every later lookup returns null. Each loader catches its own IOException, so a
		 * missing file empties only its own map.
		 */
		private void loadMapping() {
			try {
				File OpenOCDResources = new File(
						MCUIdePlugin.getResourceLocation() + File.separatorChar + OPENOCD_DIRECTORY);

				loadInterface(new File(OpenOCDResources, INTERFACE_MAPPING_FILE));
				loadTargets(new File(OpenOCDResources, SCRIPTS_MAPPING_FILE));
				loadTransport(new File(OpenOCDResources, TRANSPORT_MAPPING_FILE));
				loadCputapid(new File(OpenOCDResources, CPUTAPID_MAPPING_FILE));

			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Lines are "key::value" and keys take the form device:target:interface. A later line with
		 * the same key overwrites an earlier one. In a line such as "a::b::c", only "b" is kept as
		 * the value.
		 */
		private void loadTargets(File file) {
			BufferedReader br = null;

			try {
				String sCurrentLine;
				br = new BufferedReader(new FileReader(file));
				while ((sCurrentLine = br.readLine()) != null) {
					String[] line = sCurrentLine.split("::");
					// Keys are lowercased here, and the lookup helpers lowercase their inputs too,
					// so matching ignores case. Values keep their case.
					this.mapTargetScript.put(line[0].toLowerCase(), line[1]);
				}

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (br != null)
						br.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}

		/**
		 * Keys in this file are debug device names only.
		 */
		private void loadInterface(File file) {
			BufferedReader br = null;

			try {
				String sCurrentLine;
				br = new BufferedReader(new FileReader(file));
				while ((sCurrentLine = br.readLine()) != null) {
					String[] line = sCurrentLine.split("::");
					this.mapInterface.put(line[0].toLowerCase(), line[1]);
				}

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (br != null)
						br.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}

		/**
		 * Keys in this file are device:interface pairs.
		 */
		private void loadTransport(File file) {
			BufferedReader br = null;

			try {
				String sCurrentLine;
				br = new BufferedReader(new FileReader(file));
				while ((sCurrentLine = br.readLine()) != null) {
					String[] line = sCurrentLine.split("::");
					this.mapTransport.put(line[0].toLowerCase(), line[1]);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (br != null)
						br.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}

		/**
		 * Keys in this file use the same device:target:interface form as the scripts mapping.
		 */
		private void loadCputapid(File file) {
			BufferedReader br = null;
			try {

				String sCurrentLine;

				br = new BufferedReader(new FileReader(file));

				while ((sCurrentLine = br.readLine()) != null) {
					String[] line = sCurrentLine.split("::");
					this.mapCputapid.put(line[0].toLowerCase(), line[1]);
				}

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (br != null)
						br.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}

	}

	/**
	 * Does nothing when board is null, the template path could not be built, or location does not
	 * exist. An existing script with the same name is overwritten. An interface, target script or
	 * RAM size that is not found is put into the map as null, while transport and cputapid fall
	 * back to "".
	 */
	public static void generate(Board board, String location) {
		String fileSourcePath = getScriptTemplateLocation();
		if (board != null && fileSourcePath != null) {
			// Getting some board informations
			String boardName = board.getName();
			// The board's parent is taken as the MCU; getWorkAreaSize casts that same parent to
			// Mcu.
			String mcuName = board.getParent().getName();
			String ramSize = getWorkAreaSize(board);
			String scriptIfc = getInterface(board);
			String scriptTgt = getTargetScript(board);
			String transport = getTransport(board);
			String cputapid = getCputapid(board);

			Map<String, String> mapRemplace = new HashMap<String, String>();
			mapRemplace.put(TEMPLATE_VAR_BOARD_NAME, boardName);
			mapRemplace.put(TEMPLATE_VAR_MCU_NAME, mcuName);
			mapRemplace.put(TEMPLATE_VAR_RAM_SIZE, ramSize);
			mapRemplace.put(TEMPLATE_VAR_SCRIPT_DBGDEV, scriptIfc);
			mapRemplace.put(TEMPLATE_VAR_SCRIPT_FAMILY, scriptTgt);
			mapRemplace.put(TEMPLATE_VAR_TRANSPORT, transport);
			mapRemplace.put(TEMPLATE_VAR_CPUTAPID, cputapid);

			File scriptDir = new File(location);
			if (scriptDir.exists()) {
				InputStream in = null;
				try {
					// Make template file source
					File templateFile = FileUtils.createTmpFile(new File(fileSourcePath));
					URL path = templateFile.toURI().toURL();

					// Get file contents
					String fileContents = ProcessHelper.readFromFile(path);
					// getReplaceKeys collects the macro names found in the text, and each one is
					// replaced with its value from mapRemplace.
					fileContents = ProcessHelper.getValueAfterExpandingMacros(fileContents,
							ProcessHelper.getReplaceKeys(fileContents), mapRemplace);
					in = new ByteArrayInputStream(fileContents.getBytes());

					// Copy the template file to the working directory
					File newScript = new File(scriptDir, board.getName() + SCRIPT_EXT);
					// Copies in 1024-byte chunks. FileOutputStream truncates any existing file,
					// and try-with-resources closes it even if a write fails.
					try (OutputStream out = new FileOutputStream(newScript)) {
						byte[] buffer = new byte[1024];
						int length;
						while ((length = in.read(buffer)) > 0) {
							out.write(buffer, 0, length);
						}
					}
					in.close();
					newScript.setReadable(true);
					newScript.setWritable(true);
				} catch (FileNotFoundException e) {
					MCUIdePlugin.errorDialog(new Shell(), "Creating script error",
							"Create script failure: cannot copy script template", e);
					e.printStackTrace();
				} catch (IOException e) {
					MCUIdePlugin.errorDialog(new Shell(), "Creating script error",
							"Create script failure: cannot copy script template", e);
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Resolves to resourceLocation/openocd/template_script_openocd. The file's existence is not
	 * checked here. Returns null, after a dialog, only when the resource location cannot be
	 * resolved.
	 */
	private static String getScriptTemplateLocation() {
		try {
			File OpenOCDResources = new File(
					MCUIdePlugin.getResourceLocation() + File.separatorChar + OPENOCD_DIRECTORY);
			File scriptTemplate = new File(OpenOCDResources, SCRIPT_TEMPLATE);
			return scriptTemplate.getAbsolutePath();
		} catch (URISyntaxException e) {
			MCUIdePlugin.errorDialog(new Shell(), "Creating script error",
					"Create script failure: cannot read script template source", e);
		} catch (IOException e) {
			MCUIdePlugin.errorDialog(new Shell(), "Creating script error",
					"Create script failure: cannot read script template source", e);
		}

		return null;
	}

	/**
	 * Returns the size string of the first memory whose type equals MEMORY_TYPE_RAM, or null if
	 * the MCU has none. The cast throws ClassCastException if the board's parent is not an Mcu.
	 */
	private static String getWorkAreaSize(Board board) {
		Mcu mcu = (Mcu) board.getParent();
		for (Memory mem : mcu.getListMemories()) {
			if (mem.getType().equals(Memory.MEMORY_TYPE_RAM))
				return mem.getSize();
		}
		return null;
	}

	/**
	 * Returns null when the debug device has no entry, with no fallback.
	 */
	private static String getInterface(Board board) {
		String dbgDEV = board.getDbgDEV().toLowerCase();
		return MappingResources.getInstance().mapInterface.get(dbgDEV);
	}

	/**
	 * The search starts at the board's grandparent (the family). If no entry is found with the
	 * board's debug device, it is retried with DEFAULT_DEV, lowercased as the mapping keys are.
	 */
	private static String getTargetScript(Board board) {
		ITargetPart family = board.getParent().getParent();
		String dbgDEV = board.getDbgDEV().toLowerCase();
		String dbgIF = board.getDbgIF().toLowerCase();
		String targetScript = getTargetScript(family, dbgDEV, dbgIF);
		if (targetScript == null) {
			return getTargetScript(family, DEFAULT_DEV.toLowerCase(), dbgIF);
		}
		return targetScript;
	}

	/**
	 * The key is device:interface after lowercasing; a device "X1" on "SWD" looks up "x1:swd". A
	 * missing or empty entry gives "".
	 */
	private static String getTransport(Board board) {
		String dbgDEV = board.getDbgDEV().toLowerCase();
		String dbgIF = board.getDbgIF().toLowerCase();
		String transport = MappingResources.getInstance().mapTransport.get(dbgDEV + ":" + dbgIF);
		if (transport != null && !transport.isEmpty()) {
			return transport;
		}
		return "";
	}

	/**
	 * Unlike getTargetScript, there is no retry with the default device, so an unmatched device
	 * yields "".
	 */
	private static String getCputapid(Board board) {
		String dbgDEV = board.getDbgDEV().toLowerCase();
		ITargetPart family = board.getParent().getParent();
		String dbgIF = board.getDbgIF().toLowerCase();
		String cputapid = getCputapid(family, dbgDEV, dbgIF);
		if (cputapid != null && !cputapid.isEmpty()) {
			return cputapid;
		}
		return "";
	}

	/**
	 * Tries device:name:interface at this part, then repeats with each parent until a non-empty
	 * value is found. It returns null once a part with no parent also misses. For example, with
	 * device "x1", interface "swd", family "F4" and its parent "Series", it checks "x1:f4:swd" and
	 * then "x1:series:swd".
	 */
	private static String getTargetScript(ITargetPart target, String dbgDEV, String dbgIF) {
		String targetName = target.getName().toLowerCase();
		String script = MappingResources.getInstance().mapTargetScript.get(dbgDEV + ":" + targetName + ":" + dbgIF);
		if (script != null && !script.isEmpty()) {
			return script;
		} else {
			if (target.getParent() != null) {
				return getTargetScript(target.getParent(), dbgDEV, dbgIF);
			} else {
				return null;
			}
		}
	}

	/**
	 * Same upward walk as the target script lookup, but against the CPU TAP id map. An empty value
	 * counts as missing, so the search goes on to the parent.
	 */
	private static String getCputapid(ITargetPart target, String dbgDEV, String dbgIF) {
		String targetName = target.getName().toLowerCase();
		String cputapid = MappingResources.getInstance().mapCputapid.get(dbgDEV + ":" + targetName + ":" + dbgIF);
		if (cputapid != null && !cputapid.isEmpty()) {
			return cputapid;
		} else {
			if (target.getParent() != null) {
				return getCputapid(target.getParent(), dbgDEV, dbgIF);
			} else {
				return null;
			}
		}
	}

}
