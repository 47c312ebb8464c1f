package fr.ac6.mcu.ide.core;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * @category template base
 *
 *        	inherit from ICDefined interface
 */
public class Firmware implements ICDefined {

	// template XML architecture
	public static String ELEMENT_NAME = "firmware";
	public static String NAME = "name";
	public static String URL = "url";
	public static String CDEFINES = "CDefines";

	public static String TYPE = "type";

	private String name;
	private String type;
	private ArrayList<CDefine> listCDefines;

	private String url;

	/**
	 *
	 * @category constructor
	 */
	public Firmware() {
		this.listCDefines = new ArrayList<CDefine>();
	}

	/**
	 *
	 * @category Constructor
	 * @param name
	 * @param type
	 */
	public Firmware(String name, String type) {
		this();
		setName(name);
		setType(type);
	}

	/**
	 * Copy constructor: the CDefine list is the parent's own instance, not a copy, so adding a
	 * define to one firmware also changes the other.
	 */
	public Firmware(Firmware parent) {
		setName(parent.getName());
		setType(parent.getType());
		setUrl(parent.getUrl());
		setListCDefines(parent.getListCDefines());
	}

	/**
	 *
	 * @category getter and setter
	 * @return the name
	 */
	public String getName() {

		return this.name;
	}

	public void setName(String name) {

		this.name = name;
	}

	/**
	 *
	 * @category getter and setter
	 * @return the type
	 */
	public String getType() {

		return this.type;
	}

	public void setType(String type) {

		this.type = type;
	}

	/**
	 *
	 * @category getter and setter
	 * @return the url
	 */
	public String getUrl() {

		return this.url;
	}

	public void setUrl(String url) {

		this.url = url;
	}

	@Override
	public ArrayList<CDefine> getListCDefines() {

		return this.listCDefines;
	}

	@Override
	public void setListCDefines(ArrayList<CDefine> listCDefines) {

		this.listCDefines = listCDefines;
	}

	public String getFileName() {
		if( getUrl()!=null && !getUrl().isEmpty() ) {
			// With no "/" lastIndexOf gives -1, so the whole url is returned. "a/b/pkg_v1.2.zip"
			// yields "pkg_v1.2.zip", and a url ending in "/" yields "".
			return getUrl().substring(getUrl().lastIndexOf("/")+1);
		}
		return null;
	}

	public String getVersion() {
		if( getFileName() !=null ) {
			// version tag such as "v1.2.3" right before the file extension
			Pattern p = Pattern.compile("(v[0-9][0-9.]*)\\.[^./]+$");
			Matcher m = p.matcher( getFileName() );
			if( m.find() )
				return m.group(1);
		}
		return null;
	}
}
