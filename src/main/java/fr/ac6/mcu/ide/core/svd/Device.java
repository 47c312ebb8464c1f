package fr.ac6.mcu.ide.core.svd;

/**
 *
 * @category SVD CMSIS parts
 *
 *        	the device that a CMSIS SVD file describes
 */
public class Device {
}
