/*
 * Abstract Serializable base for file entries, holding a path, a hidden flag, an integer type and
 * a list position. These are public fields, and the getters and setters read and write the same
 * fields.
 */
package cn.brirovia.filemanager.model;

import java.io.Serializable;

public abstract class FileEntry implements Serializable{

	public String path;

	public boolean hidden;

	public int type;

	public int position;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
