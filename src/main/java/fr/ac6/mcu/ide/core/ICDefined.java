package fr.ac6.mcu.ide.core;

import java.util.ArrayList;

/**
 *
 * @category template parts
 *
 *        	a part that brings its own C defines to a project
 */
public interface ICDefined {

	/**
	 *
	 * @category getter and setter
	 */
	public ArrayList<CDefine> getListCDefines();

	public void setListCDefines(ArrayList<CDefine> listCDefines);
}
