/*
 * Plain bean for one bookmark row: the _id SQLite assigns, the path, the display name and an
 * integer icon type. BookmarkDao fills it when reading rows.
 */
package cn.brirovia.filemanager.model;

public class Bookmark {
	
	private int id;
	private String pathname;
	private String name;
	private int iconType;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getPathname() {
		return pathname;
	}
	public String getName() {
		return name;
	}
	public void setPathname(String pathname) {
		this.pathname = pathname;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getIconType() {
		return iconType;
	}
	public void setIconType(int iconType) {
		this.iconType = iconType;
	}
	
	

}
