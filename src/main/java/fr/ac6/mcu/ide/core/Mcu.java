/*
 * Models one microcontroller described in template XML: the static strings name its elements and
 * attributes, and the fields hold the parsed values with lists of memories, peripherals, firmwares
 * and C defines. The object also sits in a target hierarchy. Its parent is looked up by family id
 * through the MCUIdeResources singleton, and its children are found by scanning the supported
 * boards for ones whose parent id equals this id. `overwrites` refreshes an existing instance from
 * another `Mcu` while keeping its own id and family. List setters and `overwrites` store the given
 * list references without copying, so the same lists can end up shared between objects.
 */
package fr.ac6.mcu.ide.core;

import fr.ac6.mcu.ide.MCUIdeResources;
import fr.ac6.mcu.ide.core.svd.Device;

import java.io.File;
import java.util.ArrayList;

/**
 *
 * @category template parts
 *
 *        	inherit from ITargetObject interface
 */
public class Mcu implements ITargetObject {

	// template XML architecture
	public static String ELEMENT_NAME = "mcu";
	public static String ELEMENT_ATTR = "id";
	public static String NAME = "name";
	public static String DIE_ID = "dieId";
	public static String CORE = "core";
	public static String FPU = "fpu";
	public static String FAMILY_ID = "familyId";
	public static String PACKAGE = "package";
	public static String MEMORIES = "memories";
	public static String SVD = "svd";
	public static String PERIPHERALS = "peripherals";
	public static String FIRMWARES = "firmwares";
	public static String CDEFINES = "CDefines";

	private String id;
	private String name;
	private String dieId;
	private String core;
	private String fpu;
	private Svd svd;
	private String familyId;
	private String mcuPackage;
	private ArrayList<Memory> listMemories;
	private ArrayList<Peripheral> listPeripherals;
	private ArrayList<Firmware> listFirmwares;
	private ArrayList<CDefine> listCDefines;

	private Device deviceSVD;

	/**
	 *
	 * @category constructor
	 */
	public Mcu() {


		// The lists start empty, so the list getters return a usable list until a setter replaces
		// it with something else.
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
	public Mcu(String id) {

		// Calling `this()` first creates the lists before the id is set.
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
	public String getDieId() {

		return this.dieId;
	}

	public void setDieId(String dieId) {

		this.dieId = dieId;
	}

	/**
	 *
	 * @category getter and setter
	 */
	public String getFpu() {

		return this.fpu;
	}

	public void setFpu(String fpu) {

		this.fpu = fpu;
	}

	/**
	 *
	 * @category getter and setter
	 */
	public String getCore() {

		return this.core;
	}

	public void setCore(String core) {

		this.core = core;
	}

	/**
	 *
	 * @category getter and setter
	 */
	@Override
	public Svd getSvd() {

		return this.svd;
	}

	@Override
	public void setSvd(Svd svd) {

		this.svd = svd;
	}

	/**
	 *
	 * @category getter and setter
	 */
	public String getFamilyId() {

		return this.familyId;
	}

	public void setFamilyId(String familyId) {

		this.familyId = familyId;
	}

	/**
	 *
	 * @category getter and setter
	 */
	public String getPackage() {

		return this.mcuPackage;
	}

	/**
	 * `setPackage`/`getPackage` and `setMcuPackage`/`getMcuPackage` read and write the same
	 * `mcuPackage` field, so either pair sees the other's value.
	 */
	public void setPackage(String mcuPackage) {

		this.mcuPackage = mcuPackage;
	}

	public String getMcuPackage() {

		return this.mcuPackage;
	}

	public void setMcuPackage(String Package) {

		this.mcuPackage = Package;
	}

	@Override
	public ArrayList<Memory> getListMemories() {

		return this.listMemories;
	}

	@Override
	public void setListMemories(ArrayList<Memory> listMemories) {

		// The reference itself is stored, so later changes through the caller's list show up here
		// too.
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

		// Keeps the text from the first "Cortex" onward, turns "+" into "plus", lowercases it and
		// trims it. For example, "ARM Cortex-M0+" gives "cortex-m0plus". The core must be non-null
		// and contain "Cortex": otherwise indexOf gives -1 and substring throws
		// StringIndexOutOfBoundsException.
		return getCore().substring(getCore().indexOf("Cortex")).replace("+", "plus").toLowerCase().trim();
	}
	/******************************** ITargetPart Interface ******************************/

	@Override
	public String getParentId() {
		// In the hierarchy, an Mcu's parent is its family, so the parent id is the family id.
		return getFamilyId();
	}

	@Override
	public ITargetPart getParent() {
		// With a null or empty family id the method returns null and does not consult the
		// resources singleton.
		if( getParentId() != null && !getParentId().isEmpty() ) {
			return MCUIdeResources.getInstance().getFamilyFromId(getParentId());
		}
		return null;
	}

	@Override
	public ArrayList<ITargetPart> getChildren(){
		ArrayList<ITargetPart> listTarget = new ArrayList<ITargetPart>();
		// Scans every supported board and keeps those whose parent id equals this id. Each board
		// must report a non-null parent id, because `equals` is called on it.
		for( ITargetPart target : MCUIdeResources.getInstance().getListSupportedBoards() ) {
			if( target.getParentId().equals(getId()) )
				listTarget.add(target);
		}
		return listTarget;
	}

	/**
	 *
	 * @category utils
	 */
	public boolean hasFpu() {

		// Any non-null fpu value counts, including an empty string.
		if (this.getFpu() != null)
			return true;
		return false;
	}

	/******************************** java.lang.Object Interface implementation ******************************/

	@Override
	public boolean equals(ITargetPart mcu) {

		// Only the ids are compared, so two Mcu objects with the same id but different contents
		// are equal. This object's id must be non-null.
		return (this.getId().equals(mcu.getId())) ? true : false;
	}

	/**
	 *
	 * @category description
	 */
	@Override
	public String toString() {

		return "Mcu " + this.id + " - name : " + this.name + " - parent family : " + this.familyId;
	}

	@Override
	public void overwrites(ITargetPart target){

		// A target that is not an Mcu is ignored. The id and family id are not copied, so this
		// object keeps its identity and parent; the four lists are taken by reference from the
		// target.
		if( target instanceof Mcu) {
			setName(((Mcu)target).getName());
			setDieId(((Mcu)target).getDieId());
			setFpu(((Mcu)target).getFpu());
			setCore(((Mcu)target).getCore());
			setSvd(((Mcu)target).getSvd());
			setPackage(((Mcu)target).getPackage());
			setListMemories(((Mcu)target).getListMemories());
			setListPeripherals(((Mcu)target).getListPeripherals());
			setListFirmwares(((Mcu)target).getListFirmwares());
			setListCDefines(((Mcu)target).getListCDefines());
		}
	}

}
