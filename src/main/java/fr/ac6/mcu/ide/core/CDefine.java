package fr.ac6.mcu.ide.core;

/**
 *
 * @category template parts
 *
 *        	a C define of a target part: its key, and the macro name it gives
 */
public class CDefine {

	// template XML architecture
	public static String ELEMENT_NAME = "CDefine";
	public static String NAME = "name";
	public static String VALUE = "value";

	/**
	 * The key: a child part's define replaces its parent's define of the same key.
	 */
	private String cDefine;
	/**
	 * The macro name defined in the project.
	 */
	private String defineValue;

	/**
	 *
	 * @category constructor
	 * @param cDefine
	 * @param defineValue
	 */
	public CDefine(String cDefine, String defineValue) {

		this.cDefine = cDefine;
		this.defineValue = defineValue;
	}

	/**
	 *
	 * @category getter and setter
	 */
	public String getcDefine() {

		return this.cDefine;
	}

	/**
	 *
	 * @category getter and setter
	 */
	public String getDefineValue() {

		return this.defineValue;
	}

	/**
	 *
	 * @category description
	 */
	@Override
	public String toString() {

		return "CDefine " + this.cDefine + " : " + this.defineValue;
	}
}
