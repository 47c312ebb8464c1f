package fr.ac6.mcu.ide.core.svd;

/**
 *
 * @category SVD CMSIS parts
 *
 *        	a named element of a CMSIS SVD description
 */
public interface ISVDElement {

	/**
	 *
	 * @category getter and setter
	 */
	public String getName();

	public String getDescription();
}
