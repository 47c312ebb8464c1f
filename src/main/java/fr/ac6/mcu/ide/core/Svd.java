package fr.ac6.mcu.ide.core;

/**
 *
 * @category template parts
 *
 *        	a target's CMSIS SVD description
 */
public class Svd {
}
