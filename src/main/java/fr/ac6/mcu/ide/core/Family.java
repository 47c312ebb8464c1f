package fr.ac6.mcu.ide.core;

import fr.ac6.mcu.ide.MCUIdeResources;

import java.util.ArrayList;

/**
 *
 * @category template parts
 *
 *        	inherit from ITargetPart interface; the root of the target tree
 */
public class Family implements ITargetPart {

	// template XML architecture
	public static String ELEMENT_NAME = "family";
	public static String ELEMENT_ATTR = "id";
	public static String NAME = "name";
	public static String CDEFINES = "CDefines";

	private String id;
	private String name;
	private ArrayList<CDefine> listCDefines;

	/**
	 *
	 * @category constructor
	 */
	public Family() {

		this.listCDefines = new ArrayList<CDefine>();
	}

	/**
	 *
	 * @category constructor
	 * @param id
	 */
	public Family(String id) {

		this();
		setId(id);
	}

	/******************************** ITargetPart Interface implementation ******************************/

	/**
	 *
	 * @category getter and setter
	 */
	@Override
	public String getId() {

		return this.id;
	}

	@Override
	public void setId(String id) {

		this.id = id;
	}

	/**
	 *
	 * @category getter and setter
	 */
	@Override
	public String getName() {

		return this.name;
	}

	@Override
	public void setName(String name) {

		this.name = name;
	}

	@Override
	public ArrayList<CDefine> getListCDefines() {

		return this.listCDefines;
	}

	@Override
	public void setListCDefines(ArrayList<CDefine> listCDefines) {

		this.listCDefines = listCDefines;
	}

	@Override
	public String getParentId() {
		// A family is the root of the target tree.
		return null;
	}

	@Override
	public ITargetPart getParent() {
		return null;
	}

	@Override
	public ArrayList<ITargetPart> getChildren() {
		ArrayList<ITargetPart> listTarget = new ArrayList<ITargetPart>();
		// Children are the supported MCUs whose family id equals this id.
		for (ITargetPart target : MCUIdeResources.getInstance().getListSupportedMcus()) {
			if (getId().equals(target.getParentId()))
				listTarget.add(target);
		}
		return listTarget;
	}

	@Override
	public boolean equals(ITargetPart family) {

		// Identity is the id alone.
		return this.getId().equals(family.getId());
	}

	/**
	 *
	 * @category description
	 */
	@Override
	public String toString() {

		return "Family " + this.id + " - name : " + this.name;
	}

	@Override
	public void overwrites(ITargetPart target) {

		// Copies every field except the id. A non-Family target leaves this unchanged.
		if (target instanceof Family) {
			setName(target.getName());
			setListCDefines(target.getListCDefines());
		}
	}
}
