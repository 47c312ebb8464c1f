/*
 * Holds one peripheral from a CMSIS-SVD device description: its name, version, description, group,
 * base address, and lists of address blocks, interrupts and registers. The static strings match
 * the SVD element names used when reading it. `getRegister` and `getInterrupt` look up entries in
 * those lists by name. The copy constructor shares the parent's lists rather than duplicating
 * them.
 */
package fr.ac6.mcu.ide.core.svd;

import java.util.ArrayList;

/**
 *
 * @category SVD CMSIS parts
 *
 *        	inherit from ISVDElement interface
 */
public class PeripheralType implements ISVDElement {

	static public String PERIPHERAL = "peripheral";
	static public String NAME = "name";
	static public String VERSION = "version";
	static public String DESCRIPTION = "description";
	static public String GROUP_NAME = "groupName";
	static public String BASE_ADDRESS = "baseAddress";
	static public String ADDRESS_BLOCK = "addressBlock";
	static public String INTERRUPT = "interrupt";
	static public String REGISTERS = "registers";

	private String name;
	private String version;
	private String description;
	private String groupName;
	private String baseAddress;
	private ArrayList<AddressBlockType> listAddressBlock;
	private ArrayList<InterruptType> listInterrupt;
	private ArrayList<RegisterType> listRegisters;

	/**
	 *
	 * @category constructor
	 */
	public PeripheralType() {

		// Starting with empty lists means name lookups on a fresh instance find nothing and return
		// null instead of failing.
		setListAddressBlock(new ArrayList<AddressBlockType>());
		setListInterrupt(new ArrayList<InterruptType>());
		setListRegisters(new ArrayList<RegisterType>());
	}


	/**
	 * This constructor does not call `this()`; it takes the parent's list references directly.
	 * Adding a register through the copy therefore also changes the parent's list. A null parent
	 * throws NullPointerException.
	 */
	public PeripheralType(PeripheralType parent) {
		setName(parent.getName());
		setVersion(parent.getVersion());
		setDescription(parent.getDescription());
		setGroupName(parent.getGroupName());
		setBaseAddress(parent.getBaseAddress());
		setListAddressBlock(parent.getListAddressBlock());
		setListInterrupt(parent.getListInterrupts());
		setListRegisters(parent.getListRegisters());
	}

	/******************************** ISVDElement Interface implementation ******************************/

	@Override
	public String getName() {

		return this.name;
	}

	public void setName(String name) {

		this.name = name;
	}

	/**
	 *
	 * @category getter and setter
	 */
	public String getVersion() {

		return this.version;
	}

	public void setVersion(String version) {

		this.version = version;
	}

	/**
	 *
	 * @category getter and setter
	 */
	@Override
	public String getDescription() {

		return this.description;
	}

	public void setDescription(String description) {

		this.description = description;
	}

	/**
	 *
	 * @category getter and setter
	 */
	public String getGroupName() {

		return this.groupName;
	}

	public void setGroupName(String groupName) {

		this.groupName = groupName;
	}

	/**
	 *
	 * @category getter and setter
	 */
	public String getBaseAddress() {

		return this.baseAddress;
	}

	public void setBaseAddress(String baseAddress) {

		this.baseAddress = baseAddress;
	}

	/**
	 *
	 * @category getter and setter
	 */
	public ArrayList<RegisterType> getListRegisters() {

		return this.listRegisters;
	}

	public void setListRegisters(ArrayList<RegisterType> listRegisters) {

		this.listRegisters = listRegisters;
	}

	/**
	 *
	 * @category getter and setter
	 */
	public ArrayList<AddressBlockType> getListAddressBlock() {

		return this.listAddressBlock;
	}

	public void setListAddressBlock(ArrayList<AddressBlockType> listAddressBlock) {

		this.listAddressBlock = listAddressBlock;
	}

	/**
	 *
	 * @category getter and setter
	 */
	public ArrayList<InterruptType> getListInterrupts() {

		return this.listInterrupt;
	}

	public void setListInterrupt(ArrayList<InterruptType> listInterrupt) {

		this.listInterrupt = listInterrupt;
	}

	/******************************** JAVA Object Interface implementation ******************************/

	@Override
	public String toString() {

		// The description is printed as-is, so it shows "null" when none was set.
		return "Peripheral : " + this.getName() + " (" + this.getDescription() + ")";
	}

	/******************************** UTILS ******************************/

	public RegisterType getRegister(String i_strRegisterName) {

		// get register with specified name
		for (RegisterType reg : this.getListRegisters()) {
			// Linear search over the registers, returning the first exact, case-sensitive name
			// match, or null when none matches. A register with a null name throws
			// NullPointerException here.
			if (reg.getName().equals(i_strRegisterName))
				return reg;
		}

		return null;
	}

	public InterruptType getInterrupt(String i_strInterruptName) {

		// get interrupt with specified name
		for (InterruptType it : this.getListInterrupts()) {
			// Same lookup as `getRegister`, applied to the interrupt list: the first exact match
			// wins, otherwise the result is null.
			if (it.getName().equals(i_strInterruptName))
				return it;
		}

		return null;
	}
}
