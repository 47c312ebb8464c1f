package fr.ac6.mcu.ide;

import fr.ac6.mcu.ide.core.Board;
import fr.ac6.mcu.ide.core.CDefine;
import fr.ac6.mcu.ide.core.Family;
import fr.ac6.mcu.ide.core.ITargetPart;
import fr.ac6.mcu.ide.core.Mcu;
import fr.ac6.mcu.ide.core.Memory;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.core.resources.IProject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *
 * @category resources
 *
 *        	the known families, MCUs and boards: the plug-in's definitions, then the user's custom
 *        	boards from the roaming folder
 */
public class MCUIdeResources {

	private static String DEFINITIONS_FILE = "definitions.xml";
	private static String DEFINITIONS_EXT = ".xml";
	private static String SCRIPT_EXT = ".cfg";

	private static MCUIdeResources resource = null;

	private ArrayList<Family> listFamilies;
	private ArrayList<Mcu> listMcus;
	private ArrayList<Board> listBoards;

	/**
	 *
	 * @category constructor
	 */
	private MCUIdeResources() {

		this.listFamilies = new ArrayList<Family>();
		this.listMcus = new ArrayList<Mcu>();
		this.listBoards = new ArrayList<Board>();
	}

	/**
	 * The definitions are loaded on first use.
	 *
	 * @category constructor
	 */
	public static synchronized MCUIdeResources getInstance() {

		if (resource == null) {
			resource = new MCUIdeResources();
			resource.load();
		}
		return resource;
	}

	/******************************** Lookups ******************************/

	/**
	 *
	 * @category lookups
	 * @return the board of that name, else the MCU of that name, else null
	 */
	public ITargetPart getTarget(String name) {

		ITargetPart target = getBoard(name);
		return target != null ? target : getMcu(name);
	}

	public Board getBoard(String name) {

		return find(this.listBoards, name, false);
	}

	public Mcu getMcu(String name) {

		return find(this.listMcus, name, false);
	}

	public Mcu getMcuFromId(String id) {

		return find(this.listMcus, id, true);
	}

	public Family getFamilyFromId(String id) {

		return find(this.listFamilies, id, true);
	}

	public ArrayList<Board> getListSupportedBoards() {

		return this.listBoards;
	}

	public ArrayList<Mcu> getListSupportedMcus() {

		return this.listMcus;
	}

	/**
	 * The OpenOCD script kept beside the definition file of the project's board, which may not
	 * exist.
	 *
	 * @category lookups
	 * @return "<board name>.cfg" beside the board's definition file, or null when the project's
	 *         board is unknown
	 */
	public File getOpenOCDScriptFile(IProject project) {

		Board board = getBoard(ManagedBuildManager.getBuildInfo(project)
				.getDefaultConfiguration().getToolChain()
				.getOptionBySuperClassId("fr.ac6.managedbuild.option.gnu.cross.board")
				.getValue().toString());
		if (board == null)
			return null;
		return new File(board.getDefFile().getParentFile(), board.getName() + SCRIPT_EXT);
	}

	private static <T extends ITargetPart> T find(ArrayList<T> listTarget, String key, boolean byId) {

		for (T target : listTarget) {
			if (key != null && key.equals(byId ? target.getId() : target.getName()))
				return target;
		}
		return null;
	}

	/******************************** Loading ******************************/

	/**
	 * Loads the plug-in's definitions, then each XML file of the roaming folder as custom boards. A
	 * file that can't be read or parsed is reported and skipped; so is a board whose MCU is unknown.
	 *
	 * @category loading
	 */
	private void load() {

		try {
			load(new File(MCUIdePlugin.getResourceLocation(), DEFINITIONS_FILE), false);
		} catch (URISyntaxException | IOException e) {
			reportLoadError(IMCUIdeConstants.INTERNAL_ERROR_LOADING_BOARD, e);
		}

		File[] customFiles = getRoamingDirectory().listFiles((dir, name) -> name.endsWith(DEFINITIONS_EXT));
		if (customFiles != null) {
			Arrays.sort(customFiles);
			for (File file : customFiles)
				load(file, true);
		}

		Iterator<Board> iter = this.listBoards.iterator();
		while (iter.hasNext()) {
			Board board = iter.next();
			if (getMcuFromId(board.getParentId()) == null) {
				MCUIdePlugin.errorDialog(MCUIdePlugin.getActiveWorkbenchShell(),
						IMCUIdeConstants.INTERNAL_ERROR_PARENT_MCU_BOARD,
						IMCUIdeConstants.INTERNAL_ERROR_PARENT_MCU_BOARD_MSG + board.getName(), null);
				iter.remove();
			}
		}
	}

