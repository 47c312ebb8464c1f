package fr.ac6.mcu.ide.core;

import fr.ac6.mcu.ide.core.svd.Device;

import java.io.File;
import java.util.ArrayList;

/**
 *
 * @category template parts
 *
 *        	a target that a project is built for: an MCU or a board
 */
public interface ITargetObject extends ITargetPart {

	/**
	 *
	 * @category getter and setter
	 */
	public Svd getSvd();

	public void setSvd(Svd svd);

	/**
	 *
	 * @category getter and setter
	 */
	public ArrayList<Memory> getListMemories();

	public void setListMemories(ArrayList<Memory> listMemories);

	/**
	 *
	 * @category getter and setter
	 */
	public ArrayList<Peripheral> getListPeripherals();

	public void setListPeripherals(ArrayList<Peripheral> listPeripherals);

	/**
	 *
	 * @category getter and setter
	 */
	public ArrayList<Firmware> getListFirmwares();

	public void setListFirmwares(ArrayList<Firmware> listFirmwares);

	/**
	 *
	 * @category getter and setter
	 */
	public Device getDevice();

	public void setDevice(Device svdDevice);

	/**
	 *
	 * @category SVD CMSIS
	 */
	public void parseCMSIS_SVD(File svdFile);

	/**
	 *
	 * @category utils
	 * @return the compiler's core name, as -mcpu takes it
	 */
	public String getCoreOption();
}
