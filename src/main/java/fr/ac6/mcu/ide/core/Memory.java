package fr.ac6.mcu.ide.core;

/**
 *
 * @category template parts
 */
public class Memory {

	// template XML architecture
	public static String ELEMENT_NAME = "memory";
	public static String NAME = "name";
	public static String ADDRESS = "address";
	public static String SIZE = "size";
	public static String ALGO = "algo";
	public static String BUS_SIZE = "bussize";
	public static String NB_CHIPS = "nbchips";
	public static String PAGE_SIZE = "pagesize";

	public static String TYPE = "type";

	public static String MEMORY_TYPE_RAM = "RAM";
	public static String MEMORY_TYPE_ROM = "ROM";

	private String name;
	/**
	 * Address, size and page size are kept as the template's text. Only the size is parsed, and
	 * only when asked for.
	 */
	private String address;
	private String size;
	private String algo;
	/**
	 * Int fields are 0 when never set.
	 */
	private int busSize;
	private int nbChips;
	private String pageSize;
	private String type;

	/**
	 *
	 * @category constructor
	 */
	public Memory() {

		super();

	}

	/**
	 *
	 * @category constructor
	 * @param name
	 * @param type
	 */
	public Memory(String name, String type) {

		this();
		setName(name);
		setType(type);
	}

	/**
	 *
	 * @category getter and setter
	 */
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
	public String getAddress() {

		return this.address;
	}

	public void setAddress(String address) {

		this.address = address;
	}

	/**
	 *
	 * @category getter and setter
	 */
	public String getSize() {

		return this.size;
	}

	public void setSize(String size) {

		this.size = size;
	}

	/**
	 *
	 * @category getter and setter
	 */
	public String getAlgo() {

		return this.algo;
	}

	public void setAlgo(String algo) {

		this.algo = algo;
	}

	/**
	 *
	 * @category getter and setter
	 */
	public int getBusSize() {

		return this.busSize;
	}

	public void setBusSize(int busSize) {

		this.busSize = busSize;
	}

	/**
	 *
	 * @category getter and setter
	 */
	public int getNbChips() {

		return this.nbChips;
	}

	public void setNbChips(int nbChips) {

		this.nbChips = nbChips;
	}

	/**
	 *
	 * @category getter and setter
	 */
	public String getPageSize() {

		return this.pageSize;
	}

	public void setPageSize(String pageSize) {

		this.pageSize = pageSize;
	}

	/**
	 *
	 * @category getter and setter
	 */
	public String getType() {

		return this.type;
	}

	public void setType(String type) {

		this.type = type;
	}

	/**
	 *
	 * @category utils
	 */
	public int getBytesSize() {

		// Integer.decode accepts decimal, "0x"/"#" hex and leading-zero octal: "0x20000" gives
		// 131072, but "010" gives 8. A null size throws, and so does one above Integer.MAX_VALUE
		// such as "0x80000000".
		return Integer.decode(this.getSize()).intValue();
	}

	public int getKBytesSize() {

		// Integer division truncates: 131072 gives 128, 1500 gives 1.
		return this.getBytesSize() / 1024;
	}

	/**
	 *
	 * @category Description
	 */
	@Override
	public String toString() {

		return "Memory " + this.getName() + " - type : " + this.getType() + " - size : " + this.getSize() ;
	}
}
