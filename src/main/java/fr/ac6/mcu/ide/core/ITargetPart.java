package fr.ac6.mcu.ide.core;

import java.util.ArrayList;

/**
 *
 * @category template parts
 *
 *        	a node of the target tree: a family, an MCU or a board
 */
public interface ITargetPart extends ICDefined {

	/**
	 *
	 * @category getter and setter
	 */
	public String getId();

	public void setId(String id);

	/**
	 *
	 * @category getter and setter
	 */
	public String getName();

	public void setName(String name);

	/**
	 *
	 * @category target tree
	 * @return the id of the parent part, or null at the root
	 */
	public String getParentId();

	/**
	 *
	 * @category target tree
	 * @return the parent part, or null at the root
	 */
	public ITargetPart getParent();

	/**
	 *
	 * @category target tree
	 */
	public ArrayList<ITargetPart> getChildren();

	/**
	 *
	 * @category identity
	 */
	public boolean equals(ITargetPart target);

	/**
	 * Copies the target's description into this part, keeping this part's identity.
	 *
	 * @category identity
	 */
	public void overwrites(ITargetPart target);
}