	/**
	 * Reads the families, MCUs and boards of one definitions file; one that can't be read or parsed
	 * is reported, and adds nothing.
	 *
	 * @category loading
	 */
	private void load(File file, boolean custom) {

		Element root;
		try {
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
		} catch (Exception e) {
			reportLoadError(custom ? IMCUIdeConstants.INTERNAL_ERROR_LOADING_ADDITIONAL_BOARD
					: IMCUIdeConstants.INTERNAL_ERROR_LOADING_BOARD, e);
			return;
		}

		for (Element element : getElements(root, Family.ELEMENT_NAME)) {
			Family family = new Family(element.getAttribute(Family.ELEMENT_ATTR));
			family.setName(getText(element, Family.NAME));
			family.setListCDefines(getCDefines(element, Family.CDEFINES));
			this.listFamilies.add(family);
		}

		for (Element element : getElements(root, Mcu.ELEMENT_NAME)) {
			Mcu mcu = new Mcu(element.getAttribute(Mcu.ELEMENT_ATTR));
			mcu.setName(getText(element, Mcu.NAME));
			mcu.setCore(getText(element, Mcu.CORE));
			mcu.setFpu(getText(element, Mcu.FPU));
			mcu.setFamilyId(getText(element, Mcu.FAMILY_ID));
			mcu.setListMemories(getMemories(element, Mcu.MEMORIES));
			mcu.setListCDefines(getCDefines(element, Mcu.CDEFINES));
			this.listMcus.add(mcu);
		}

		for (Element element : getElements(root, Board.ELEMENT_NAME)) {
			Board board = new Board(element.getAttribute(Board.ELEMENT_ATTR));
			board.setName(getText(element, Board.NAME));
			board.setMcuId(getText(element, Board.MCU_ID));
			board.setDbgDEV(getText(element, Board.DBG_DEV));
			board.setDbgIF(getText(element, Board.DBG_IF));
			board.setListMemories(getMemories(element, Board.MEMORIES));
			board.setListCDefines(getCDefines(element, Board.CDEFINES));
			board.setDefFile(file);
			board.setCustom(custom);
			this.listBoards.add(board);
		}
	}

	/**
	 * A definitions file that can't be read or parsed: its dialog.
	 *
	 * @category loading
	 */
	private static void reportLoadError(String title, Exception e) {

		MCUIdePlugin.errorDialog(MCUIdePlugin.getActiveWorkbenchShell(), title,
				IMCUIdeConstants.INTERNAL_ERROR_LOADING_BOARD_MSG, e);
	}

	/**
	 *
	 * @category loading
	 * @return each element of that name in the parent's lists of that name, as the reader makes it
	 */
	private static <T> ArrayList<T> getList(Element parent, String listName, String elementName,
			Function<Element, T> reader) {

		ArrayList<T> list = new ArrayList<T>();
		for (Element listElement : getElements(parent, listName)) {
			for (Element element : getElements(listElement, elementName))
				list.add(reader.apply(element));
		}
		return list;
	}

	private static ArrayList<Memory> getMemories(Element parent, String listName) {

		return getList(parent, listName, Memory.ELEMENT_NAME, element -> {
			Memory memory = new Memory(getText(element, Memory.NAME), getText(element, Memory.TYPE));
			memory.setAddress(getText(element, Memory.ADDRESS));
			memory.setSize(getText(element, Memory.SIZE));
			return memory;
		});
	}

	private static ArrayList<CDefine> getCDefines(Element parent, String listName) {

		return getList(parent, listName, CDefine.ELEMENT_NAME,
				element -> new CDefine(getText(element, CDefine.NAME), getText(element, CDefine.VALUE)));
	}

	/**
	 *
	 * @category loading
	 * @return the child elements of that name
	 */
	private static ArrayList<Element> getElements(Element parent, String name) {

		ArrayList<Element> listElements = new ArrayList<Element>();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && node.getNodeName().equals(name))
				listElements.add((Element) node);
		}
		return listElements;
	}

	/**
	 *
	 * @category loading
	 * @return the text of the first child element of that name, or null when there is none
	 */
	private static String getText(Element parent, String name) {

		ArrayList<Element> listElements = getElements(parent, name);
		return listElements.isEmpty() ? null : listElements.get(0).getTextContent().trim();
	}

	/**
	 * The user's roaming folder: under APPDATA where it is set, else under the user's home.
	 *
	 * @category loading
	 */
	private static File getRoamingDirectory() {

		String base = System.getenv("APPDATA");
		if (base == null || base.isEmpty())
			base = System.getProperty("user.home");
		return new File(base, IMCUIdeConstants.ROAMING_DIRECTORY);
	}
}
