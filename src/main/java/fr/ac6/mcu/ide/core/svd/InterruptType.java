package fr.ac6.mcu.ide.core.svd;

/**
 *
 * @category SVD CMSIS parts
 *
 *        	an interrupt of a peripheral, found by its name
 */
public class InterruptType {

	private String name;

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
}
