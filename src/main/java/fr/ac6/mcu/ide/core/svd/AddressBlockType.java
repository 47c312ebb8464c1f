package fr.ac6.mcu.ide.core.svd;

/**
 *
 * @category SVD CMSIS parts
 *
 *        	an address block of a peripheral
 */
public class AddressBlockType {
}
