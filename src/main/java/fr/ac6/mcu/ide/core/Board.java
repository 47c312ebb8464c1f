package fr.ac6.mcu.ide.core;

import fr.ac6.mcu.ide.MCUIdeResources;
import fr.ac6.mcu.ide.core.svd.Device;

import java.io.File;
import java.util.ArrayList;

/**
 *
 * @category template parts
 *
 *        	inherit from ITargetObject interface; a board's parent is its MCU
 */
public class Board implements ITargetObject {

	// template XML architecture
	public static String ELEMENT_NAME = "board";
	public static String ELEMENT_ATTR = "id";
	public static String NAME = "name";
	public static String MCU_ID = "mcuId";
	public static String DBG_DEV = "dbgDEV";
	public static String DBG_IF = "dbgIF";
	public static String MEMORIES = "memories";
	public static String CDEFINES = "CDefines";

	private String id;
	private String name;
	private String mcuId;
	private String dbgDEV;
	private String dbgIF;
	private Svd svd;
	/**
	 * The definition file the board was read from, and whether it is a user's custom board.
	 */
	private File defFile;
	private boolean custom;
	/**
	 * May be empty: the board then uses its MCU's memories.
	 */
	private ArrayList<Memory> listMemories;
	private ArrayList<Peripheral> listPeripherals;
	private ArrayList<Firmware> listFirmwares;
	private ArrayList<CDefine> listCDefines;

	private Device deviceSVD;

	/**
	 *
	 * @category constructor
	 */
	public Board() {

		this.listMemories = new ArrayList<Memory>();
		this.listPeripherals = new ArrayList<Peripheral>();
		this.listFirmwares = new ArrayList<Firmware>();
		this.listCDefines = new ArrayList<CDefine>();
	}

	/**
	 *
	 * @category constructor
	 * @param id
	 */
	public Board(String id) {

		this();
		setId(id);
	}

	/******************************** ITargetPart Interface implementation ******************************/

	/**
	 *
	 * @category getter and setter
	 */
	@Override
	public String getId() {

		return this.id;
	}

	@Override
	public void setId(String id) {

		this.id = id;
	}

	/**
	 *
	 * @category getter and setter
	 */
	@Override
	public String getName() {

		return this.name;
	}

	@Override
	public void setName(String name) {

		this.name = name;
	}

	/**
	 *
	 * @category getter and setter
	 */
	public void setMcuId(String mcuId) {

		this.mcuId = mcuId;
	}

	/**
	 *
	 * @category getter and setter
	 * @return the debug probe, such as "ST-LinkV2-1"
	 */
	public String getDbgDEV() {

		return this.dbgDEV;
	}

	public void setDbgDEV(String dbgDEV) {

		this.dbgDEV = dbgDEV;
	}

	/**
	 *
	 * @category getter and setter
	 * @return the debug interface, such as "swd"
	 */
	public String getDbgIF() {

		return this.dbgIF;
	}

	public void setDbgIF(String dbgIF) {

		this.dbgIF = dbgIF;
	}

	/**
	 *
	 * @category getter and setter
	 */
	public File getDefFile() {

		return this.defFile;
	}

	public void setDefFile(File defFile) {

		this.defFile = defFile;
	}

	/**
	 *
	 * @category getter and setter
	 */
	public boolean isCustom() {

		return this.custom;
	}

	public void setCustom(boolean custom) {

		this.custom = custom;
	}

	@Override
	public Svd getSvd() {

		return this.svd;
	}

	@Override
	public void setSvd(Svd svd) {

		this.svd = svd;
	}

	@Override
	public ArrayList<Memory> getListMemories() {

		return this.listMemories;
	}

	@Override
	public void setListMemories(ArrayList<Memory> listMemories) {

		this.listMemories = listMemories;
	}

	@Override
	public ArrayList<Peripheral> getListPeripherals() {

		return this.listPeripherals;
	}

	@Override
	public void setListPeripherals(ArrayList<Peripheral> listPeripherals) {

		this.listPeripherals = listPeripherals;
	}

	@Override
	public ArrayList<Firmware> getListFirmwares() {

		return this.listFirmwares;
	}

	@Override
	public void setListFirmwares(ArrayList<Firmware> listFirmwares) {

		this.listFirmwares = listFirmwares;
	}

	@Override
	public ArrayList<CDefine> getListCDefines() {

		return this.listCDefines;
	}

	@Override
	public void setListCDefines(ArrayList<CDefine> listCDefines) {

		this.listCDefines = listCDefines;
	}

	@Override
	public Device getDevice() {
		return deviceSVD;
	}

	@Override
	public void setDevice(Device svdDevice) {
		this.deviceSVD = svdDevice;
	}

	@Override
	public void parseCMSIS_SVD(File svdFile) {
	}

	@Override
	public String getCoreOption() {

		// A board runs on its MCU's core.
		return ((ITargetObject) getParent()).getCoreOption();
	}

	/******************************** ITargetPart Interface ******************************/

	@Override
	public String getParentId() {
		// The parent of a board is its MCU.
		return this.mcuId;
	}

	@Override
	public ITargetPart getParent() {
		if (getParentId() != null && !getParentId().isEmpty()) {
			return MCUIdeResources.getInstance().getMcuFromId(getParentId());
		}
		return null;
	}

	@Override
	public ArrayList<ITargetPart> getChildren() {
		// A board is a leaf of the target tree.
		return new ArrayList<ITargetPart>();
	}

	/******************************** java.lang.Object Interface implementation ******************************/

	@Override
	public boolean equals(ITargetPart board) {

		// Identity is the id alone.
		return this.getId().equals(board.getId());
	}

	/**
	 *
	 * @category description
	 */
	@Override
	public String toString() {

		return "Board " + this.id + " - name : " + this.name + " - parent mcu : " + this.mcuId;
	}

	@Override
	public void overwrites(ITargetPart target) {

		// Copies every field except id and mcuId, so the board keeps its identity and its MCU.
		if (target instanceof Board) {
			Board board = (Board) target;
			setName(board.getName());
			setDbgDEV(board.getDbgDEV());
			setDbgIF(board.getDbgIF());
			setDefFile(board.getDefFile());
			setCustom(board.isCustom());
			setSvd(board.getSvd());
			setListMemories(board.getListMemories());
			setListPeripherals(board.getListPeripherals());
			setListFirmwares(board.getListFirmwares());
			setListCDefines(board.getListCDefines());
		}
	}
}
