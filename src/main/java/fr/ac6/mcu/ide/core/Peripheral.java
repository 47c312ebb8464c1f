package fr.ac6.mcu.ide.core;

/**
 *
 * @category template parts
 *
 *        	a peripheral of a target
 */
public class Peripheral {
}
